/*
 * Runs the main screen under Robolectric on a folder of real songs and prints each ViewPager
 * page's visible text to standard output. launch indexes the folder named by the music system
 * property, starts MainActivity, and for each page selects it, gives it a second of clock to load,
 * and prints the page on screen. print walks the views and prints one line per list row, which
 * texts builds. main lets this run outside Maven by taking the folder from its first argument.
 */
package musicplayer.Premium.app.mp3player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import musicplayer.Premium.app.mp3player.activity.MainActivity;

/**
 * Starts the app on the songs in -Dmusic=FOLDER and prints what each tab shows. Not a test: run it with
 * `mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dmusic=FOLDER`, or through main.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("music", args[0]);
        JUnitCore.main(Launcher.class.getName()); // prints failures, exits
    }

    @Test
    public void launch() throws Exception {
        // With no property set, the relative path "music" is resolved against the working
        // directory.
        AppHost.setUp(new File(System.getProperty("music", "music")));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Passing false skips the smooth scroll, so the page is already in place when the
            // scroll position is compared below.
            pager.setCurrentItem(i, false);
            AppHost.idleFor(Duration.ofSeconds(1));
            System.out.println("== " + pager.getAdapter().getPageTitle(i));
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // The shown page is the one (not the tab strip) that starts where the pager has scrolled to.
                if (!((ViewPager.LayoutParams) page.getLayoutParams()).isDecor && page.getLeft() == pager.getScrollX()) {
                    print(page);
                }
            }
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) return;
        // RecyclerView is tested before ViewGroup because it is one; this way each row prints as a
        // single line rather than one line per text.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Only the rows laid out as children are printed, not adapter items that were never
            // attached.
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row);
                System.out.println("  " + row.toString().trim());
            }
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A ViewGroup that is also a TextView adds its own text and then its children's. Each text
        // is followed by two spaces, and the trailing ones are trimmed when the row is printed.
        if (view instanceof TextView) row.append(((TextView) view).getText()).append("  ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), row);
        }
    }
}
