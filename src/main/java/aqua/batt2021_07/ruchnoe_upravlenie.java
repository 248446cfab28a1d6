/*
 * Offers manual control of the three valves: one button per channel, labelled with main's names,
 * and one that switches all valves off. A channel button stores the valve bit and name in
 * vkl_vykl's fields and opens that screen. The stop button sets main._ruchnoe_vkl directly and
 * closes. _komanda_zadana links the screens: it is cleared at create, and once a screen above sets
 * it, this screen closes on its next resume so control returns to main. Lifecycle handling follows
 * the other screens.
 */
package aqua.batt2021_07;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class ruchnoe_upravlenie extends Activity {
    public static ruchnoe_upravlenie mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BA activityBA;
    ActivityWrapper _activity;
    public static BA processBA;
    BALayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Created once per process and reused by every later instance of this screen.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.ruchnoe_upravlenie");
            processBA.loadHtSubs(this.getClass());
        }
        processBA.setActivityPaused(true);
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Subs stay paused until the 5 ms polling sees a laid-out view.
        BA.handler.postDelayed(new WaitForLayout(), 5);
    }

    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // Width stays 0 until the first layout pass, so this polls every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the measured size into the layout params before the layout file is loaded.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // Skips setup for an instance that a newer one replaced during the wait.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.ruchnoe_upravlenie");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (ruchnoe_upravlenie) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // A pause raised during activity_create clears mostCurrent, and then the resume step is
        // skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ruchnoe_upravlenie) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without _activity no create event ran, so the pause event is not raised.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (ruchnoe_upravlenie) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Events and queued resumes now find no current instance until onResume runs.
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
            // Only the instance captured when the message was queued, if still current, gets the
            // resume event.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ruchnoe_upravlenie) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    public static Class<?> getObject() {
        return ruchnoe_upravlenie.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
// set when a screen above sets a manual command: each screen on the way back to main closes, so main
// sends it. A new visit clears it, though main._ruchnoe_vkl stays set until the controller confirms.
public static boolean _komanda_zadana = false;
public anywheresoftware.b4a.objects.ButtonWrapper _progr_1_kl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _progr_2_kl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _progr_3_kl = null;
public main _main = null;
public vkl_vykl _vkl_vykl = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ruchnoe_upravl",mostCurrent.activityBA);
// Cleared on every create, so a flag left from an earlier visit does not close the new screen at
// once.
_komanda_zadana = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._progr_1_kl.setText(BA.ObjectToCharSequence(mostCurrent._main._nazvanie_1_kl));
mostCurrent._progr_2_kl.setText(BA.ObjectToCharSequence(mostCurrent._main._nazvanie_2_kl));
mostCurrent._progr_3_kl.setText(BA.ObjectToCharSequence(mostCurrent._main._nazvanie_3_kl));
return "";
}
public static String  _activity_resume() throws Exception{
// The flag is true only after a screen above set a command; the screen then closes without showing
// its buttons again.
if (_komanda_zadana) {
mostCurrent._activity.Finish();
}
return "";
}
// all valves (7) off
public static String  _b_stopall_click() throws Exception{
// Set before Finish so the value is already in main's field when control returns there.
mostCurrent._main._ruchnoe_vkl = (int) (7000);
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._progr_1_kl = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._progr_2_kl = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._progr_3_kl = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
// the valves mask of the state packet's byte 6: 1 channel 1, 2 channel 2, 4 channel 3
public static String  _kanal(int _klapan,String _nazvanie) throws Exception{
// Both fields are filled before the screen is started, so they already hold this channel when
// vkl_vykl runs.
mostCurrent._vkl_vykl._klapan = _klapan;
mostCurrent._vkl_vykl._nazvanie = _nazvanie;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"vkl_vykl");
return "";
}
public static String  _process_globals() throws Exception{
// The flag starts false for the process; each create clears it again.
_komanda_zadana = false;
return "";
}
public static String  _progr_1_kl_click() throws Exception{
// Channel 1 uses bit value 1 and its own name as the label.
_kanal((int) (1),mostCurrent._main._nazvanie_1_kl);
return "";
}
public static String  _progr_2_kl_click() throws Exception{
_kanal((int) (2),mostCurrent._main._nazvanie_2_kl);
return "";
}
public static String  _progr_3_kl_click() throws Exception{
// Channel 3 uses bit value 4, not 3, as the mask on _kanal shows.
_kanal((int) (4),mostCurrent._main._nazvanie_3_kl);
return "";
}
}
