/*
 * Covers the standings, team matches, teams and top scorer sections against the sample data. Each
 * test builds screens with Robolectric and waits for Parse answers by polling child or item
 * counts, then checks rows by their text. Taps are followed by building the recorded intent into
 * its activity, and text lookups reuse MatchesFragmentTest's helper.
 */
package garlatia.futbol.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import garlatia.futbol.BackendTestCase;
import garlatia.futbol.R;
import garlatia.futbol.activites.MainActivity;
import garlatia.futbol.activites.TableDetailsActivity;
import garlatia.futbol.activites.TeamDetailsActivity;
import garlatia.futbol.adapters.TeamsAdapter;
import garlatia.futbol.model.Team;

import static garlatia.futbol.fragments.MatchesFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TeamsTest extends BackendTestCase {

    @Test
    public void standingsRowOpensThatTeamsMatchesNewestFirst() throws Exception {
        MainActivity activity = startApp();
        View view = showSection(activity, 1, TableFragment.class).getView();
        RecyclerView table = (RecyclerView) view.findViewById(R.id.tableRecyclerView);
        // Six rows is the whole sample table; waiting on that count keeps the checks off the empty
        // list drawn before the answer.
        waitForRows(table, 6);
        // Rank, goal difference and points as the first row shows them; the difference carries its
        // sign, as in "+4".
        assertEquals("1", text(table.getChildAt(0), R.id.numberTv));
        assertEquals("America", text(table.getChildAt(0), R.id.nameTv));
        assertEquals("+4", text(table.getChildAt(0), R.id.difTv));
        assertEquals("6", text(table.getChildAt(0), R.id.ptsTv));
        assertEquals("Xolos", text(table.getChildAt(5), R.id.nameTv));
        // A reused row that showed a letter shows the logo of a team that has one
        RecyclerView.ViewHolder holder = table.getAdapter().createViewHolder(table, 0);
        table.getAdapter().bindViewHolder(holder, 1);
        table.getAdapter().bindViewHolder(holder, 0);
        assertLogoShown(holder.itemView);

        // The tap is only recorded, so the intent is read back and built by teamMatches.
        table.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("America", intent.getStringExtra("teamName"));
        RecyclerView matches = teamMatches(intent);
        // Three matches for that team; rows 0 to 2 are expected newest first.
        waitForRows(matches, 3);
        assertEquals("Monterrey", text(matches.getChildAt(0), R.id.GuestTeamTv));
        assertEquals("Toluca", text(matches.getChildAt(1), R.id.HomeTeamTv));
        assertEquals("Pumas", text(matches.getChildAt(2), R.id.GuestTeamTv));
    }

    @Test
    public void teamWithNoMatchesShowsAnEmptyList() throws Exception {
        // A name that no match holds, so the query answers with no rows.
        Intent intent = new Intent().putExtra("teamName", "Nobody");
        final RecyclerView matches = teamMatches(intent);
        // The wait is on the adapter, because a child count of zero cannot tell an empty answer
        // from no answer yet.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return matches.getAdapter() != null;
            }
        });
        assertEquals(0, matches.getAdapter().getItemCount());
    }

    @Test
    public void teamsListOpensDetailsOnlyForATeamWithAStadium() throws Exception {
        MainActivity activity = startApp();
        final ListView teams = (ListView) showSection(activity, 2, TeamsFragment.class).getView().findViewById(R.id.teamsLV);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getCount is the adapter's six teams, while children 0 to 2 can only be read once
                // at least three rows are laid out.
                return teams.getCount() == 6 && teams.getChildCount() > 2;
            }
        });
        assertEquals("Cruz Azul", text(teams.getChildAt(1), R.id.nameText));
        // Row 2 has no logo, so its circle shows the team's first letter.
        assertEquals("M", text(teams.getChildAt(2), R.id.imageCircleLayoutTextView));
        // Row 2's view is made fresh and then passed as convertView for row 0, so a letter row
        // reused for a team with a logo must show the logo again.
        View row = teams.getAdapter().getView(2, null, teams);
        assertLogoShown(teams.getAdapter().getView(0, row, teams));
        // A team with no logo and no name, or an empty one, shows an empty circle
        TeamsAdapter nameless = new TeamsAdapter(activity, new ArrayList<Team>(Arrays.asList(
                new Team(null, null, 7, null, null, null, null, null), new Team("", null, 8, null, null, null, null, null))));
        assertEquals("", text(nameless.getView(0, null, teams), R.id.imageCircleLayoutTextView));
        assertEquals("", text(nameless.getView(1, null, teams), R.id.imageCircleLayoutTextView));

        // A team without a stadium image records no intent, so its row opens nothing.
        teams.getChildAt(2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        teams.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The details screen reads only extras, so building it from the intent is enough to check
        // all three texts.
        TeamDetailsActivity details = Robolectric.buildActivity(TeamDetailsActivity.class, intent).setup().get();
        View screen = details.getWindow().getDecorView();
        assertEquals("America", text(screen, R.id.teamNameTv));
        assertEquals("Estadio Azteca", text(screen, R.id.stadiumNameTv));
        assertEquals("Ramon Ortega", text(screen, R.id.coachNameTv));
        // Only the end of the coach image URL is checked, which leaves the server part open.
        assertEquals(true, intent.getStringExtra("coachImageUrl").endsWith("_coach.png"));
    }

    @Test
    public void topScorersAreRankedInTheirOrder() throws Exception {
        MainActivity activity = startApp();
        final ListView scorers = (ListView) showSection(activity, 3, TopScorrerFragment.class).getView().findViewById(R.id.tableLV);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three laid-out rows are all the sample scorers.
                return scorers.getChildCount() == 3;
            }
        });
        // Row 0 shows rank 1, and the points column of row 1 shows 3.
        assertEquals("1", text(scorers.getChildAt(0), R.id.numberTextView));
        assertEquals("Luis Mora", text(scorers.getChildAt(0), R.id.nameTextView));
        assertEquals("3", text(scorers.getChildAt(1), R.id.ptsTextView));
        assertEquals("Hugo Rios", text(scorers.getChildAt(2), R.id.nameTextView));
    }

    @Test
    public void sectionsMadeAnewWhileLoadingListEachRowOnce() throws Exception {
        MainActivity activity = startApp();
        // Leaving the sections and coming back before their answers arrive makes their views anew
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3, false);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0, false);
        View scorers = showSection(activity, 3, TopScorrerFragment.class).getView();
        View teams = showSection(activity, 2, TeamsFragment.class).getView();
        settle();
        // Exactly 3 and 6 rows show that the second view's query did not add its rows on top of
        // the first one's.
        assertEquals(3, ((ListView) scorers.findViewById(R.id.tableLV)).getCount());
        assertEquals(6, ((ListView) teams.findViewById(R.id.teamsLV)).getCount());
    }

    /**
     * A row shows its logo when the image view is visible and the letter circle is gone.
     */
    private static void assertLogoShown(View row) {
        assertEquals(View.VISIBLE, row.findViewById(R.id.parseImageView).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageCircleLayout).getVisibility());
    }

    /**
     * Builds the team matches screen from the given intent and returns its list, which
     * TeamMatchesFragment fills.
     */
    private static RecyclerView teamMatches(Intent intent) {
        TableDetailsActivity details = Robolectric.buildActivity(TableDetailsActivity.class, intent).setup().get();
        return (RecyclerView) details.findViewById(R.id.matchesRecyclerView);
    }

    /**
     * Waits for exactly that many laid-out rows, so a list that grows past the number keeps
     * waiting until the timeout.
     */
    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == rows;
            }
        });
    }
}
