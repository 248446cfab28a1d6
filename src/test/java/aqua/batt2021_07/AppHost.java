/*
 * Drives the app's activities and its starter service through Robolectric controllers and keeps
 * its own back stack of activity controllers. The constructor wipes each module's static process
 * state by reflection, and start() pushes main. settle() then loops: it idles the main looper,
 * feeds every started service intent to one starter controller, pushes a controller for each
 * started activity and tears down finishing ones, repeating until a pass changes nothing. run()
 * moves the clock in 10 ms steps with a settle after each, and the screen helpers read or draw
 * whatever is on top of stack.
 */
package aqua.batt2021_07;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does Android's part for the app under Robolectric, and nothing else: launches main, creates
 * each service the app starts, builds each activity it starts (pausing the one below), destroys
 * a finished one and resumes the one below, idling the main looper between steps.
 */
public class AppHost {
    /**
     * Every module that holds static process fields. A module left out of this list would keep its
     * state from the previous test.
     */
    static final Class<?>[] MODULES = {main.class, starter.class, connbatt.class, nazvanie_klapanov.class,
            pausa_all_ch.class, progr_klapanov.class, ruchnoe_upravlenie.class, set_ch_name.class,
            set_progparam.class, ust_dni_nedeli_new.class, vkl_vykl.class, vvod_3_cifry_ruchnoi.class};

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps (the browser): the host only records them. */
    public final List<Intent> external = new ArrayList<>();
    public ServiceController<starter> starterService;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process: the modules' process state reset, no device in range, location granted. */
    public AppHost() throws Exception {
        // Each module keeps processBA, mostCurrent and its first-run flags in statics, and those
        // survive between tests in one JVM; without this reset a new test would reuse the last
        // test's BA.
        for (Class<?> c : MODULES) {
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "afterFirstLayout", false);
            set(c, "isFirst", true);
        }
        set(main.class, "processGlobalsRun", false);
        set(main.class, "previousOne", null);
        set(ServiceHelper.StarterHelper.class, "starterCreated", false);
        ((List<?>) get(ServiceHelper.StarterHelper.class, "waitForLayouts")).clear();
        BleManager2.reset();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Launches main, as the launcher icon does. */
    public AppHost start() throws Exception {
        stack.add(Robolectric.buildActivity(main.class).setup());
        settle();
        return this;
    }

    /**
     * A missing field is skipped, so a module that lacks one of the names is left as it is.
     */
    static void set(Class<?> c, String field, Object value) throws Exception {
        java.lang.reflect.Field f;
        try {
            f = c.getDeclaredField(field);
        } catch (NoSuchFieldException e) {
            return;
        }
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Unlike set, a missing field here throws NoSuchFieldException.
     */
    static Object get(Class<?> c, String field) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    public Activity top() {
        // Null when the stack is empty, as after the last activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main looper and does what the app asked of the host, until nothing is left. */
    public void settle() throws Exception {
        // Each step can cause another: a started service can start an activity, and a resumed
        // activity can post work. So the loop repeats until a whole pass finds nothing to do.
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Only one starter controller is ever built. Later intents reach it as further
                // start commands, the way they reach a service that is already running.
                if (starterService == null)
                    starterService = Robolectric.buildService(starter.class, intent).create();
                starterService.withIntent(intent).startCommand(0, 1);
                changed = true;
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                changed = true;
                // An intent with no component is implicit, such as a browser link, and is only
                // recorded.
                if (intent.getComponent() == null) {
                    external.add(intent);
                    continue;
                }
                // The covered activity is paused before the new one is built, in Android's order.
                if (!stack.isEmpty())
                    stack.get(stack.size() - 1).pause();
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(cls, intent).setup());
            }
            // Scanned from the top down, so removing an index doesn't shift the entries still to
            // be checked.
            for (int i = stack.size() - 1; i >= 0; i--)
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    // Only removing the top uncovers another activity, so only then is one
                    // resumed.
                    if (wasTop && !stack.isEmpty())
                        stack.get(stack.size() - 1).resume();
                    changed = true;
                }
        }
    }

    /** Lets ms of the clock pass in small steps, doing the host's part after each. */
    public void run(long ms) throws Exception {
        // Ten-ms steps: a 25 ms run idles 10, 10 and then 5 ms, settling after each, so whatever a
        // timer starts is handled before the next step.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
            settle();
        }
    }

    /** Opens the top activity's options menu and clicks the item with that title. */
    public void clickMenu(String title) throws Exception {
        RoboMenu menu = new RoboMenu(top());
        // The activity fills the menu itself; findMenuItem then matches the visible title.
        top().onCreateOptionsMenu(menu);
        menu.findMenuItem(title).click();
        settle();
    }

    /** The texts of the top screen's views, "name: text" a line. */
    public String screenTexts() {
        StringBuilder sb = new StringBuilder();
        texts(top().getWindow().getDecorView().findViewById(android.R.id.content), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Lists only visible TextViews that have an id, named by their resource entry. Buttons and
        // edit fields are TextViews, so they are listed too.
        if (v instanceof TextView && v.getId() != View.NO_ID && v.getVisibility() == View.VISIBLE)
            sb.append(v.getResources().getResourceEntryName(v.getId())).append(": ")
                    .append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Draws the top screen into a PNG file. */
    public void screenshot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A view that hasn't been laid out has
        // zero size, and createBitmap rejects that.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
