/*
 * Base for the backend tests, run under Robolectric. After each test, Parse's statics are cleared.
 * The helpers drive the main looper by hand, because Parse answers arrive on its own threads and
 * their callbacks run only when the looper is idled.
 */
package garlatia.futbol;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import garlatia.futbol.activites.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend that server/start.sh starts with its sample data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    /**
     * JUnit runs this after every test, failed ones included, so a connectTo in one test does not
     * carry into the next.
     */
    @After
    public void resetParse() {
        ParseReset.reset();
    }

    /** Runs the main looper until the condition holds, while Parse answers on its own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 20 s limit bounds each wait. The loop idles, checks, then sleeps 20 ms, so a
        // condition that already holds returns after one idle.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, for what is expected not to change. */
    public static void settle() throws Exception {
        // The condition is only the clock, so settle always takes about 2 s and never times out,
        // as 2 s is well under waitFor's limit.
        final long end = System.currentTimeMillis() + 2000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    public static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Switches the launcher to a section, as a tap on its tab does, and returns its fragment. */
    public static <T extends Fragment> T showSection(MainActivity activity, int position, Class<T> section) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // Idling runs the pending transaction that makes the new page's fragment, which must
        // happen before getFragments lists it.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of the wanted class; pages made earlier stay in the manager,
        // so a kept section is found as well as a new one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (section.isInstance(fragment)) return section.cast(fragment);
        }
        throw new AssertionError(section + " not shown");
    }
}
