// Stand-in for the Basic4Android runtime's File: files in the app's files dir, and reading
// from the assets (getDirAssets).
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static InputStream OpenInput(String dir, String fileName) throws IOException {
        if (dir.equals(ASSETS))
            return BA.applicationContext.getAssets().open(fileName);
        return Files.newInputStream(new java.io.File(dir, fileName).toPath());
    }

    public static boolean Exists(String dir, String fileName) {
        // An asset file never counts as existing here, unlike B4A's File.Exists, which also looks
        // in the assets.
        return new java.io.File(dir, fileName).exists();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static byte[] ReadBytes(String dir, String fileName) throws IOException {
        InputStream in = OpenInput(dir, fileName);
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    public static void WriteBytes(String dir, String fileName, byte[] data) throws IOException {
        Files.write(new java.io.File(dir, fileName).toPath(), data);
    }
}
