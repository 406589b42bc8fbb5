/*
 * Walks the whole app as a demo. It starts MainActivity, moves the pager to each position, waits,
 * prints the section's texts and saves a PNG of the window. It then taps the first row of the
 * section's list, builds whatever activity that tap asked to start, and prints and saves that
 * screen too. Nothing is asserted, so the run passes as long as no step throws.
 */
package garlatia.futbol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import garlatia.futbol.activites.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (bin/run.sh): opens the launcher, shows each section in turn and taps its
 * first row, prints what each screen shows and saves it to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends BackendTestCase {

    @Test
    public void run() throws Exception {
        MainActivity activity = startApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        File screens = new File("target/screens");
        screens.mkdirs();
        // The count comes from the adapter, so the walk follows the sections array whatever its
        // length.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            // A fixed wait, because a section's query may still be running; only what has arrived
            // by then is printed.
            settle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("== " + pager.getAdapter().getPageTitle(i) + " ==");
            // FragmentPagerAdapter tags each fragment with the pager id and position in this
            // pattern, which is how the page just shown is found; setCurrentItem above must
            // already have made it.
            View section = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
            print(section);
            save(screen, new File(screens, "section-" + (i + 1) + ".png"));

            // A tap on the section's first row, and the screen it opens
            ViewGroup list = findList(section);
            // A section without a list, or with an empty one, gets no tap.
            if (list != null && list.getChildCount() > 0) {
                list.getChildAt(0).performClick();
                // Robolectric records the start without launching anything, so the intent is built
                // into a real activity by hand.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                // A row that starts nothing, or an intent with no component, is skipped.
                if (intent != null && intent.getComponent() != null) {
                    // Loading the class from the component name lets any detail screen be built
                    // without naming them here.
                    Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get();
                    settle();
                    System.out.println("-- tap on the first row opens " + opened.getClass().getSimpleName() + " --");
                    print(opened.findViewById(android.R.id.content));
                    save(opened.getWindow().getDecorView(), new File(screens, "section-" + (i + 1) + "-tap.png"));
                }
            }
        }
    }

    /**
     * Searches depth-first and returns the first list-like view in child order, or null when the
     * tree has none.
     */
    private static ViewGroup findList(View view) {
        if (view instanceof AbsListView || view instanceof RecyclerView) return (ViewGroup) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /**
     * Draws the view at its laid-out size into an ARGB bitmap and writes it as PNG, where the
     * quality argument has no effect because PNG is lossless. A view with zero width or height
     * makes createBitmap throw.
     */
    private static void save(View screen, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("(screenshot: " + file + ")");
    }

    /** Prints each shown text of a view tree, one row of a list to a line. */
    private static void print(View view) {
        StringBuilder line = new StringBuilder();
        collect(view, line);
        if (line.length() > 0) System.out.println(line.toString().trim());
    }

    /**
     * Builds one line from the visible views in tree order. A spinner adds its selected item
     * tagged "[v]", a text view adds its text, and any other group adds its children; a hidden
     * subtree adds nothing.
     */
    private static void collect(View view, StringBuilder line) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            line.append(' ').append(((Spinner) view).getSelectedItem()).append(" [v]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(' ').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean list = group instanceof AbsListView || group instanceof RecyclerView;
            // Text gathered before a list, such as headings, is printed first, so every list row
            // starts its own line.
            if (list && line.length() > 0) {
                System.out.println(line.toString().trim());
                line.setLength(0);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                if (list) {
                    // Each list row goes through print and becomes its own line; a list nested
                    // inside a row is split the same way.
                    print(group.getChildAt(i));
                } else {
                    collect(group.getChildAt(i), line);
                }
            }
        }
    }
}
