package aqua.batt2021_07;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import anywheresoftware.b4a.objects.BleManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    @Test
    public void pickingTheControllerFromTheListConnectsMain() throws Exception {
        AppHost host = new AppHost();
        // This device's service is replaced, so only the device offering Controller.SERVICE
        // appears in the list.
        new Controller("Другой прибор", "AA:AA:AA:AA:AA:AA").device.services.set(0, "other");
        Controller c = new Controller("Полив-контроллер 1", "00:11:22:33:44:55");
        host.start();
        ListView list = ((connbatt) host.top())._listview_ble.getObject();
        assertEquals(1, list.getCount());
        assertEquals("Полив-контроллер 1", list.getItemAtPosition(0).toString());
        // The list's first entry maps to the device id kept in main's array.
        assertEquals("00:11:22:33:44:55", main._spisok_naidennyh_ustristv[0]);

        list.performItemClick(null, 0, 0);
        host.settle();
        main m = (main) host.top();
        assertTrue(starter._connected);
        // Only the first ten characters of the name are checked; the text is eleven characters
        // long.
        assertEquals("Полив-конт", m._kontrol_priem.getText().substring(0, 10));
        assertEquals(11, m._kontrol_priem.getText().length());
        assertTrue(new File(m.getFilesDir(), "aquapro/chanal_set22.aqu").exists());
        assertEquals("Канал 1", m._progr_1_kl.getText());
        assertEquals("Канал 3", m._progr_3_kl.getText());
        // The app has subscribed to notifications on the data characteristic.
        assertTrue(c.device.notifying.contains(Controller.CHAR));
    }

    @Test
    public void writesGoOutOneAtATimeInOrder() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.connect(host);
        main m = (main) host.top();
        m._podkl_kontr.getObject().performLongClick();
        m._vrem_kontr.getObject().performLongClick();
        host.run(200);
        // both senders woke together: the second waited in starter's queue for WriteComplete
        assertEquals(2, c.device.written.size());
        // Writes leave in the order they were queued, not one command at a time: the set-time
        // packet goes between the two 20-byte pieces of the connect command.
        host.run(300);
        List<byte[]> w = c.device.written;
        assertEquals(3, w.size());
        assertArrayEquals(new byte[] {1, 2, 3, 4, 3, 2, 1, 8, 8, 8}, Arrays.copyOf(w.get(0), 10));
        assertEquals(1, w.get(1)[1]);
        assertArrayEquals(new byte[] {8, 7, 6, 7, 8, 9, 9, 0}, Arrays.copyOf(w.get(2), 8));
    }

    @Test
    public void aLostLinkReconnectsToTheLastDevice() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.connect(host);
        BleManager2.dropLink();
        host.settle();
        assertTrue(ShadowToast.showedToast("Связь с контроллером потеряна"));
        // A second connection to the same peripheral, made without any user step.
        assertEquals(2, c.device.connections);
        assertTrue(starter._connected);
    }

    @Test
    public void scanningNeedsThePoweredAdapterAndLocation() throws Exception {
        AppHost host = new AppHost();
        Controller.connect(host);
        // With the adapter off, the scanning menu item shows the library's message instead of
        // scanning.
        BleManager2.setPoweredOn(false);
        host.clickMenu("Connect AquaBat");
        assertEquals("Not powered on.", ShadowToast.getTextOfLatestToast());

        BleManager2.setPoweredOn(true);
        // Location is withdrawn after startup, so the next scan is refused for that reason.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ((connbatt) host.top())._b_exit.getObject().performClick();
        host.settle();
        host.clickMenu("Connect AquaBat");
        assertEquals("No location permission.", ShadowToast.getTextOfLatestToast());
    }
}
