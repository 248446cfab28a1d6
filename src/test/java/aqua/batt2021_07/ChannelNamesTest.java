/*
 * Tests the channel-name screens: the list in nazvanie_klapanov, the editor set_ch_name, and the
 * coding of names into chanal_set22.aqu. Each test reaches the list through namesScreen, starting
 * from a connected main with downloaded programs, then uses open and enter to edit one line at a
 * time. decode reads a saved 16-byte name back through main's character table.
 */
package aqua.batt2021_07;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelNamesTest {
    /** A connected main with its programs downloaded, and the names screen opened from ust_nazv_kl. */
    static AppHost namesScreen() throws Exception {
        AppHost host = new AppHost();
        Controller.downloaded(host);
        // ust_nazv_kl on main opens the names list, and settle builds it.
        host.top().findViewById(R.id.ust_nazv_kl).performClick();
        host.settle();
        return host;
    }

    /** Clicks the channel's line and returns the set_ch_name screen that opens. */
    static set_ch_name open(AppHost host, int channel) throws Exception {
        ((nazvanie_klapanov) host.top())._lw_chn.getObject().performItemClick(null, channel - 1, 0);
        host.settle();
        return (set_ch_name) host.top();
    }

    static void enter(AppHost host, set_ch_name s, String name) throws Exception {
        s._et_name.setText(name);
        s._b_ok.getObject().performClick();
        host.settle();
    }

    static String decode(byte[] file, int channel) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Each channel has a 16-byte field, and channel n starts at (n-1)*16: channel 3 spans
        // bytes 32 to 47.
        for (int i = 0; i < 16; i++) {
            main._raskodirovanie_simvola(file[(channel - 1) * 16 + i]);
            sb.append(main._bukva);
        }
        return sb.toString();
    }

    @Test
    public void renamedChannelsAreSavedCodedAndShownOnMain() throws Exception {
        AppHost host = namesScreen();
        File file = new File(host.top().getFilesDir(), "aquapro/chanal_set22.aqu");
        // the fields after the three names hold other bytes than main's default spaces
        byte[] before = Files.readAllBytes(file.toPath());
        // Bytes from 48 on are overwritten with i % 140, so the later check can tell whether
        // saving kept them.
        for (int i = 48; i < before.length; i++)
            before[i] = (byte) (i % 140);
        Files.write(file.toPath(), before);

        ListView list = ((nazvanie_klapanov) host.top())._lw_chn.getObject();
        assertEquals(3, list.getCount());
        // A list line is the channel number, five spaces and the name.
        assertEquals("2     Канал 2", list.getItemAtPosition(1).toString());
        set_ch_name s = open(host, 1);
        assertEquals("Канал 1", s._et_name.getText());
        enter(host, s, "Огород");
        enter(host, open(host, 3), "Клумба №3");
        assertEquals("1     Огород", list.getItemAtPosition(0).toString());
        assertEquals("3     Клумба №3", list.getItemAtPosition(2).toString());

        ((nazvanie_klapanov) host.top())._zapis_v_fail.getObject().performClick();
        host.settle();
        main m = (main) host.top();
        // № is outside main's table: coded 54, which reads back as *
        assertEquals("Огород", m._progr_1_kl.getText());
        assertEquals("Канал 2", m._progr_2_kl.getText());
        assertEquals("Клумба *3", m._progr_3_kl.getText());
        byte[] after = Files.readAllBytes(file.toPath());
        assertEquals("Огород          ", decode(after, 1));
        assertEquals("Клумба *3       ", decode(after, 3));
        // Copying before's first and third fields over after leaves only the parts that must be
        // unchanged to compare: channel 2 and everything from byte 48.
        System.arraycopy(before, 0, after, 0, 16);
        System.arraycopy(before, 32, after, 32, 16);
        assertArrayEquals(before, after);
    }

    @Test
    public void anEmptyOrTooLongNameKeepsTheScreenOpen() throws Exception {
        AppHost host = namesScreen();
        set_ch_name s = open(host, 2);
        // A name of only spaces counts as empty.
        enter(host, s, "  ");
        assertEquals("Введите название канала", ShadowToast.getTextOfLatestToast());
        assertEquals(s, host.top());
        // Seventeen characters are refused, and the stored name stays as it was.
        enter(host, s, "Очень длинное имя");
        assertEquals("Название длиннее 16 символов", ShadowToast.getTextOfLatestToast());
        assertEquals(s, host.top());
        assertEquals("Канал 2", nazvanie_klapanov._nazvaniya[1]);
        // Exactly sixteen characters are accepted.
        enter(host, s, "Ровно шестнадцат");
        assertEquals("2     Ровно шестнадцат",
                ((nazvanie_klapanov) host.top())._lw_chn.getObject().getItemAtPosition(1).toString());
    }
}
