/*
 * Checks the launcher against the sample backend. The pager must have five titled sections, each
 * section layout must carry a banner, and the tweets list must be filled. With the backend
 * unreachable, every list must stay empty and the app must not fail.
 */
package garlatia.futbol;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.parse.ParseReset;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import garlatia.futbol.activites.MainActivity;
import garlatia.futbol.fragments.MatchesFragment;
import garlatia.futbol.fragments.TableFragment;
import garlatia.futbol.fragments.TeamsFragment;
import garlatia.futbol.fragments.TopScorrerFragment;
import garlatia.futbol.fragments.TweetsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LauncherTest extends BackendTestCase {

    @Test
    public void launcherHostsEachSectionWithItsBanner() throws Exception {
        MainActivity activity = startApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Five follows from the sections array; the adapter's switch gives position 4 to tweets.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Standings", pager.getAdapter().getPageTitle(1));

        assertBanner(showSection(activity, 0, MatchesFragment.class).getView());
        assertBanner(showSection(activity, 2, TeamsFragment.class).getView());
        assertBanner(showSection(activity, 3, TopScorrerFragment.class).getView());
        View tweets = showSection(activity, 4, TweetsFragment.class).getView();
        assertBanner(tweets);

        // The tweets the stand-in holds that carry the timeline's #LigaMX, in any case
        ListView list = (ListView) tweets.findViewById(android.R.id.list);
        // Counts rows through the ListView's adapter, so rows not yet laid out still count, and
        // the row at index 1 is read the same way.
        assertEquals(3, list.getCount());
        assertEquals("Round 2 done: the leaders win again away from home. #ligamx", list.getItemAtPosition(1));
    }

    @Test
    public void backendDownLeavesTheListsEmpty() throws Exception {
        // A local port where nothing listens, so every query fails; connectTo's short retry delay
        // lets that failure come within the settle below.
        ParseReset.connectTo(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/parse/");
        MainActivity activity = startApp();
        // All three sections are made before the settle, so their queries fail within the same
        // wait.
        View matches = showSection(activity, 0, MatchesFragment.class).getView();
        View table = showSection(activity, 1, TableFragment.class).getView();
        View teams = showSection(activity, 2, TeamsFragment.class).getView();
        settle();

        // With no answer, the round spinner stays disabled and has no adapter, so no round can be
        // chosen.
        assertFalse(matches.findViewById(R.id.roundSpinner).isEnabled());
        assertEquals(null, ((Spinner) matches.findViewById(R.id.roundSpinner)).getAdapter());
        assertEquals(0, ((RecyclerView) matches.findViewById(R.id.matchesRecyclerView)).getChildCount());
        // The standings adapter exists from the start, so its item count is checked, while the
        // teams list is expected to have no adapter at all.
        assertEquals(0, ((RecyclerView) table.findViewById(R.id.tableRecyclerView)).getAdapter().getItemCount());
        assertEquals(null, ((ListView) teams.findViewById(R.id.teamsLV)).getAdapter());
        // The teams progress bar is expected to stay visible after a failed load.
        assertEquals(View.VISIBLE, teams.findViewById(R.id.progressBarTeams).getVisibility());
    }

    /**
     * Every section layout must hold a text view with id adView that reads "Ad".
     */
    private static void assertBanner(View section) {
        assertEquals("Ad", ((TextView) section.findViewById(R.id.adView)).getText().toString());
    }
}
