package aqua.batt2021_07;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.objects.BleManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Each program is {channel, weekday mask, parity, hour, minute, minutes}, the order
     * Controller.download takes; 0x7F sets all seven weekday bits.
     */
    static final int[] PROGRAM_1 = {1, 0x7F, 0, 6, 0, 10};
    static final int[] PROGRAM_2 = {2, 0x02, 1, 7, 15, 20};
    static final int[] PROGRAM_3 = {2, 0x41, 2, 21, 45, 200};

    /** The first pixel of a view's background picture, to tell the placeholder pictures apart. */
    static int background(View v) {
        // Compared with asset's pixel at the same point, so a view matches a file when it shows
        // that picture.
        return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(1, 1);
    }

    static int asset(View v, String name) throws Exception {
        return BitmapFactory.decodeStream(v.getContext().getAssets().open(name)).getPixel(1, 1);
    }

    static byte[] file(String name) throws Exception {
        return Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "aquapro/" + name).toPath());
    }

    @Test
    public void aStatePacketFillsTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host);
        main m = (main) host.top();
        // Marks channel 2 as unsaved, so its button turns red before the state packet arrives.
        main._novyi_ch_sohr_pr[1] = 0;
        main._otobrazhenie_cveta_knopok();
        assertEquals(Color.RED, m._progr_2_kl.getObject().getCurrentTextColor());
        int[] s = Controller.state();
        s[0] = 9; s[1] = 5; s[3] = 2; s[4] = 20; s[5] = 200; s[6] = 5; s[8] = 1; s[9] = 2;
        s[10] = 2; s[11] = 25; s[14] = 42; s[15] = 6; s[16] = 7; s[26] = 30; s[28] = 0;
        c.send(host, Controller.packet(1, s));
        assertEquals("09 : 05", m._vrem_kontr.getText());
        assertEquals("Понедельник Нечет", m._den_ned.getText());
        // The temperature byte holds the value minus 5, so 20 shows 25.
        assertEquals("25", m._temp_datchik1.getText());
        assertEquals("3.39 V", m._l_batt.getText());
        assertEquals("5.01 V", m._l_batt2.getText());
        assertEquals("\uf244", m._pc_batt.getText());
        assertEquals("\uf240", m._pc_batt2.getText());
        assertTrue(ShadowToast.showedToast("Необходимо заменить батарею 1 !!! Возможны перебои в срабатывании клапана!!! "));
        View v1 = m._progr_1_kl.getObject();
        // Valve mask 5 is binary 101: channels 1 and 3 show on.png and channel 2 shows off.png.
        assertEquals(asset(v1, "on.png"), background(v1));
        assertEquals(asset(v1, "off.png"), background(m._progr_2_kl.getObject()));
        assertEquals(asset(v1, "on.png"), background(m._progr_3_kl.getObject()));
        // With byte 11 at 25, the next-run fields show no time today and no channel name.
        assertEquals("Сегодня нет", m._blizh_vr_srabat.getText());
        assertEquals("", m._nazv_bl_vr_kl.getText());
        assertEquals("042", m._ver_chislo.getText());
        // Open and close times are hour-and-minute pairs: bytes 15 and 16 (6, 7) give channel 1's
        // 6:07, and bytes 25 and 26 (8, 30) give channel 3's 8:30.
        assertEquals("6:07", m._l_k1ot.getText());
        assertEquals("8:30", m._l_k3ct.getText());
        // Rain byte 0 selects the rain background.
        assertEquals(asset(v1, "backrain.jpg"), background(m._activity.getObject()));
        // byte 9 = 2: channel 2 programmed
        assertArrayEquals(new byte[] {1, 1, 1}, file("chanal_sohr_pr.aqu"));
        assertEquals(Color.WHITE, m._progr_2_kl.getObject().getCurrentTextColor());

        s = Controller.state();
        // Confirmation 11 raises the manual-run toast, next channel 3 at 7:30 comes from default
        // bytes 11 and 12, and pause 1 changes the background.
        s[9] = 11; s[10] = 3; s[13] = 1;
        c.send(host, Controller.packet(1, s));
        assertTrue(ShadowToast.showedToast("Пришло подтверждение ручного включения"));
        assertEquals("Канал 3", m._nazv_bl_vr_kl.getText());
        assertEquals("07 : 30", m._blizh_vr_srabat.getText());
        assertEquals(asset(v1, "suhaya_trava.jpg"), background(m._activity.getObject()));
        // a signed temperature byte: -3 shows 2 and, while paused, the frost picture
        s[4] = -3;
        c.send(host, Controller.packet(1, s));
        assertEquals("2", m._temp_datchik1.getText());
        assertEquals(asset(v1, "iney1-5.jpg"), background(m._activity.getObject()));
        // With the pause cleared and temperature 15, the normal background returns.
        s[13] = 0; s[4] = 15;
        c.send(host, Controller.packet(1, s));
        assertEquals(asset(v1, "back01.jpg"), background(m._activity.getObject()));
    }

    @Test
    public void theLoadingAnimationShowsItsFramesAndEndsOnTheLast() throws Exception {
        AppHost host = new AppHost();
        Controller.connect(host);
        main m = (main) host.top();
        main._gifka_na_vrema_zagruzki_programm();
        // Waits 700 ms for every frame plus 100 ms, so the animation has finished.
        host.run(700L * m._gif.getFrameCount() + 100);
        assertEquals(View.VISIBLE, m._imageview1.getObject().getVisibility());
        assertTrue(m._imageview1.getObject().getDrawable() instanceof BitmapDrawable);
    }

    static int[] wrongClock() {
        int[] s = Controller.state();
        // Three hours ahead of the phone's clock, wrapping past midnight: 22 becomes 1.
        s[0] = (s[0] + 3) % 24;
        return s;
    }

    @Test
    public void fromTheFifthStatePacketAWrongClockIsSetOnYes() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host);
        // Together with the correct one download sent, these make four state packets and no
        // question yet.
        for (int i = 0; i < 3; i++)
            c.send(host, Controller.packet(1, wrongClock()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        c.send(host, Controller.packet(1, wrongClock()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(250);
        List<byte[]> p = c.packets();
        // The last frame main wrote is the set-time packet: type 1, length 7.
        assertEquals(1, p.get(p.size() - 1)[1]);
        assertEquals(7, p.get(p.size() - 1)[2]);
    }

    @Test
    public void noToTheClockQuestionSendsNothingAndItIsNotAskedAgain() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host);
        for (int i = 0; i < 4; i++)
            c.send(host, Controller.packet(1, wrongClock()));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(250);
        // Six more wrong clocks after the No answer bring neither a new dialog nor a packet; only
        // the download request has been written.
        for (int i = 0; i < 6; i++)
            c.send(host, Controller.packet(1, wrongClock()));
        host.run(250);
        assertEquals(1, c.packets().size());
        assertEquals(question, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aLongClickOnTheClockSendsTheSetTimePacket() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host);
        ((main) host.top())._vrem_kontr.getObject().performLongClick();
        host.run(250);
        // Frame 0 is the download request, so frame 1 is the set-time packet.
        byte[] p = c.packets().get(1);
        Calendar now = Calendar.getInstance();
        assertArrayEquals(new byte[] {22, 1, 7}, Arrays.copyOf(p, 3));
        // Data byte 4 is the hour and byte 6 the weekday. Bytes 7 to 9 are the day, the month
        // counted from 1 and the year minus 2000. The CRC over the first 10 bytes follows, low
        // byte first.
        assertEquals(now.get(Calendar.HOUR_OF_DAY), p[4]);
        assertEquals(now.get(Calendar.DAY_OF_WEEK), p[6]);
        assertArrayEquals(new byte[] {(byte) now.get(Calendar.DAY_OF_MONTH), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) (now.get(Calendar.YEAR) - 2000)}, Arrays.copyOfRange(p, 7, 10));
        assertEquals(Controller.crc(p, 10), (p[10] & 0xFF) | (p[11] & 0xFF) << 8);
    }

    @Test
    public void theDownloadWritesAFileAChannelAndOpensTheGate() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.connect(host);
        main m = (main) host.top();
        // Before the download, the program buttons only show the not-connected toast.
        m._progr_1_kl.getObject().performClick();
        host.settle();
        assertEquals("Контроллер не подключен", ShadowToast.getTextOfLatestToast());
        c.download(host, PROGRAM_1, PROGRAM_2, PROGRAM_3);
        // The first frame main wrote is the empty type 2 request.
        assertArrayEquals(Controller.packet(2), c.packets().get(0));
        // After its first 20 bytes, programmy_poliva1.aqu holds a 10-byte record: weekdays,
        // parity, hour, minute, minutes and then zeros.
        assertArrayEquals(new byte[] {0x7F, 0, 6, 0, 10, 0, 0, 0, 0, 0}, Arrays.copyOfRange(file("programmy_poliva1.aqu"), 20, 30));
        byte[] f2 = file("programmy_poliva2.aqu");
        // Channel 2's file is 20 bytes plus two 10-byte records, and the second record holds
        // PROGRAM_3. Channel 3, with no programs, has only the 20.
        assertEquals(40, f2.length);
        assertArrayEquals(new byte[] {0x41, 2, 21, 45, (byte) 200}, Arrays.copyOfRange(f2, 30, 35));
        assertEquals(20, file("programmy_poliva3.aqu").length);

        host.clickMenu("Скачать данные с контроллера");
        host.run(250);
        assertArrayEquals(Controller.packet(2), c.packets().get(1));
        // Once programs are loaded, each of these views opens another screen, and that screen is
        // finished before the next click.
        for (View v : new View[] {m._progr_1_kl.getObject(), m._progr_2_kl.getObject(), m._progr_3_kl.getObject(),
                m.findViewById(R.id.ust_nazv_kl), m.findViewById(R.id.ruchn_upr_klap), m._b_pauseprog.getObject()}) {
            v.performClick();
            host.settle();
            assertFalse(host.top() instanceof main);
            host.top().finish();
            host.settle();
        }
    }

    @Test
    public void ticksUploadAnUnsavedChannelThenKeepTheLinkAlive() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host, PROGRAM_1, PROGRAM_2, PROGRAM_3);
        main m = (main) host.top();
        // Marking channel 2 as unsaved makes the tick upload its programs.
        main._novyi_ch_sohr_pr[1] = 0;
        host.run(15555 + 250);
        byte[] p = c.packets().get(1);
        // The upload is type 12, with six bytes per program of channel 2: weekdays, parity, hour,
        // minute, minutes and a zero, for PROGRAM_2 and then PROGRAM_3.
        assertArrayEquals(Controller.packet(12, 0x02, 1, 7, 15, 20, 0, 0x41, 2, 21, 45, 200, 0), p);
        assertTrue(ShadowToast.showedToast("Данные о программах переданы на контроллер"));

        int[] s = Controller.state();
        s[9] = 2;
        c.send(host, Controller.packet(1, s));
        // Two periods of 5555 ms pass after this packet without main writing anything.
        host.run(2 * 5555);
        assertEquals(2, c.packets().size());
        // no data since the tick before: the disconnected colours
        assertEquals(Color.BLACK, m._podkl_kontr.getObject().getCurrentTextColor());
        assertEquals(Color.WHITE, m._l_disconn.getObject().getCurrentTextColor());
        host.run(5555);
        // One more period without data brings the type 255 packet of eight 8s.
        assertArrayEquals(Controller.packet(255, 8, 8, 8, 8, 8, 8, 8, 8), c.packets().get(2));
    }

    @Test
    public void theConnectCommandIsFramedWithMarkersAndASum() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.connect(host);
        ((main) host.top())._podkl_kontr.getObject().performLongClick();
        host.run(450);
        List<byte[]> w = c.device.written;
        // The connect command has no 22 header. It fills one 20-byte piece, and the second piece
        // ends in zero padding.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 3, 2, 1, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 0, 80, 9}, w.get(0));
        assertArrayEquals(new byte[] {8, 7, 6, 7, 8, 9, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, w.get(1));
    }

    @Test
    public void exitDisconnectsMarksTheChannelsAndClosesWithoutReconnecting() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.connect(host);
        main m = (main) host.top();
        m._b_exit.getObject().performClick();
        host.settle();
        // Exit finishes main, so the host's stack is empty while m can still be read.
        assertTrue(host.stack.isEmpty());
        assertEquals(Color.RED, m._progr_3_kl.getObject().getCurrentTextColor());
        assertFalse(starter._connected);
        // Still one connection: nothing reconnects after the app disconnects itself.
        assertEquals(1, c.device.connections);
    }

    @Test
    public void linksOpenTheBrowser() throws Exception {
        AppHost host = new AppHost();
        Controller.connect(host);
        host.clickMenu("User Manual");
        host.clickMenu("Купить контроллер");
        ((main) host.top())._l_sleduyusch.getObject().performLongClick();
        host.settle();
        // Implicit intents are recorded in order: the manual item, the buy item, then the
        // long-clicked label.
        assertEquals("https://vendor.example/manual", host.external.get(0).getDataString());
        assertEquals("https://vendor.example/", host.external.get(1).getDataString());
        assertEquals("http://widget.example/", host.external.get(2).getDataString());
    }

    @Test
    public void packetRules() throws Exception {
        int[] check = new int[9];
        for (int i = 0; i < 9; i++)
            check[i] = "123456789".charAt(i);
        // main's CRC gives 0x4B37, the CRC-16/MODBUS check value, for the ASCII digits 1 to 9,
        // which matches Controller.crc.
        assertEquals(0x4B37, main._crc(check, (short) 9));

        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host);
        main m = (main) host.top();
        int[] s = Controller.state();
        s[0] = 12; s[1] = 34;
        byte[] bad = Controller.packet(1, s);
        // One flipped bit in the CRC's high byte makes main drop the packet, so the clock keeps
        // the downloaded state's hour.
        bad[bad.length - 1] ^= 1;
        c.send(host, bad);
        assertEquals(Controller.state()[0], Integer.parseInt(m._vrem_kontr.getText().substring(0, 2)));
        // a packet split at other points than 20 bytes
        byte[] good = Controller.packet(1, s);
        // Seven-byte pieces: 34 bytes arrive as 7, 7, 7, 7 and 6, and main still joins them into
        // one packet.
        for (int i = 0; i < good.length; i += 7) {
            c.device.notify(Controller.CHAR, Arrays.copyOfRange(good, i, Math.min(good.length, i + 7)));
            host.settle();
        }
        assertEquals("12 : 34", m._vrem_kontr.getText());
    }

    @Test
    public void theNameTableCodesAndDecodesEachCharacter() throws Exception {
        String table = "0123456789абвгдеёжзийклмнопрстуфхцчшщъыьэюя .,:/;-() !*?_@@|АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯabcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (char ch : table.toCharArray()) {
            // Each character is coded to a number and decoded back to itself.
            main._bukva_v_cifru_kod(String.valueOf(ch));
            main._raskodirovanie_simvola((byte) main._kod_simvola);
            assertEquals(String.valueOf(ch), main._bukva);
        }
        // A character that isn't in the table is coded 54.
        main._bukva_v_cifru_kod("#");
        assertEquals(54, main._kod_simvola);
    }

    @Test
    public void moreThan24ProgramsShowTheMessageInsteadOfSending() throws Exception {
        AppHost host = new AppHost();
        Controller c = Controller.downloaded(host, PROGRAM_1);
        // Twenty header bytes and 24 ten-byte records, which with channel 1's one program make 25.
        Files.write(new File(main.mostCurrent.getFilesDir(), "aquapro/programmy_poliva3.aqu").toPath(), new byte[20 + 24 * 10]);
        // Marking channel 1 as unsaved starts an upload on the next tick.
        main._novyi_ch_sohr_pr[0] = 0;
        host.run(15555 + 250);
        assertEquals("Количество программ больше 24 -  25",
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only the download request was written; no upload went out.
        assertEquals(1, c.packets().size());
    }
}
