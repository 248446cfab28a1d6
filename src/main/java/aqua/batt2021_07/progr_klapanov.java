/*
 * Edits the watering programs of one channel, kept as a byte file per channel named after
 * main._kanal_nom. activity_create reads the file into _programmy, or starts from a bare 20-byte
 * header when there is none. Every resume redraws the list from that array, so edits that
 * set_progparam makes there appear on return. A click opens set_progparam for that index and a
 * long click removes a program from the array. Only the write button saves to the file and marks
 * the channel in main's _novyi_ch_sohr_pr. The lifecycle part matches the other screens.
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

public class progr_klapanov extends Activity {
    public static progr_klapanov mostCurrent;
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
        // Made once per process; the static field outlives each instance of this screen.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.progr_klapanov");
            processBA.loadHtSubs(this.getClass());
        }
        processBA.setActivityPaused(true);
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Starts the 5 ms polling that waits for a non-zero width before any sub runs.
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
            // Runs on the current instance only, after the flag stops further polling.
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.progr_klapanov");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Main's process globals come first, because the subs here read main's fields.
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (progr_klapanov) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If activity_create led to a pause, mostCurrent is null and the resume event is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (progr_klapanov) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before setup finished raises no pause event, since no create event ran.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (progr_klapanov) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // From here until onResume, queued ResumeMessages and late events find no current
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
            this.activity = new WeakReference<Activity>(activity);
        }

        /**
         * Drops the resume if the activity it was queued for is gone or no longer current.
         */
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (progr_klapanov) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    public static Class<?> getObject() {
        return progr_klapanov.class;
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _klapan = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lw_progs = null;
// the channel's program file as it is being edited: 20-byte header, 10 bytes a program
public static byte[] _programmy = null;
// the program that set_progparam edits; the count of programs for a new one
public static int _nom_programmy = 0;
public main _main = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("progr_kl_new",mostCurrent.activityBA);
// The label shows the channel name that _nazvanie_kanala picks.
mostCurrent._klapan.setText(BA.ObjectToCharSequence(_nazvanie_kanala()));
if (anywheresoftware.b4a.objects.streams.File.Exists(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_fail_programm())) {
_programmy = anywheresoftware.b4a.objects.streams.File.ReadBytes(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_fail_programm());
}else {
// A new channel has only the header, so the list shows just the line that adds a program.
_programmy = new byte[20];
}
return "";
}
public static String  _activity_resume() throws Exception{
_zapolnenie_spiska();
return "";
}
public static String  _b_manpage_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser("https://vendor.example/manual"));
return "";
}
// weekdays in short names, bit 0 Sunday ... bit 6 Saturday, listed from Monday; then the parity
public static String  _dni_tekstom(int _maska,int _chetnost) throws Exception{
String[] _dni = new String[]{"Вс","Пн","Вт","Ср","Чт","Пт","Сб"};
String _tekst = "";
for (int _j = 1; _j <= 7; _j++) {
// _j runs from 1 to 7 and _j%7 gives 1 to 6 and then 0, so Monday comes first and Sunday last. For
// example, mask 3 sets bits 0 and 1 and gives Monday's name, then Sunday's.
if (anywheresoftware.b4a.keywords.Bit.And(anywheresoftware.b4a.keywords.Bit.ShiftRight(_maska,_j%7),1)==1) {
_tekst = _tekst+_dni[_j%7]+" ";
}
}
// Any parity value other than 1 or 2 adds nothing.
if (_chetnost==1) {
_tekst = _tekst+"чётн";
}else if(_chetnost==2) {
_tekst = _tekst+"нечётн";
}
// trim drops the space after the last day when no parity text follows.
return _tekst.trim();
}
public static String  _fail_programm() throws Exception{
// For example, kanal_nom "2" gives main._dir followed by /programmy_poliva2.aqu.
return mostCurrent._main._dir+"/programmy_poliva"+mostCurrent._main._kanal_nom+".aqu";
}
public static String  _globals() throws Exception{
mostCurrent._klapan = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lw_progs = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _lw_progs_itemclick(int _index,Object _value) throws Exception{
// The adding row's index equals the program count, so a click there passes the count.
_nom_programmy = _index;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"set_progparam");
return "";
}
// a long click deletes the program; the last line, which adds one, stays
public static String  _lw_progs_itemlongclick(int _index,Object _value) throws Exception{
// The adding row's offset 20 + count*10 equals the array length, so the guard returns for it, and
// for any index past the end.
if (20+_index*10>=_programmy.length) {
return "";}
// Worked example: with two programs the array holds 40 bytes. Deleting index 0 copies bytes 0 to
// 19, then bytes 30 to 39 into 20 to 29, which gives 30 bytes.
byte[] _novye = new byte[_programmy.length-10];
System.arraycopy(_programmy,0,_novye,0,20+_index*10);
System.arraycopy(_programmy,30+_index*10,_novye,20+_index*10,_novye.length-20-_index*10);
// Only the array changes; the file keeps the program until the write button is pressed.
_programmy = _novye;
_zapolnenie_spiska();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Программа "+BA.NumberToString(_index+1)+" удалена"),false);
return "";
}
// also called by set_progparam and ust_dni_nedeli_new while this screen is paused
public static String  _nazvanie_kanala() throws Exception{
// main._kanal_nom is a string; any value other than 1 or 2 falls through to channel 3's name.
switch (BA.switchObjectToInt(main._kanal_nom,"1","2","3")) {
case 0:
return main._nazvanie_1_kl;
case 1:
return main._nazvanie_2_kl;
default:
return main._nazvanie_3_kl;
}
}
public static String  _process_globals() throws Exception{
_programmy = new byte[20];
_nom_programmy = 0;
return "";
}
public static String  _vremya(int _minuty) throws Exception{
// For example, 495 gives 495/60 = 8 and 495 % 60 = 15, shown as 08:15 with two-digit padding.
return anywheresoftware.b4a.keywords.Common.NumberFormat(_minuty/60,2,0)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_minuty%60,2,0);
}
// one line a program: number, days, start, end (start plus the watering minutes); then a line that adds one
public static String  _zapolnenie_spiska() throws Exception{
// Each program takes 10 bytes after the 20-byte header; for example, 50 bytes give 3 programs, and
// the cast drops any partial tail.
int _kol = (int) ((_programmy.length-20)/(double)10);
mostCurrent._lw_progs.Clear();
for (int _i = 0; _i <= _kol-1; _i++) {
int _k = 20+_i*10;
// And with 255 turns each signed byte into 0 to 255. Bytes k+2 and k+3 are hours and minutes, so 7
// and 30 give 450.
int _nachalo = anywheresoftware.b4a.keywords.Bit.And(_programmy[_k+2],255)*60+anywheresoftware.b4a.keywords.Bit.And(_programmy[_k+3],255);
// Modulo 1440 wraps past midnight: a start of 1410 (23:30) plus 60 gives 30, shown as 00:30.
int _konec = (_nachalo+anywheresoftware.b4a.keywords.Bit.And(_programmy[_k+4],255))%1440;
// Each row's value is its index, matching its position.
mostCurrent._lw_progs.AddSingleLine2(BA.ObjectToCharSequence(BA.NumberToString(_i+1)+"   "+_dni_tekstom(_programmy[_k],_programmy[_k+1])+"   "+_vremya(_nachalo)+"   "+_vremya(_konec)),(Object)(_i));
}
mostCurrent._lw_progs.AddSingleLine2(BA.ObjectToCharSequence("+ Новая программа"),(Object)(_kol));
return "";
}
// saves the file; main shows the channel red and sends its programs on its next tick
public static String  _zapis_v_fail_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.WriteBytes(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_fail_programm(),_programmy);
// kanal_nom is parsed as a number and shifted to a 0-based index; for example, "3" marks index 2.
mostCurrent._main._novyi_ch_sohr_pr[(int) (Double.parseDouble(mostCurrent._main._kanal_nom)-1)] = (byte) (0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Программы записаны и будут переданы на контроллер"),false);
return "";
}
}
