// Stand-in for the GifDecoder add-on library: splits a GIF into its frames and their delays;
// Android's BitmapFactory decodes each frame (drawn on its own, without the frames before it).
package anywheresoftware.b4a.agraham.gifdecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.util.ArrayList;

public class GifDecoder {
    private byte[] gif;
    private int header;
    /** start, end and delay in ms of each frame's blocks. */
    private final ArrayList<int[]> frames = new ArrayList<int[]>();

    public void Load(String dir, String fileName) throws IOException {
        gif = File.ReadBytes(dir, fileName);
        frames.clear();
        int p = 13 + colorTable(gif[10]);
        header = p;
        int start = p, delay = 0;
        while (p < gif.length && gif[p] != 0x3B) {
            if (gif[p] == 0x21) {
                if ((gif[p + 1] & 0xff) == 0xF9)
                    delay = ((gif[p + 4] & 0xff) | (gif[p + 5] & 0xff) << 8) * 10;
                p = skipSubBlocks(p + 2);
            } else {
                p = skipSubBlocks(p + 11 + colorTable(gif[p + 9]));
                frames.add(new int[] {start, p, delay});
                start = p;
                delay = 0;
            }
        }
    }

    private static int colorTable(byte packed) {
        return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0;
    }

    private int skipSubBlocks(int p) {
        while (gif[p] != 0)
            p += (gif[p] & 0xff) + 1;
        return p + 1;
    }

    public void DisposeFrames() {
        frames.clear();
        gif = null;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int Delay(int frame) {
        return frames.get(frame)[2];
    }

    public Bitmap Frame(int frame) {
        int[] f = frames.get(frame);
        byte[] one = new byte[header + f[1] - f[0] + 1];
        System.arraycopy(gif, 0, one, 0, header);
        System.arraycopy(gif, f[0], one, header, f[1] - f[0]);
        one[one.length - 1] = 0x3B;
        return BitmapFactory.decodeByteArray(one, 0, one.length);
    }
}
