// Stand-in for the Vibrate add-on library: one vibration through Android's Vibrator.
package com.johan.Vibrate;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Vibrate {
    public void vibrateOnce(BA ba, long milliseconds) {
        Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
