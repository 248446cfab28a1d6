// Stand-in for the Basic4Android runtime's BA: written from this project's own calls only.
// It maps a module's _subs to event names, raises events and CallSubs on them, and keeps
// each module's paused state, Sleep and WaitFor continuations.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Application applicationContext;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String packageName;
    public final String className;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public Service service;

    /** What one module's process BA and its activity BAs share. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused = true;
        Exception lastException;
        final ArrayList<Runnable> onResume = new ArrayList<Runnable>();
        final HashMap<String, ArrayList<ResumableSub>> waiting = new HashMap<String, ArrayList<ResumableSub>>();
    }

    /** A sub that Sleep or WaitFor suspends; the generated code keeps its place in state. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.packageName = packageName;
        this.className = className;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? null : processBA.htSubs;
        applicationContext = (Application) context.getApplicationContext();
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean value) {
        sharedProcessBA.paused = value;
        if (!value) {
            ArrayList<Runnable> due = new ArrayList<Runnable>(sharedProcessBA.onResume);
            sharedProcessBA.onResume.clear();
            for (Runnable r : due)
                handler.post(r);
        }
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub named event; a paused module drops it unless allowDuringPause. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase(cul);
        if (sharedProcessBA.paused && !allowDuringPause) {
            LogInfo("ignoring event: " + event + " (paused)");
            return null;
        }
        ArrayList<ResumableSub> waiters = sharedProcessBA.waiting.remove(event);
        if (waiters != null) {
            for (ResumableSub rs : waiters)
                resumeSub(rs, params);
            return null;
        }
        Method m = htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    /**
     * Unlike B4A, which keeps the task id and honours throwErrorIfMissingSub, this stub ignores
     * container, taskId and throwErrorIfMissingSub: the event is posted to the main thread as a
     * plain raise, so a missing sub is dropped rather than thrown, and a paused module drops it
     * too.
     */
    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissingSub, Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    void resumeSub(ResumableSub rs, Object[] result) {
        try {
            rs.resume(this, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Sleep: resumes rs after ms, or on the module's next resume if it is paused by then. */
    public void sleep(final ResumableSub rs, long ms) {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (sharedProcessBA.paused)
                    sharedProcessBA.onResume.add(this);
                else
                    resumeSub(rs, null);
            }
        }, ms);
    }

    /** WaitFor: resumes rs with the arguments of the next raise of event. */
    public void waitFor(String event, ResumableSub rs) {
        event = event.toLowerCase(cul);
        if (!sharedProcessBA.waiting.containsKey(event))
            sharedProcessBA.waiting.put(event, new ArrayList<ResumableSub>());
        sharedProcessBA.waiting.get(event).add(rs);
    }

    /** The module's visible activity, if any. */
    public Activity currentActivity() {
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /**
     * The empty body here means no activity result ever reaches the module, unlike B4A, which
     * hands it to the object that started the activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /**
     * Always false in this stub, so callers always take the path for a normal build, unlike B4A,
     * which returns true while the app runs in the debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    /** The index of the first value equal to test, numbers compared by value; -1 for none. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test instanceof Number && values[i] instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) values[i]).doubleValue())
                    return i;
            } else if (test != null && test.equals(values[i]))
                return i;
        }
        return -1;
    }
}
