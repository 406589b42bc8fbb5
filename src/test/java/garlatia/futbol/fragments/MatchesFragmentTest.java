/*
 * Drives MatchesFragment against the sample data: the round spinner and match list, the tap into
 * MatchesDetailsActivity, and the rating prompt shown from the Selection callback. Most tests
 * first wait in startOnMatches for the fragment's answers. The prompt tests then call
 * selectionsCallback directly with a built Selection row, so each count is tried without a server
 * round trip. The prompt state lives in the "com.premierleague" shared preferences under "rating"
 * and "rating_bool".
 */
package garlatia.futbol.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.parse.ParseObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import garlatia.futbol.BackendTestCase;
import garlatia.futbol.LigaMX;
import garlatia.futbol.R;
import garlatia.futbol.activites.MainActivity;
import garlatia.futbol.activites.MatchesDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatchesFragmentTest extends BackendTestCase {

    @Test
    public void listsTheCurrentRoundAndTheChosenOne() throws Exception {
        MatchesFragment fragment = startOnMatches();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.matchesRecyclerView);
        Spinner spinner = (Spinner) fragment.getView().findViewById(R.id.roundSpinner);

        // Forty entries are offered, more than the sample data fills, and the fragment opens on
        // entry 1.
        assertEquals(40, spinner.getCount());
        assertEquals(1, spinner.getSelectedItemPosition());
        // The sample Selection row turns images on, which is why badges load in the details
        // screens.
        assertTrue(LigaMX.isImagesActive);
        // For three matches, all rows are laid out, so the child count equals the match count.
        assertEquals(3, list.getChildCount());
        assertEquals("Toluca", text(list.getChildAt(0), R.id.HomeTeamTv));
        assertEquals("America", text(list.getChildAt(0), R.id.GuestTeamTv));
        assertEquals("2", text(list.getChildAt(0), R.id.guestTeamResultTv));
        // A match with no date shows "/", a team with no badge its letter in a circle
        assertEquals("/", text(list.getChildAt(2), R.id.dateTv));
        assertEquals("P", text(list.getChildAt(2), R.id.homeImageCircleLayoutTextView));
        // getCreatedFromResId names the drawable the background was built from, which shows the
        // circle fallback was used and no badge was loaded.
        assertEquals(R.drawable.red_circle, shadowOf(list.getChildAt(2)
                .findViewById(R.id.guestImageCircleLayout).getBackground()).getCreatedFromResId());

        // Changing the selection starts a new query, and its answer comes on a Parse thread, so
        // waitFor polls until both the count and the first home team match.
        spinner.setSelection(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 3 && "America".equals(text(list.getChildAt(0), R.id.HomeTeamTv));
            }
        });
        // Only characters 0 to 6 are compared, which pins the month and day but not the rest of
        // the date text.
        assertEquals("July 11", text(list.getChildAt(0), R.id.dateTv).substring(0, 7));

        // Each entry lists the Round its code names: the second tournament's first round is 18
        spinner.setSelection(20);
        // A single row with the expected home side shows that entry 20 was queried by the round
        // its code names.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1 && "Pumas".equals(text(list.getChildAt(0), R.id.HomeTeamTv));
            }
        });

        // Entries past the rounds the data holds list nothing
        spinner.setSelection(39);
        // Waiting for zero children also shows that the rows of the previous round were removed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 0;
            }
        });
    }

    @Test
    public void tapOnAMatchOpensItsDetailsWithBothSquads() throws Exception {
        MatchesFragment fragment = startOnMatches();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.matchesRecyclerView);
        // Row 0 is the same first match of the current round that the list test checked.
        list.getChildAt(0).performClick();

        // The fragment starts the activity through its host, so the shadow of that activity
        // records the intent.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MatchesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent carries its extras into the details screen, just as a
        // real start would.
        MatchesDetailsActivity details = Robolectric.buildActivity(MatchesDetailsActivity.class, intent).setup().get();
        assertEquals("Toluca", text(details.getWindow().getDecorView(), R.id.homeNameTv));
        assertEquals("America", text(details.getWindow().getDecorView(), R.id.guestNameTv));
        assertEquals("0", text(details.getWindow().getDecorView(), R.id.homeResultTv));
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.guestResultTv));
        ListView homeSquad = (ListView) details.findViewById(R.id.homeSquadLV);
        ListView guestSquad = (ListView) details.findViewById(R.id.guestSquadLV);
        // The home squad text holds one name and the guest squad text two, once split on commas.
        assertEquals(1, homeSquad.getCount());
        assertEquals(2, guestSquad.getCount());
        // getView is called directly because the row at index 1 need not be laid out in the list.
        assertEquals("Ivan Cruz", text(guestSquad.getAdapter().getView(1, null, guestSquad), R.id.name));
    }

    @Test
    public void yesOnTheRatingPromptOpensTheStoreAndStopsThePrompts() throws Exception {
        // The fragment reads the same preferences file. Count 1 is a prompt count, so the prompt
        // shows as soon as the Selection answer comes.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.premierleague", Context.MODE_PRIVATE);
        prefs.edit().putInt("rating", 1).commit();
        MatchesFragment fragment = startOnMatches();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes leads to three things checked below: the store intent is recorded, rating_bool turns
        // false, and the count has still moved from 1 to 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        Intent store = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("market://details?id=garlatia.futbol", store.getDataString());
        assertFalse(prefs.getBoolean("rating_bool", true));
        assertEquals(2, prefs.getInt("rating", 0));
    }

    @Test
    public void ratingPromptComesAtItsCountsUntilYesAndOnlyWithImages() throws Exception {
        MatchesFragment fragment = startOnMatches();
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("com.premierleague", Context.MODE_PRIVATE);
        // The counts at which a prompt is expected; every other count from 0 to 20 shows none.
        List<Integer> promptAt = Arrays.asList(1, 5, 10, 15, 19);
        // Each pass sets the count before the callback and reads it afterwards. The callback adds
        // one per Selection answer and stops at 20, so 19 goes to 20 and 20 stays 20.
        for (int count = 0; count <= 20; count++) {
            prefs.edit().putInt("rating", count).commit();
            assertEquals("count " + count, promptAt.contains(count), promptAfterSelection(fragment, true));
            assertEquals(Math.min(count + 1, 20), prefs.getInt("rating", 0));
        }

        // "No" changes nothing, so the prompt comes back at the next count
        prefs.edit().putInt("rating", 5).commit();
        // Count 5 is a prompt count.
        assertTrue(promptAfterSelection(fragment, true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After No the flag is still true and no store intent was started.
        assertTrue(prefs.getBoolean("rating_bool", true));
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

        prefs.edit().putInt("rating", 10).commit();
        // Count 10 is a prompt count, yet with images off no prompt shows.
        assertFalse(promptAfterSelection(fragment, false));
        prefs.edit().putInt("rating", 15).putBoolean("rating_bool", false).commit();
        // Count 15 with the flag false also shows none; this is the state that Yes leaves.
        assertFalse(promptAfterSelection(fragment, true));

        // An answer that comes after the user has left shows no prompt, and is still counted
        prefs.edit().putInt("rating", 1).putBoolean("rating_bool", true).commit();
        // commitNow removes the fragment at once, so the callback below runs on a fragment that is
        // no longer attached.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(promptAfterSelection(fragment, true));
        // The count still moves from 1 to 2, so counting does not depend on the fragment being
        // shown.
        assertEquals(2, prefs.getInt("rating", 0));
    }

    /** Hands the fragment a Selection row as its query does, and tells whether the prompt showed. */
    private static boolean promptAfterSelection(MatchesFragment fragment, boolean images) {
        // Clearing the shadow's latest dialog first keeps a prompt from an earlier call from being
        // counted for this one.
        ShadowDialog.reset();
        ParseObject selection = ParseObject.create("Selection");
        // Only Images varies between calls; Number, Interestial and InterestialRate are fixed, so
        // the callback finds every column it reads.
        selection.put("Number", 2);
        selection.put("Images", images);
        selection.put("Interestial", false);
        selection.put("InterestialRate", 3);
        // Called synchronously on the test thread with a null exception, as a successful query
        // would call it.
        fragment.selectionsCallback.done(Collections.singletonList(selection), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean shown = dialog != null && dialog.isShowing();
        // Dismissed so that the next call starts with no dialog showing.
        if (shown) dialog.dismiss();
        return shown;
    }

    private static MatchesFragment startOnMatches() throws Exception {
        MainActivity activity = startApp();
        MatchesFragment fragment = showSection(activity, 0, MatchesFragment.class);
        final Spinner spinner = (Spinner) fragment.getView().findViewById(R.id.roundSpinner);
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.matchesRecyclerView);
        // Ready means the round spinner has been enabled and at least one match row is laid out.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return spinner.isEnabled() && list.getChildCount() > 0;
            }
        });
        return fragment;
    }

    /**
     * Shared with TeamsTest; the id must name a TextView inside the given view, or the lookup or
     * cast fails.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
