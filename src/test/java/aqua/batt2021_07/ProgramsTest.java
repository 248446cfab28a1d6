/*
 * Exercises the per-channel program editor. From main it opens a channel's program list, edits
 * entries through set_progparam and the weekday screen, saves them, and checks both the saved
 * file's bytes and the packet uploaded to the Controller. The helpers share the host field, which
 * each test must assign first. click and item settle the host after acting, and the tests read
 * host.top() only after that. The second test feeds every out-of-range field, and the third checks
 * how the day boxes map onto set_progparam's static _dni and _chetnost.
 */
package aqua.batt2021_07;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {
    /**
     * Set at the start of each test; every helper reads it, so calling a helper before that throws
     * NullPointerException.
     */
    AppHost host;

    void click(View v) throws Exception {
        v.performClick();
        host.settle();
    }

    /** Opens a channel's programs from main and returns their list. */
    ListView open(int channel) throws Exception {
        main m = (main) host.top();
        // channel picks one of main's three buttons by index channel - 1, so only 1 to 3 work; 0
        // or 4 throw ArrayIndexOutOfBoundsException.
        click(new View[] {m._progr_1_kl.getObject(), m._progr_2_kl.getObject(), m._progr_3_kl.getObject()}[channel - 1]);
        return ((progr_klapanov) host.top())._lw_progs.getObject();
    }

    void item(ListView list, int position, boolean longClick) throws Exception {
        // The long-click listener is called directly with a null view, so the list must already
        // have one set; performItemClick is likewise given null for the view.
        if (longClick)
            list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        else
            list.performItemClick(null, position, 0);
        host.settle();
    }

    /**
     * Relies on each list item's toString giving the displayed line: number, days, start time and
     * end time.
     */
    static String line(ListView list, int position) {
        return list.getItemAtPosition(position).toString();
    }

    /**
     * The values go in as strings, so empty or out-of-range input reaches the screen's own checks
     * on save.
     */
    void setProgram(String hour, String minute, String minutes) throws Exception {
        set_progparam s = (set_progparam) host.top();
        s._t_hourstart.setText(hour);
        s._t_minstart.setText(minute);
        s._t_min_interval.setText(minutes);
        click(s.findViewById(R.id.b_saveprog));
    }

    @Test
    public void editingAChannelsProgramsSavesAndUploadsThem() throws Exception {
        host = new AppHost();
        Controller c = Controller.downloaded(host, MainTest.PROGRAM_1, MainTest.PROGRAM_2, MainTest.PROGRAM_3);
        main m = (main) host.top();
        ListView list = open(2);
        assertEquals("Канал 2", ((progr_klapanov) host.top())._klapan.getText());
        assertEquals("1   Пн чётн   07:15   07:35", line(list, 0));
        // The end column is the start plus the watering minutes and wraps past midnight, so 21:45
        // ends at 01:05.
        assertEquals("2   Сб Вс нечётн   21:45   01:05", line(list, 1));
        assertEquals(3, list.getCount());

        item(list, 0, false);
        // Starting at 8:05 for 20 minutes shows as 08:05 to 08:25, zero-padded.
        setProgram("8", "5", "20");
        assertEquals("1   Пн чётн   08:05   08:25", line(list, 0));

        item(list, 2, false);
        click(host.top().findViewById(R.id.t_weekdayon));
        ust_dni_nedeli_new days = (ust_dni_nedeli_new) host.top();
        // Unchecks every day box except Tuesday and Thursday.
        for (anywheresoftware.b4a.objects.CheckBoxWrapper day : ust_dni_nedeli_new._dni_nedeli())
            day.setChecked(day == days._vtornik || day == days._chetverg);
        click(days.findViewById(R.id.vihod));
        assertEquals("Вт Чт", ((set_progparam) host.top())._t_weekdayon.getText());
        setProgram("6", "30", "15");
        assertEquals("3   Вт Чт   06:30   06:45", line(list, 2));

        // A long click on the second program leaves the list at three lines, yet its 21:45 start
        // appears neither in the saved bytes nor in the upload below.
        item(list, 1, true);
        assertEquals(3, list.getCount());
        click(host.top().findViewById(R.id.zapis_v_fail));
        assertTrue(ShadowToast.showedToast("Программы записаны и будут переданы на контроллер"));
        // The saved bytes carry 2,1 then 8,5,20 for the edited first program, and 0x14,0 then
        // 6,30,15 for the new one; 0x14 has bits 2 and 4 set, matching the Tuesday and Thursday
        // boxes.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                2, 1, 8, 5, 20, 0, 0, 0, 0, 0, 0x14, 0, 6, 30, 15, 0, 0, 0, 0, 0}, MainTest.file("programmy_poliva2.aqu"));
        host.top().finish();
        host.settle();
        // Once the editor closes, channel 2's button on main is red.
        assertEquals(Color.RED, m._progr_2_kl.getObject().getCurrentTextColor());

        host.run(15555);
        // packets().get(1) is the second packet sent; after 12 it repeats the first six bytes of
        // each saved record: 2,1,8,5,20,0 and 0x14,0,6,30,15,0.
        assertArrayEquals(Controller.packet(12, 2, 1, 8, 5, 20, 0, 0x14, 0, 6, 30, 15, 0), c.packets().get(1));
        int[] s = Controller.state();
        s[9] = 2;
        c.send(host, Controller.packet(1, s));
        // The colour is checked right after send, with no host.run, and is white again.
        assertEquals(Color.WHITE, m._progr_2_kl.getObject().getCurrentTextColor());
    }

    @Test
    public void aProgramNeedsEveryFieldWithinItsRange() throws Exception {
        host = new AppHost();
        Controller.downloaded(host, MainTest.PROGRAM_1);
        item(open(1), 0, false);
        // Each row holds hour, minute, watering minutes and the expected toast; each row has one
        // field empty or just outside its range (24, 60, 0 or 256).
        String[][] wrong = {{"", "0", "10", "Введите час начала"}, {"6", "", "10", "Введите минуты начала"},
                {"6", "0", "", "Введите время полива в минутах"}, {"24", "0", "10", "Час начала: от 0 до 23"},
                {"6", "60", "10", "Минуты начала: от 0 до 59"}, {"6", "0", "0", "Время полива: от 1 до 255 минут"},
                {"6", "0", "256", "Время полива: от 1 до 255 минут"}};
        for (String[] w : wrong) {
            // setProgram refills all three fields each time, so one row's bad value never carries
            // into the next.
            setProgram(w[0], w[1], w[2]);
            assertEquals(w[3], ShadowToast.getTextOfLatestToast());
            // A rejected save keeps set_progparam on top, so the same screen takes the next row.
            assertTrue(host.top() instanceof set_progparam);
        }
    }

    @Test
    public void theDayBoxesShowAndSetTheWeekdayBitsAndTheParity() throws Exception {
        host = new AppHost();
        Controller.downloaded(host, MainTest.PROGRAM_3);
        // Only PROGRAM_3 is downloaded; its first program on channel 2 opens with Saturday, Sunday
        // and _checkbox_nechet checked.
        item(open(2), 0, false);
        click(host.top().findViewById(R.id.t_weekdayon));
        ust_dni_nedeli_new d = (ust_dni_nedeli_new) host.top();
        assertTrue(d._voskresenie.getChecked() && d._subbota.getChecked() && !d._ponedelnik.getChecked());
        assertTrue(d._checkbox_nechet.getChecked() && !d._checkbox_chet.getChecked());
        d._checkbox_chet.setChecked(true);
        click(d.findViewById(R.id.vihod));
        // With both parity boxes checked, _chetnost saves as 0; Saturday plus Sunday give 0x41,
        // that is bits 6 and 0.
        assertEquals(0x41, set_progparam._dni);
        assertEquals(0, set_progparam._chetnost);

        click(host.top().findViewById(R.id.t_weekdayon));
        d = (ust_dni_nedeli_new) host.top();
        // button_vse_dni leads to 0x7F, all seven bits; with _checkbox_chet checked, _chetnost
        // saves as 1 and the text ends in чётн.
        click(d.findViewById(R.id.button_vse_dni));
        d._checkbox_chet.setChecked(true);
        click(d.findViewById(R.id.vihod));
        assertEquals(0x7F, set_progparam._dni);
        assertEquals(1, set_progparam._chetnost);
        assertEquals("Пн Вт Ср Чт Пт Сб Вс чётн", ((set_progparam) host.top())._t_weekdayon.getText());
    }
}
