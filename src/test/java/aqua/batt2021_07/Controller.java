/*
 * Plays the controller for the tests: it registers a peripheral with BleManager2 and speaks the
 * packet format the app expects. packet builds a frame with a CRC from crc, send cuts it into
 * notifications, and packets joins the app's writes back into whole frames. connect and downloaded
 * bring the app to a connected main, with or without downloaded programs.
 */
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
        // Adding the peripheral is enough to make it visible to the app's scans.
        device = BleManager2.addPeripheral(name, id, SERVICE);
    }

    /** A connected main: the app starts, the user picks this controller from the list. */
    static Controller connect(AppHost host) throws Exception {
        Controller c = new Controller("Полив-контроллер 1", "00:11:22:33:44:55");
        host.start();
        ListView list = ((connbatt) host.top())._listview_ble.getObject();
        // Relies on this controller being the first device in the list.
        list.performItemClick(null, 0, 0);
        host.settle();
        return c;
    }

    /** A connected main with the programs downloaded: one state packet, then the reply to main's request. */
    static Controller downloaded(AppHost host, int[]... programs) throws Exception {
        Controller c = connect(host);
        c.download(host, programs);
        return c;
    }

    /**
     * The 29 data bytes of a state packet: [0] hour, [1] minute, [3] weekday (1 Sunday), [4]
     * temperature - 5, [5] battery 1, [6] open valves mask, [8] parity (0 even), [9]
     * confirmation, [10] next channel, [11] [12] its time, [13] pause, [14] version, [15..26]
     * open and close times, [27] both batteries, [28] rain (0).
     */
    static int[] state() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return new int[] {now.get(java.util.Calendar.HOUR_OF_DAY), now.get(java.util.Calendar.MINUTE), 0,
                now.get(java.util.Calendar.DAY_OF_WEEK), 15, 250, 0, 0, 0, 0, 1, 7, 30, 0, 5,
                6, 0, 7, 0, 8, 0, 6, 10, 7, 10, 8, 10, 255, 1};
    }

    /** Sends a state packet and answers main's request with the programs, each {channel, weekdays, parity, hour, minute, minutes}. */
    void download(AppHost host, int[]... programs) throws Exception {
        send(host, packet(1, state()));
        // Gives main time to send its request for the programs before the reply arrives.
        host.run(250);
        // Each program takes 8 reply bytes: the channel at 0, byte 1 left zero, the five other
        // values at 2 to 6, and byte 7 zero. {2, 0x02, 1, 7, 15, 20} gives 2, 0, 2, 1, 7, 15, 20,
        // 0.
        int[] data = new int[programs.length * 8];
        for (int i = 0; i < programs.length; i++) {
            data[i * 8] = programs[i][0];
            System.arraycopy(programs[i], 1, data, i * 8 + 2, 5);
        }
        send(host, packet(2, data));
    }

    /** CRC-16/MODBUS: reflected polynomial 0xA001, start 0xFFFF. */
    static int crc(byte[] b, int n) {
        int crc = 0xFFFF;
        for (int i = 0; i < n; i++) {
            // Bytes are read unsigned. Each of the 8 shifts xors in 0xA001 when the bit shifted
            // out was set.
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
        // The CRC covers the header and the data but not itself, and it is stored low byte first:
        // 0x4B37 becomes 0x37, 0x4B.
        int crc = crc(p, data.length + 3);
        p[data.length + 3] = (byte) crc;
        p[data.length + 4] = (byte) (crc >> 8);
        return p;
    }

    /** Sends bytes to the app as notifications of at most 20 bytes. */
    void send(AppHost host, byte[] bytes) throws Exception {
        // A state packet of 29+5 = 34 bytes goes out as 20 and then 14 bytes, with a settle after
        // each so the app handles one piece at a time.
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
            // A frame that starts with id 22 is its length byte plus five long; any other write is
            // taken as it is. Twenty bytes are read from each piece until n is reached and the
            // padding is cut off, so a 12-byte set-time packet uses one piece.
            int n = first[0] == 22 ? (first[2] & 0xFF) + 5 : first.length;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (b.size() < n)
                b.write(device.written.get(i++), 0, 20);
            // Steps back one, because the for loop's i++ would otherwise skip the piece after this
            // frame.
            i--;
            byte[] all = b.toByteArray();
            out.add(java.util.Arrays.copyOf(all, n));
        }
        return out;
    }
}
