/*
 * Lets the user pick the weekdays and the even/odd-day rule of the program being edited in
 * set_progparam. _activity_create unpacks set_progparam._dni into seven day boxes, bit i to box i,
 * and set_progparam._chetnost into two parity boxes. _vihod_click packs the boxes back into the
 * same two statics and closes the screen. _dni_nedeli is the one place that fixes which box goes
 * with which bit, and both directions use it. This class keeps no state between visits; the values
 * live in set_progparam.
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

public class ust_dni_nedeli_new extends Activity {
    public static ust_dni_nedeli_new mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BA activityBA;
    ActivityWrapper _activity;
    public static BA processBA;
    BALayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made current first so the layout poll and later guards find this instance.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.ust_dni_nedeli_new");
            processBA.loadHtSubs(this.getClass());
        }
        processBA.setActivityPaused(true);
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Setup is put off until WaitForLayout sees a nonzero width.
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
        // An instance replaced while waiting for its layout skips the setup.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.ust_dni_nedeli_new");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        // _globals must run before _activity_create, because _dni_nedeli returns the wrappers it
        // creates.
        initializeGlobals();
        BA.LogInfo("** Activity (ust_dni_nedeli_new) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Leaving the screen from the create handler pauses it and clears mostCurrent; then no
        // resume follows.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ust_dni_nedeli_new) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without _activity the first layout never finished, so there is nothing to pause.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (ust_dni_nedeli_new) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // After this, queued runnables find no current instance and do nothing.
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
            // Skips a resume meant for an instance that is no longer current or no longer exists.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ust_dni_nedeli_new) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    public static Class<?> getObject() {
        return ust_dni_nedeli_new.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _t_channame = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _voskresenie = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _ponedelnik = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _vtornik = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _sreda = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _chetverg = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _pyatnica = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _subbota = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _checkbox_chet = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _checkbox_nechet = null;
public progr_klapanov _progr_klapanov = null;
public set_progparam _set_progparam = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ust_dni_nedeli_new",mostCurrent.activityBA);
// Shows the channel name from the same progr_klapanov that set_progparam reads.
mostCurrent._t_channame.setText(BA.ObjectToCharSequence(mostCurrent._progr_klapanov._nazvanie_kanala()));
// This local array of boxes is unrelated to the int mask set_progparam._dni read below.
anywheresoftware.b4a.objects.CheckBoxWrapper[] _dni = _dni_nedeli();
for (int _i = 0; _i <= 6; _i++) {
// Box i is ticked when bit i of the mask is set: a mask of 65, binary 1000001, ticks Sunday and
// Saturday only.
_dni[_i].setChecked(anywheresoftware.b4a.keywords.Bit.And(anywheresoftware.b4a.keywords.Bit.ShiftRight(mostCurrent._set_progparam._dni,_i),1)==1);
}
// Parity 1 ticks the even box and 2 the odd box; 0 or any other value ticks neither.
mostCurrent._checkbox_chet.setChecked(mostCurrent._set_progparam._chetnost==1);
mostCurrent._checkbox_nechet.setChecked(mostCurrent._set_progparam._chetnost==2);
return "";
}
public static String  _button_vse_dni_click() throws Exception{
anywheresoftware.b4a.objects.CheckBoxWrapper[] _dni = _dni_nedeli();
for (int _i = 0; _i <= 6; _i++) {
// Only the seven day boxes are ticked; the parity boxes keep their state.
_dni[_i].setChecked(anywheresoftware.b4a.keywords.Common.True);
}
return "";
}
// the day boxes in the order of the weekday bits: bit 0 Sunday ... bit 6 Saturday
public static anywheresoftware.b4a.objects.CheckBoxWrapper[]  _dni_nedeli() throws Exception{
// Builds a new array on each call from the wrappers that _globals made, so it must not be called
// before _globals has run.
return new anywheresoftware.b4a.objects.CheckBoxWrapper[]{mostCurrent._voskresenie,mostCurrent._ponedelnik,mostCurrent._vtornik,mostCurrent._sreda,mostCurrent._chetverg,mostCurrent._pyatnica,mostCurrent._subbota};
}
public static String  _globals() throws Exception{
mostCurrent._t_channame = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._voskresenie = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._ponedelnik = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._vtornik = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._sreda = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._chetverg = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._pyatnica = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._subbota = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._checkbox_chet = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._checkbox_nechet = new anywheresoftware.b4a.objects.CheckBoxWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// hands the days back to set_progparam: one parity box ticked picks even or odd days, both or neither every day
public static String  _vihod_click() throws Exception{
anywheresoftware.b4a.objects.CheckBoxWrapper[] _dni = _dni_nedeli();
// Each ticked box adds its bit: Monday and Wednesday, at i 1 and 3, give 2 + 8 = 10, and no ticked
// box gives 0.
int _maska = 0;
int _bit = 1;
for (int _i = 0; _i <= 6; _i++) {
if (_dni[_i].getChecked()) {
_maska = _maska+_bit;
}
// The bit doubles per box, from 1 up to 64 for the seventh.
_bit = _bit*2;
}
// Written straight into set_progparam's statics, which its _activity_resume shows once this screen
// closes.
mostCurrent._set_progparam._dni = _maska;
mostCurrent._set_progparam._chetnost = 0;
if (mostCurrent._checkbox_chet.getChecked() && !mostCurrent._checkbox_nechet.getChecked()) {
mostCurrent._set_progparam._chetnost = 1;
}
if (mostCurrent._checkbox_nechet.getChecked() && !mostCurrent._checkbox_chet.getChecked()) {
mostCurrent._set_progparam._chetnost = 2;
}
// Nothing is stored in the program bytes here; only set_progparam's save writes them.
mostCurrent._activity.Finish();
return "";
}
}
