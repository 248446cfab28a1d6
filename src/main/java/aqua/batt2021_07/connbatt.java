/*
 * Lists nearby devices so the user can pick one to connect to. The Android lifecycle calls build a
 * per-process BA, wait for the first layout, then raise activity_create, activity_resume and
 * activity_pause by name, and these reach the underscore-prefixed static subs through mostCurrent.
 * activity_create clears main's device count and asks starter to scan. Starter calls
 * _deviceavailable for each result, which fills the list and main's id array together. A click
 * stores the choice in main's fields and finishes the screen, so main acts on it when it resumes.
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

public class connbatt extends Activity {
    /**
     * The instance that events go to. It is set on create and resume and cleared on pause, so the
     * guards below drop anything raised while paused.
     */
    public static connbatt mostCurrent;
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
        // Built once per process and kept in a static field, so later instances of this screen
        // reuse the same event table that loadHtSubs loaded.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.connbatt");
            processBA.loadHtSubs(this.getClass());
        }
        // Stays paused until afterFirstLayout has run, because the subs use views that do not
        // exist yet.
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

    /**
     * Runs once per instance after the size is known. The order matters: process globals first,
     * then this screen's globals, then activity_create, then activity_resume.
     */
    private void afterFirstLayout() {
        // A newer instance may have taken over during the wait; only the current one sets itself
        // up.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.connbatt");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (connbatt) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is true only for the first create in this process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may already have paused this screen, since onPause clears mostCurrent;
        // in that case no resume event is raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (connbatt) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null when a pause comes before the first layout. No create event ran then,
        // so no pause event is raised either.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (connbatt) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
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

    /**
     * Holds the activity weakly so that a queued message keeps no finished screen alive. It drops
     * the resume if another instance is current by the time it runs.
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
            BA.LogInfo("** Activity (connbatt) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    public static Class<?> getObject() {
        return connbatt.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview_ble = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_exit = null;
public main _main = null;
public starter _starter = null;
/**
 * The layout's views fill the wrappers that _globals made just before this call.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("connbatt",mostCurrent.activityBA);
// A new scan starts the list afresh.
mostCurrent._main._nomer = 0;
// Starter's StartScan is called by name. Results arrive later through _deviceavailable.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StartScan");
return "";
}
public static String  _b_exit_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
// called by starter for each device found: the name is listed, the id kept at the same position
public static String  _deviceavailable(String _name,String _deviceid) throws Exception{
mostCurrent._listview_ble.AddSingleLine(BA.ObjectToCharSequence(_name));
// The index in _spisok_naidennyh_ustristv equals the list row, because both grow in the same call.
// For example, the third device found goes to row 2 and index 2, and _nomer becomes 3.
mostCurrent._main._spisok_naidennyh_ustristv[mostCurrent._main._nomer] = _deviceid;
mostCurrent._main._nomer = (int) (mostCurrent._main._nomer+1);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._listview_ble = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._b_exit = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
// the choice goes back to main, which connects in its _activity_resume
public static String  _listview_ble_itemclick(int _position,Object _value) throws Exception{
// _position is the row clicked, and it indexes main's id array as filled in _deviceavailable.
mostCurrent._main._position_peredacha = _position;
mostCurrent._main._value_peredacha = _value;
mostCurrent._main._podklyuchenie = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
