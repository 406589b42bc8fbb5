package garlatia.futbol;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import garlatia.futbol.activites.MainActivity;

/**
 * The app's start here (bin/run.sh): opens the launcher, shows each section in turn, prints what
 * the screen shows and saves it to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends BackendTestCase {

    @Test
    public void run() throws Exception {
        MainActivity activity = startApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            settle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("== " + pager.getAdapter().getPageTitle(i) + " ==");
            print(activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView());
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new android.graphics.Canvas(bitmap));
            File file = new File(screens, "section-" + (i + 1) + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("(screenshot: " + file + ")");
        }
    }

    /** Prints each shown text of a view tree, one row of a list to a line. */
    private static void print(View view) {
        StringBuilder line = new StringBuilder();
        collect(view, line);
        if (line.length() > 0) System.out.println(line.toString().trim());
    }

    private static void collect(View view, StringBuilder line) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            line.append(' ').append(((Spinner) view).getSelectedItem()).append(" [v]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(' ').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean list = group instanceof android.widget.AbsListView || group instanceof android.support.v7.widget.RecyclerView;
            if (list && line.length() > 0) {
                System.out.println(line.toString().trim());
                line.setLength(0);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                if (list) {
                    print(group.getChildAt(i));
                } else {
                    collect(group.getChildAt(i), line);
                }
            }
        }
    }
}
