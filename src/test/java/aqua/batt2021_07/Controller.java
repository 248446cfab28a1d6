package aqua.batt2021_07;

import android.widget.ListView;

import anywheresoftware.b4a.objects.BleManager2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Plays the irrigation controller through the BLE stand-in's peripheral side. */
public class Controller {
    static final String SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    static final String CHAR = "0000ffe1-0000-1000-8000-00805f9b34fb";
    final BleManager2.Peripheral device;

    Controller(String name, String id) {
        device = BleManager2.addPeripheral(name, id, SERVICE);
    }

    /** A connected main: the app starts, the user picks this controller from the list. */
    static Controller connect(AppHost host) throws Exception {
        Controller c = new Controller("Полив-контроллер 1", "00:11:22:33:44:55");
        host.start();
        ListView list = ((connbatt) host.top())._listview_ble.getObject();
        list.performItemClick(null, 0, 0);
        host.settle();
        return c;
    }

    /** CRC-16/MODBUS: reflected polynomial 0xA001, start 0xFFFF. */
    static int crc(byte[] b, int n) {
        int crc = 0xFFFF;
        for (int i = 0; i < n; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++)
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    /** [0] id 22, [1] type, [2] length, data, CRC low byte, high byte. */
    static byte[] packet(int type, int... data) {
        byte[] p = new byte[data.length + 5];
        p[0] = 22;
        p[1] = (byte) type;
        p[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++)
            p[3 + i] = (byte) data[i];
        int crc = crc(p, data.length + 3);
        p[data.length + 3] = (byte) crc;
        p[data.length + 4] = (byte) (crc >> 8);
        return p;
    }

    /** Sends bytes to the app as notifications of at most 20 bytes. */
    void send(AppHost host, byte[] bytes) throws Exception {
        for (int i = 0; i < bytes.length; i += 20) {
            byte[] piece = new byte[Math.min(20, bytes.length - i)];
            System.arraycopy(bytes, i, piece, 0, piece.length);
            device.notify(CHAR, piece);
            host.settle();
        }
    }

    /** The packets written to the controller: each starts a 20-byte piece and fills as many as it needs. */
    List<byte[]> packets() {
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < device.written.size(); i++) {
            byte[] first = device.written.get(i);
            int n = first[0] == 22 ? (first[2] & 0xFF) + 5 : first.length;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (b.size() < n)
                b.write(device.written.get(i++), 0, 20);
            i--;
            byte[] all = b.toByteArray();
            out.add(java.util.Arrays.copyOf(all, n));
        }
        return out;
    }
}
