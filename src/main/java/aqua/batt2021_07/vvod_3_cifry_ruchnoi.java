/*
 * Lets the user type a number of minutes for a manual valve run and, on exit, packs the valve and
 * the minutes into one integer in main and raises a command flag in ruchnoe_upravlenie. onCreate
 * builds a process-wide BA once, shows an empty BALayout and starts WaitForLayout, which polls
 * until the layout has a width. Only then does afterFirstLayout build the activity's BA, run
 * globals and raise activity_create and activity_resume; activity_create loads the screen's
 * layout. onPause, onResume and ResumeMessage keep mostCurrent and the paused flag in step, so
 * events reach only the current instance.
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

public class vvod_3_cifry_ruchnoi extends Activity {
    /**
     * The one instance that events go to. It is set on create and resume, cleared on pause, and
     * checked by every deferred step so that a replaced instance does nothing.
     */
    public static vvod_3_cifry_ruchnoi mostCurrent;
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
        // processBA outlives the activity instances: it is built, and its subs loaded, only for
        // the first instance in a process, and later instances reuse it.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.vvod_3_cifry_ruchnoi");
            processBA.loadHtSubs(this.getClass());
        }
        // Stays paused until the first layout is done, so no resume event can reach the app before
        // activity_create.
        processBA.setActivityPaused(true);
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // afterFirstLayout is reset so that each new instance waits for its own layout before any
        // event is raised.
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
            // Pins the layout's params to the size it measured on the first pass.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // The poll can end after another instance has taken over, and only the current one builds
        // its BA.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.vvod_3_cifry_ruchnoi");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // main's process globals are set up before this screen's globals and its create event run.
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (vvod_3_cifry_ruchnoi) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is true only for the first create in the process, and it is cleared right after.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can finish or replace this instance, so resume is raised only if it is
        // still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vvod_3_cifry_ruchnoi) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that comes before the first layout finds no _activity and raises no event.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (vvod_3_cifry_ruchnoi) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that this instance's pending runnables stop; onResume sets it again.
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

    /**
     * Posted rather than run at once, so resume is raised after onResume returns. The weak
     * reference lets a destroyed instance be collected, and the check skips an instance that is no
     * longer current.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (vvod_3_cifry_ruchnoi) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    public static Class<?> getObject() {
        return vvod_3_cifry_ruchnoi.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _vvod = null;
public main _main = null;
public ruchnoe_upravlenie _ruchnoe_upravlenie = null;
public vkl_vykl _vkl_vykl = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Fills the activity with the layout file named like this screen.
mostCurrent._activity.LoadLayout("vvod_3_cifry_ruchnoi",mostCurrent.activityBA);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._vvod = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _vihod_click() throws Exception{
// An empty field or a value of zero shows the hint and keeps the screen open.
if ((mostCurrent._vvod.getText()).equals("") || (double)(Double.parseDouble(mostCurrent._vvod.getText()))==0) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Введите время от 1 до 999 минут"),false);
return "";
}
// The valve number goes in the thousands and the minutes below them: valve 2 with 45 typed gives
// 2*1000+45 = 2045.
mostCurrent._main._ruchnoe_vkl = (int) (mostCurrent._vkl_vykl._klapan*1000+(double)(Double.parseDouble(mostCurrent._vvod.getText())));
mostCurrent._ruchnoe_upravlenie._komanda_zadana = anywheresoftware.b4a.keywords.Common.True;
// Finishing returns to the screen underneath, where the flag set above can be read.
mostCurrent._activity.Finish();
return "";
}
}
