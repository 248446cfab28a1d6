/*
 * Edits one watering program of a channel. It loads the set_progparam layout, fills it from a
 * 10-byte record in progr_klapanov._programmy, and on save checks the fields and writes the record
 * back, growing the array for a new program. The record for program n starts at byte 20 + n * 10;
 * its first five bytes hold days, parity, start hour, start minute and minutes of watering. Days
 * and parity live in the statics _dni and _chetnost so that ust_dni_nedeli_new, opened from the
 * days label, can read and change them. _activity_resume redraws that label each time this screen
 * returns to the front.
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

public class set_progparam extends Activity {
    public static set_progparam mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BA activityBA;
    ActivityWrapper _activity;
    public static BA processBA;
    BALayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so WaitForLayout finds this instance when it runs.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.set_progparam");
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
        // Only the instance still current sets up; one replaced during the layout wait does
        // nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.set_progparam");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        // Runs _globals first, so the wrappers that _activity_create fills are not null.
        initializeGlobals();
        BA.LogInfo("** Activity (set_progparam) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again after the create event, because leaving the screen from its handler pauses
        // it and clears mostCurrent.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (set_progparam) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (set_progparam) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes a queued ResumeMessage or WaitForLayout skip this instance.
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
            // Skips the resume if another instance became current, or this one was collected,
            // after the message was posted.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (set_progparam) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    public static Class<?> getObject() {
        return set_progparam.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_chname = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_prognum = null;
public anywheresoftware.b4a.objects.LabelWrapper _t_weekdayon = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_comment = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_hourstart = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_minstart = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_min_interval = null;
// the edited program's weekdays (bit 0 Sunday) and parity (0 every day, 1 even, 2 odd), set by ust_dni_nedeli_new
public static int _dni = 0;
public static int _chetnost = 0;
public progr_klapanov _progr_klapanov = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("set_progparam",mostCurrent.activityBA);
mostCurrent._l_chname.setText(BA.ObjectToCharSequence(mostCurrent._progr_klapanov._nazvanie_kanala()));
// _nom_programmy counts from 0, so index 0 is shown as "№ 1".
mostCurrent._l_prognum.setText(BA.ObjectToCharSequence("№ "+BA.NumberToString(mostCurrent._progr_klapanov._nom_programmy+1)));
mostCurrent._l_comment.setText(BA.ObjectToCharSequence("Нажмите на дни полива, чтобы их изменить. Начало: час от 0 до 23, минуты от 0 до 59. Полив: от 1 до 255 минут."));
byte[] _programmy = mostCurrent._progr_klapanov._programmy;
// Skips the first 20 bytes of the array, then 10 bytes per program: index 2 starts at byte 40,
// with its fields in bytes 40 to 44.
int _k = 20+mostCurrent._progr_klapanov._nom_programmy*10;
// An index at or past the end of the array means a program that is not stored yet.
if (_k<_programmy.length) {
// Stored without a mask; day masks up to 127 read back unchanged.
_dni = _programmy[_k];
_chetnost = _programmy[_k+1];
// Java bytes are signed, so each value is masked with 255 to show 0 to 255: a stored -56 shows as
// 200.
mostCurrent._t_hourstart.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Bit.And(_programmy[_k+2],255))));
mostCurrent._t_minstart.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Bit.And(_programmy[_k+3],255))));
mostCurrent._t_min_interval.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Bit.And(_programmy[_k+4],255))));
}else {
// a new program: every day
_dni = 127;
_chetnost = 0;
}
return "";
}
public static String  _activity_resume() throws Exception{
// Runs after create and again each time ust_dni_nedeli_new closes and this screen resumes, so the
// label shows the _dni and _chetnost it left.
mostCurrent._t_weekdayon.setText(BA.ObjectToCharSequence(mostCurrent._progr_klapanov._dni_tekstom(_dni,_chetnost)));
return "";
}
public static String  _b_saveprog_click() throws Exception{
// Only empty text is caught here; non-numeric text makes Double.parseDouble throw
// NumberFormatException out of this handler.
if ((mostCurrent._t_hourstart.getText()).equals("")) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Введите час начала"),false);
return "";}
if ((mostCurrent._t_minstart.getText()).equals("")) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Введите минуты начала"),false);
return "";}
if ((mostCurrent._t_min_interval.getText()).equals("")) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Введите время полива в минутах"),false);
return "";}
// Parsed as a double and then truncated, so "7.9" gives hour 7.
int _chas = (int) (Double.parseDouble(mostCurrent._t_hourstart.getText()));
int _minuta = (int) (Double.parseDouble(mostCurrent._t_minstart.getText()));
int _minut_poliva = (int) (Double.parseDouble(mostCurrent._t_min_interval.getText()));
// Checks stop at the first bad field, each with its own toast, and nothing is written until all of
// them pass.
if (_chas>23) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Час начала: от 0 до 23"),false);
return "";}
if (_minuta>59) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Минуты начала: от 0 до 59"),false);
return "";}
// The minutes of watering must fit one unsigned byte, hence 1 to 255.
if (_minut_poliva<1 || _minut_poliva>255) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Время полива: от 1 до 255 минут"),false);
return "";}
int _k = 20+mostCurrent._progr_klapanov._nom_programmy*10;
// a new program adds its 10 bytes to the channel's list
if (_k>=mostCurrent._progr_klapanov._programmy.length) {
// Arrays.copyOf pads with zeros. With 40 bytes and index 2, k is 40 and the array grows to 50; an
// index further out leaves zero-filled records in between. The new array replaces the field on
// progr_klapanov.
mostCurrent._progr_klapanov._programmy = java.util.Arrays.copyOf(mostCurrent._progr_klapanov._programmy,_k+10);
}
// Read after the possible growth, so the writes land in the array that progr_klapanov now holds.
byte[] _programmy = mostCurrent._progr_klapanov._programmy;
// Bytes k+5 to k+9 are left alone: an existing record keeps them and a new one has zeros.
_programmy[_k] = (byte) (_dni);
_programmy[_k+1] = (byte) (_chetnost);
_programmy[_k+2] = (byte) (_chas);
_programmy[_k+3] = (byte) (_minuta);
// Values over 127 wrap in the cast: 200 minutes is stored as -56, which the mask with 255 on load
// turns back into 200.
_programmy[_k+4] = (byte) (_minut_poliva);
// The record is changed only in memory here before returning to the previous screen.
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._l_chname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_prognum = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._t_weekdayon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_comment = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._t_hourstart = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_minstart = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_min_interval = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Reset once per process; _activity_create sets both again for every program it opens.
_dni = 0;
_chetnost = 0;
return "";
}
public static String  _t_weekdayon_click() throws Exception{
// Opens the day picker, which reads and overwrites _dni and _chetnost directly.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"ust_dni_nedeli_new");
return "";
}
}
