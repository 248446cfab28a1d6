/*
 * Starts the app and checks what main sets up on creation: the version text, the aquapro
 * directory, a four-item options menu and the starter's BLE state; connbatt must end up on top.
 */
package aqua.batt2021_07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startCreatesMainWithItsLayoutMenuAndStarterThenOpensTheDeviceList() throws Exception {
        AppHost host = new AppHost().start();
        // main stays first in host.stack, while connbatt, opened over it, is the top.
        main m = (main) host.stack.get(0).get();
        assertEquals("12", m._ver_chislo_app.getText());
        assertTrue(new File(m.getFilesDir(), "aquapro").isDirectory());
        RoboMenu menu = new RoboMenu(m);
        m.onCreateOptionsMenu(menu);
        assertEquals(4, menu.size());
        assertEquals("Купить контроллер", menu.getItem(3).getTitle().toString());
        // the BLE manager's Initialize raised StateChanged on the starter
        assertEquals("POWERED ON", starter._currentstatetext);
        assertEquals(connbatt.class, host.top().getClass());
    }
}
