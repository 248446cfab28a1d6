/*
 * Lets the user rename one channel with a text field, prefilled with the channel's current name,
 * and a save button, both built in code. onCreate shows an empty layout and polls until it has a
 * size. afterFirstLayout then builds the wrappers and raises the globals, activity_create and
 * activity_resume events in that order. onPause and onResume keep the static mostCurrent pointing
 * at the visible instance. The name is read from and written back to the shared array
 * nazvanie_klapanov._nazvaniya at the slot given by nazvanie_klapanov._kanal, so both must be set
 * before this screen opens.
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

import java.lang.ref.WeakReference;

public class set_ch_name extends Activity {
    /**
     * Static so the handler runnables can reach the visible instance; it is set on create and
     * resume, cleared on pause, and compared with this to drop work meant for an instance no
     * longer shown.
     */
    public static set_ch_name mostCurrent;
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
        if (processBA == null) {
            // processBA is static and built only once per process, so every later instance of this
            // screen reuses it.
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.set_ch_name");
            processBA.loadHtSubs(this.getClass());
        }
        // Stays marked paused until afterFirstLayout finishes the setup.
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
            // Pins the layout to its first measured size by copying that size into its layout
            // params.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; only the
        // current one goes on with the setup.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.set_ch_name");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        // The globals event must come before activity_create, because _activity_create calls
        // Initialize on the wrappers that _globals creates; without it _et_name and _b_ok are
        // still null.
        initializeGlobals();
        BA.LogInfo("** Activity (set_ch_name) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // isFirst is true only for the first create in the process and stays false after that.
        isFirst = false;
        // Checked again because the create handler may already have left the screen, whose pause
        // clears mostCurrent; the resume is then skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (set_ch_name) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null when the first layout never arrived, so nothing has been set up to
        // pause.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (set_ch_name) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is true when the screen closes for good, as after Finish in _b_ok_click, and
        // false when it is only covered.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops a pending WaitForLayout or ResumeMessage from acting on this
        // instance.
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
            // Held weakly so a queued message does not keep a destroyed activity alive; run skips
            // the resume if another instance is current by then.
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (set_ch_name) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    public static Class<?> getObject() {
        return set_ch_name.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_name = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_ok = null;
// No layout file: the name field and the button are made here.
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._et_name.Initialize(mostCurrent.activityBA,"et_name");
// _kanal counts from 1, so channel 1 reads _nazvaniya[0]; a _kanal of 0 or beyond the array length
// throws.
mostCurrent._et_name.setText(BA.ObjectToCharSequence(nazvanie_klapanov._nazvaniya[nazvanie_klapanov._kanal-1]));
// The field sits at 5% of the width and 10% of the height, 90% wide and 60 dip tall.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._et_name.getObject()),Common.PerXToCurrent(5f,mostCurrent.activityBA),Common.PerYToCurrent(10f,mostCurrent.activityBA),Common.PerXToCurrent(90f,mostCurrent.activityBA),Common.DipToCurrent(60));
mostCurrent._b_ok.Initialize(mostCurrent.activityBA,"b_ok");
mostCurrent._b_ok.setText(BA.ObjectToCharSequence("Сохранить"));
// 40% wide starting at 30%, which leaves 30% on each side and centres the button.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._b_ok.getObject()),Common.PerXToCurrent(30f,mostCurrent.activityBA),Common.PerYToCurrent(30f,mostCurrent.activityBA),Common.PerXToCurrent(40f,mostCurrent.activityBA),Common.DipToCurrent(60));
return "";
}
// hands the new name back to nazvanie_klapanov, which lists it on its resume
public static String  _b_ok_click() throws Exception{
// Trimmed first, so "  Pump 1 " is checked and stored as "Pump 1" with 6 characters, and a field
// of only spaces counts as empty.
String _nazv = mostCurrent._et_name.getText().trim();
if (_nazv.length()==0) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Введите название канала"),true);
return "";
}
// a field of the names file holds 16 characters
if (_nazv.length()>16) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Название длиннее 16 символов"),true);
return "";
}
nazvanie_klapanov._nazvaniya[nazvanie_klapanov._kanal-1] = _nazv;
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers on every create, so a recreated screen never reuses the views of an earlier
// instance.
mostCurrent._et_name = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._b_ok = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
