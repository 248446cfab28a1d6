// Stand-in for the Basic4Android runtime's ServiceHelper: starts the starter service for the
// first activity and holds that activity's layout wait until the starter has been created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Nothing is set up process-wide: the services here run in the foreground of no one. */
    public static void init() {
    }

    public static class StarterHelper {
        static boolean starterCreated;
        static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

        /** True when the starter already runs; else starts it and runs waitForLayout after its create. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                boolean unused) {
            if (starterCreated)
                return true;
            waitForLayouts.add(waitForLayout);
            activity.startService(new Intent().setClassName(activity, processBA.packageName + ".starter"));
            return false;
        }

        public static void runWaitForLayouts() {
            starterCreated = true;
            for (Runnable r : new ArrayList<Runnable>(waitForLayouts))
                BA.handler.post(r);
            waitForLayouts.clear();
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> cls) {
            // foreground and cls are ignored, so the intent always goes to startService; B4A
            // starts a foreground service for foreground on Android 8 and later.
            context.startService(intent);
        }
    }
}
