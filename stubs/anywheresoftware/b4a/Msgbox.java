// Stand-in for the Basic4Android runtime's Msgbox: remembers the dialog on screen so that an
// activity's pause can close it.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    static Dialog visible;

    public static void show(Dialog d) {
        visible = d;
        d.show();
    }

    public static void dismiss(boolean onlyDialogs) {
        if (visible != null && visible.isShowing()) {
            isDismissing = true;
            visible.dismiss();
        }
        visible = null;
    }
}
