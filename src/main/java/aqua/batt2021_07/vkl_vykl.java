/*
 * Sends a run-time or off command for the valves in _klapan. Each minute button calls _vkl, which
 * writes _klapan * 1000 + minutes into main._ruchnoe_vkl, sets ruchnoe_upravlenie._komanda_zadana
 * and closes the screen; the off button does the same with 0 minutes. _klapan and _nazvanie are
 * static inputs that must be set before this screen starts. The remaining button opens
 * vvod_3_cifry_ruchnoi instead, and _activity_resume closes this screen when it returns to the
 * front with the command flag already set.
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

public class vkl_vykl extends Activity {
    public static vkl_vykl mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BA activityBA;
    ActivityWrapper _activity;
    public static BA processBA;
    BALayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made current first so WaitForLayout and the later guards find this instance.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.vkl_vykl");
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
            if (afterFirstLayout || mostCurrent == null)
                return;
            // Width stays 0 until the first layout pass, so this polls every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // An instance replaced while its layout was pending does no setup.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.vkl_vykl");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        // _globals must run before _activity_create so _l_chname is not null.
        initializeGlobals();
        BA.LogInfo("** Activity (vkl_vykl) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // A create handler that leaves the screen pauses it and clears mostCurrent, so the resume
        // is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vkl_vykl) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without _activity the first layout never finished, so there is nothing to pause.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (vkl_vykl) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing it makes queued runnables skip this instance.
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
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (vkl_vykl) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    public static Class<?> getObject() {
        return vkl_vykl.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Read only by _vkl when a button is pressed, so the current value at that moment is the one sent.
 */
public static int _klapan = 0;
public static String _nazvanie = "";
public anywheresoftware.b4a.objects.LabelWrapper _l_chname = null;
public main _main = null;
public ruchnoe_upravlenie _ruchnoe_upravlenie = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("vkl_vykl",mostCurrent.activityBA);
// _nazvanie is read once at create; a later change is not shown until the screen is created again.
mostCurrent._l_chname.setText(BA.ObjectToCharSequence(_nazvanie));
return "";
}
public static String  _activity_resume() throws Exception{
// Runs after create as well; if the flag is already true then, the screen closes at once without
// waiting for a button. Nothing here clears the flag.
if (mostCurrent._ruchnoe_upravlenie._komanda_zadana) {
mostCurrent._activity.Finish();
}
return "";
}
public static String  _b_1min_click() throws Exception{
// Each time button differs only in the minute count it passes to _vkl.
_vkl((int) (1));
return "";
}
public static String  _b_10min_click() throws Exception{
_vkl((int) (10));
return "";
}
public static String  _b_15min_click() throws Exception{
_vkl((int) (15));
return "";
}
public static String  _b_20min_click() throws Exception{
_vkl((int) (20));
return "";
}
public static String  _b_3min_click() throws Exception{
_vkl((int) (3));
return "";
}
public static String  _b_30min_click() throws Exception{
_vkl((int) (30));
return "";
}
public static String  _b_40min_click() throws Exception{
_vkl((int) (40));
return "";
}
public static String  _b_5min_click() throws Exception{
_vkl((int) (5));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._l_chname = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_klapan = 0;
_nazvanie = "";
return "";
}
// main sends it on its resume: valves * 1000 + minutes, 0 minutes switches off
public static String  _vkl(int _minuty) throws Exception{
// For _klapan 3 and 15 minutes this gives 3015, and off gives 3000; all minute counts here are
// under 1000, so the two parts stay apart.
mostCurrent._main._ruchnoe_vkl = (int) (_klapan*1000+_minuty);
// Set before Finish so the flag is already true when control goes back.
mostCurrent._ruchnoe_upravlenie._komanda_zadana = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
return "";
}
public static String  _vklyuchit_click() throws Exception{
// Opened on top of this screen; when it closes, _activity_resume checks the flag.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"vvod_3_cifry_ruchnoi");
return "";
}
public static String  _vyklyuchit_click() throws Exception{
// 0 minutes is the off command in the _vkl encoding.
_vkl((int) (0));
return "";
}
}
