/*
 * Drives the manual-watering screens by clicks and checks the packets the app sends to a
 * Controller. Each test starts from Controller.downloaded(host), walks screens with the static
 * click helper, reads host.top() after each step, then lets time pass with host.run(ms) and
 * compares the newest packet against Controller.packet. The cases cover a command that is resent
 * until a status reply arrives, the check on typed minutes, stop-all, and pausing then restarting
 * the program.
 */
package aqua.batt2021_07;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManualTest {
    /** Clicks the top screen's view with that id and does the host's part. */
    static void click(AppHost host, int id) throws Exception {
        host.top().findViewById(id).performClick();
        host.settle();
    }

    /**
     * Returns the newest packet the controller has recorded; with none recorded, p.size() - 1 is
     * -1 and get throws IndexOutOfBoundsException.
     */
    static byte[] last(Controller c) {
        List<byte[]> p = c.packets();
        return p.get(p.size() - 1);
    }

    @Test
    public void channel3OnFor5MinutesIsResentUntilConfirmed() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host);
        click(host, R.id.ruchn_upr_klap);
        assertEquals("Канал 3", ((ruchnoe_upravlenie) host.top())._progr_3_kl.getText());
        click(host, R.id.progr_3_kl);
        assertEquals("Канал 3", ((vkl_vykl) host.top())._l_chname.getText());
        click(host, R.id.b_5min);
        // Picking a fixed duration returns straight to main, with no input screen in between.
        assertTrue(host.top() instanceof main);
        host.run(250);
        // n is taken after the first send has already happened in those 250 ms, so the counts
        // below measure resends alone.
        int n = c.packets().size();
        // The last value, 5, is the chosen minutes, just as 125 is in the typed case below.
        assertArrayEquals(Controller.packet(3, 4, 0, 5), last(c));

        // With no reply, exactly one more packet arrives within 7555 ms, and its bytes are
        // identical.
        host.run(7555);
        assertEquals(n + 1, c.packets().size());
        assertArrayEquals(Controller.packet(3, 4, 0, 5), last(c));
        // A status packet whose element 9 is set to 11 acts as the reply: over the next 8000 ms
        // the count stays at n + 1, so no further resend follows.
        int[] s = Controller.state();
        s[9] = 11;
        c.send(host, Controller.packet(1, s));
        host.run(8000);
        assertEquals(n + 1, c.packets().size());
    }

    @Test
    public void typedMinutesNeedANumberAndStopAllWorksWhileUnconfirmed() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host);
        click(host, R.id.ruchn_upr_klap);
        click(host, R.id.progr_1_kl);
        // vklyuchit opens the three-digit minutes entry instead of the fixed-duration buttons.
        click(host, R.id.vklyuchit);
        vvod_3_cifry_ruchnoi v = (vvod_3_cifry_ruchnoi) host.top();
        // Leaving with the field still empty shows the range toast and keeps the very same entry
        // screen on top.
        click(host, R.id.vihod);
        assertEquals("Введите время от 1 до 999 минут", ShadowToast.getTextOfLatestToast());
        assertEquals(v, host.top());
        v._vvod.setText("125");
        click(host, R.id.vihod);
        assertTrue(host.top() instanceof main);
        host.run(250);
        assertArrayEquals(Controller.packet(3, 1, 0, 125), last(c));

        // 1125 waits for its confirmation, yet the screen opened anew stays open
        click(host, R.id.ruchn_upr_klap);
        assertTrue(host.top() instanceof ruchnoe_upravlenie);
        // Stop all goes out within 250 ms and ends in 0 minutes.
        click(host, R.id.b_stopall);
        host.run(250);
        assertArrayEquals(Controller.packet(3, 7, 0, 0), last(c));
    }

    @Test
    public void pausingFor3DaysThenRestarting() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host);
        click(host, R.id.b_pauseprog);
        // b_3dpa both sends the pause and closes the pause screen back to main.
        click(host, R.id.b_3dpa);
        assertTrue(host.top() instanceof main);
        host.run(250);
        assertArrayEquals(Controller.packet(4, 16, 224), last(c));

        click(host, R.id.b_pauseprog);
        // Restart sends the same first value, 4, with both following values zero.
        click(host, R.id.b_restart);
        host.run(250);
        assertArrayEquals(Controller.packet(4, 0, 0), last(c));
    }
}
