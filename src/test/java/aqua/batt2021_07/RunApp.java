/*
 * Walks the screen stack from the top down: each pass prints the top screen's texts and writes its
 * screenshot, then drops that entry from host.stack.
 */
package aqua.batt2021_07;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the app under Robolectric with a stand-in controller in range, prints each open screen's texts and writes its PNG under target/. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        new Controller("Полив-контроллер 1", "00:11:22:33:44:55");
        host.start();
        host.run(1000);
        // Ends only when host.top() gives null, so it relies on top() following host.stack as
        // entries are removed.
        while (host.top() != null) {
            String name = host.top().getClass().getSimpleName();
            System.out.println("== " + name + "\n" + host.screenTexts());
            host.screenshot("target/screen-" + name + ".png");
            System.out.println("(target/screen-" + name + ".png)");
            host.stack.remove(host.stack.size() - 1);
        }
    }
}
