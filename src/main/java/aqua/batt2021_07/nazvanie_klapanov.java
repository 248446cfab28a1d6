/*
 * Lets the user rename the three channels and write the names into the device's names file. The
 * lifecycle code follows the other screens: a per-process BA, a wait for the first layout, then
 * activity_create and activity_resume raised by name. activity_create copies main's names into
 * _nazvaniya. Every resume rebuilds the list from that array, so a name changed by set_ch_name
 * shows up when this screen returns. A row click passes the 1-based channel in _kanal and opens
 * set_ch_name; the write button codes the names into the file and closes the screen.
 */
package aqua.batt2021_07;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class nazvanie_klapanov extends Activity {
    public static nazvanie_klapanov mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BA activityBA;
    ActivityWrapper _activity;
    public static BA processBA;
    BALayout layout;

    /**
     * At this point the content is only the empty BALayout. Loading the layout file waits until
     * WaitForLayout sees a non-zero width.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.nazvanie_klapanov");
            processBA.loadHtSubs(this.getClass());
        }
        processBA.setActivityPaused(true);
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
    }

    static class WaitForLayout implements Runnable {
        public void run() {
            // Polling stops once setup has run, or when no instance is current after a pause.
            if (afterFirstLayout || mostCurrent == null)
                return;
            // Width stays 0 until the first layout pass, so this polls every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the layout params to the measured size before the layout file is loaded into
            // it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.nazvanie_klapanov");
        // The shared process BA keeps this screen's BA only through a weak reference.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before this instance creates its views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (nazvanie_klapanov) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If a pause came during activity_create, mostCurrent is null and the resume step is
        // skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (nazvanie_klapanov) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (nazvanie_klapanov) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing tells the pause sub whether the screen is closing or only going to the
        // background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // activityBA is still null while the activity waits for its first layout
        if (activityBA != null)
            BA.handler.post(new ResumeMessage(mostCurrent));
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            // Runs only if the activity captured when the message was queued is still the current
            // one.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (nazvanie_klapanov) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Returns the class object that other modules use to name this activity.
     */
    public static Class<?> getObject() {
        return nazvanie_klapanov.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lw_chn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _zapis_v_fail = null;
// shared with set_ch_name: the channel it renames (1 to 3) and the three names
public static int _kanal = 0;
public static String[] _nazvaniya = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("nazv_klap_new",mostCurrent.activityBA);
// the names main decoded from the file on its last resume
_nazvaniya = new String[] {main._nazvanie_1_kl,main._nazvanie_2_kl,main._nazvanie_3_kl};
return "";
}
// also after set_ch_name, which changes one of the names
public static String  _activity_resume() throws Exception{
mostCurrent._lw_chn.Clear();
// Rows are numbered from 1 while the array is 0-based. For example, _i = 2 shows 2, five spaces,
// then _nazvaniya[1].
for (int _i = 1; _i <= 3; _i++) {
mostCurrent._lw_chn.AddSingleLine(BA.ObjectToCharSequence(BA.NumberToString(_i)+"     "+_nazvaniya[_i-1]));
}
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lw_chn = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._zapis_v_fail = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _lw_chn_itemclick(int _position,Object _value) throws Exception{
// Rows 0 to 2 become channels 1 to 3, and the value is set before set_ch_name is started.
_kanal = _position+1;
Common.StartActivity(processBA,"set_ch_name");
return "";
}
public static String  _process_globals() throws Exception{
_kanal = 0;
// Holds three null entries until activity_create fills them from main.
_nazvaniya = new String[3];
return "";
}
// Codes the three names into the first three 16-byte fields of the names file; the rest of the
// file stays as it was. main reads the file again on its resume.
public static String  _zapis_v_fail_click() throws Exception{
// The file name carries main._id_ustr, so each device has its own names file under main._dir.
String _fail = main._dir+"/chanal_set"+BA.NumberToString(main._id_ustr)+".aqu";
byte[] _massiv = File.ReadBytes(File.getDirInternal(),_fail);
// Name i starts at byte i*16. For example, the second name's first character goes to byte 16 and
// its sixteenth to byte 31.
for (int _i = 0; _i <= 2; _i++) {
// padded with spaces to 16 characters, as in main's default template
String _stroka = _nazvaniya[_i]+"                ";
for (int _j = 0; _j <= 15; _j++) {
// _bukva_v_cifru_kod leaves its result in main._kod_simvola, which is read right after the call,
// so these two lines must stay together and in this order. Only the first 16 characters are coded,
// so a longer name is cut.
main._bukva_v_cifru_kod(_stroka.substring(_j,_j+1));
_massiv[_i*16+_j] = (byte) (main._kod_simvola);
}
}
// The whole array is written back, including the bytes from offset 48 on that were read and left
// unchanged.
File.WriteBytes(File.getDirInternal(),_fail,_massiv);
mostCurrent._activity.Finish();
return "";
}
}
