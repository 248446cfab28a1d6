// Stand-in for the Basic4Android runtime's Common keywords: toasts, logs, CallSub, starting
// activities, dialogs with WaitFor, Sleep, bitmaps and number formatting.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Fixed at 1 here unless code sets it, so DipToCurrent returns its argument unchanged; in B4A,
     * Density is the screen's density scale.
     */
    public static float Density = 1;

    /** Percent of the activity's width (100%x), for views made in code. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getWidth());
    }

    /** Percent of the activity's height (100%y). */
    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getHeight());
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static long Round(double value) {
        return Math.round(value);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.Initialize();
        list.getObject().addAll(Arrays.asList(array));
        return list;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        InputStream in = File.OpenInput(dir, fileName);
        try {
            b.setObject(BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
        return b;
    }

    /** Starts aqua.batt2021_07.<name> for a module name, or the given intent. */
    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Intent intent;
        if (activity instanceof Intent)
            intent = (Intent) activity;
        else
            intent = new Intent(BA.applicationContext, Class.forName(ba.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul)));
        Activity current = ba.currentActivity();
        if (current != null)
            current.startActivity(intent);
        else
            BA.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Calls the module's sub; dropped when the module is an activity that is not in front. */
    private static Object callSub(Object component, String sub, Object... args) throws Exception {
        Class<?> module = component instanceof Class ? (Class<?>) component : component.getClass();
        BA ba = (BA) module.getField("processBA").get(null);
        if (ba == null || ba.isActivityPaused())
            return null;
        return ba.raiseEvent2(null, true, sub, false, args);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return callSub(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
        return callSub(component, sub, argument);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object argument1, Object argument2)
            throws Exception {
        return callSub(component, sub, argument1, argument2);
    }

    /** Shows a dialog with its non-empty buttons; the answer raises msgbox_result. */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ba.raiseEvent(null, "msgbox_result", which);
            }
        };
        // The icon argument is never used here, so the dialog shows no icon; B4A sets it on the
        // dialog. The method also returns nothing, where B4A returns the dialog object that Wait
        // For can use as its sender filter.
        AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title)
                .setCancelable(cancelable);
        if (positive.length() > 0)
            b.setPositiveButton(positive, answer);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, answer);
        if (negative.length() > 0)
            b.setNegativeButton(negative, answer);
        Msgbox.show(b.create());
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        // The sender is ignored here, so any matching event resumes the sub; B4A resumes it only
        // for that sender when one is given.
        ba.waitFor(event, rs);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        ba.sleep(rs, milliseconds);
    }
}
