/*
 * Shows the matches of one round, fetched from the Parse class Matches, with a spinner to switch
 * rounds. onCreateView fills the round lists with addRounds, then starts two background queries:
 * one loads every match into matches, the other reads the Selection object that holds the current
 * round and the app flags stored in LigaMX. The two answers can come in either order, and both
 * paths end with getMatchesFromRound filtering matches by selection into a list for a fresh
 * MatchesAdapter. The spinner is disabled until a match row arrives, and it gets its adapter only
 * once selection is known. The Selection answer also drives a rating prompt counted in
 * SharedPreferences.
 */
package garlatia.futbol.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garlatia.futbol.LigaMX;
import garlatia.futbol.R;
import garlatia.futbol.adapters.MatchesAdapter;
import garlatia.futbol.model.Match;

public class MatchesFragment extends Fragment {

    private Context mContext;
    private Spinner roundSpinner;
    private SpinnerAdapter mSpinnerAdapter;
    private static ProgressBar progressBar;

    /**
     * Parallel lists filled by addRounds: index i of dropdownName is the label the spinner shows,
     * and index i of dropdownCode is the code that holds the round number for that label.
     */
    private ArrayList<String> dropdownCode = new ArrayList<String>();
    private ArrayList<String> dropdownName = new ArrayList<String>();
    /**
     * Round currently shown, or -1 until the Selection query answers. Because it is an instance
     * field, a view recreated on the same instance sees the stored round and skips the Selection
     * query in onCreateView.
     */
    private int selection = -1;
    private SharedPreferences prefs;
    /**
     * Rating counter last read and written by showRatingDialog.
     */
    private int brojzarejting;

    /**
     * Every row from the last Matches query, in theNmb order; it is replaced on each answer.
     */
    private ArrayList<Match> matches = new ArrayList<Match>();
    /**
     * Rows of the chosen round only, rebuilt from matches and handed to each new MatchesAdapter.
     */
    private ArrayList<Match> matchesSubList = new ArrayList<Match>();
    private RecyclerView matchesRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private MatchesAdapter matchesAdapter;

    /**
     * Holds the Selection query; the Matches query in onCreateView uses a local variable of the
     * same name instead.
     */
    private ParseQuery<ParseObject> query;

    public static MatchesFragment newInstance() {
        return new MatchesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the layout manager and adapters get this context
        // rather than null.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_matches_list, container, false);

        AdView mAdView = (AdView)view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        roundSpinner = (Spinner) view.findViewById(R.id.roundSpinner);

        matchesRecyclerView = (RecyclerView) view.findViewById(R.id.matchesRecyclerView);
        matchesRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(mContext);
        matchesRecyclerView.setLayoutManager(mLayoutManager);

        // The round lists must be filled before the ArrayAdapter below wraps dropdownName and
        // before any callback looks up dropdownCode.
        addRounds();
        mSpinnerAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, dropdownName);

        ParseQuery<ParseObject> query =
                ParseQuery.getQuery("Matches");

        // Ordered by theNmb and capped at 1000 rows, so rows past that are not loaded and each
        // round's sublist keeps theNmb order.
        query.orderByAscending("theNmb");
        query.setLimit(1000);
        query.findInBackground(matchesListCallback);

        roundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The listener can fire before the Matches query answers; with no matches yet it
                // does nothing, and the Matches callback fills the list instead.
                if(matches!= null && matches.size()>0) {
                    // Each entry's code names its Round: "Matches" is Round 1 and "MatchesN" is
                    // Round N. For example, the first "Quatre final" is at position 17 and shows
                    // Round 35.
                    String round = dropdownCode.get(position).substring("Matches".length());
                    selection = round.isEmpty() ? 1 : Integer.parseInt(round);

                    matchesSubList.clear();
                    // Each pick builds a fresh filtered list and a new adapter rather than
                    // updating the old one.
                    matchesSubList = getMatchesFromRound(selection);
                    matchesAdapter = new MatchesAdapter(matchesSubList, mContext);
                    matchesRecyclerView.setAdapter(matchesAdapter);


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // True only on this instance's first view. The spinner has no adapter and is disabled
        // until the answers arrive, so no round can be picked before the current one is known.
        if (selection == -1) {
            roundSpinner.setEnabled(false);
            // Load the current round and app settings
            query = ParseQuery.getQuery("Selection");
            query.findInBackground(selectionsCallback);
        }
        else {
            // A later view attaches the adapter at once without asking Selection again, so the
            // LigaMX flags and the rating prompt are not refreshed for it.
            roundSpinner.setAdapter(mSpinnerAdapter);
        }


        return view;
    }


    /**
     * Attaches the spinner adapter, then moves the spinner to the stored round, whose selection
     * listener filters matches.
     */
    FindCallback<ParseObject> selectionsCallback = new FindCallback<ParseObject>() {
        public void done(List<ParseObject> scoreList, ParseException e) {
            if (e == null) {
                //handle success.
                roundSpinner.setAdapter(mSpinnerAdapter);
                // Only the first returned row is read.
                ParseObject selectionObject = scoreList.get(0);
                selection = selectionObject.getNumber("Number").intValue();
                // Maps the round back to a spinner position through dropdownCode. For example,
                // round 1 finds "Matches" at position 0, round 35 finds "Matches35" at position
                // 17, and round 18 finds "Matches18" at position 20, because the first knockout
                // block sits between the two halves.
                roundSpinner.setSelection(dropdownCode.indexOf(selection == 1 ? "Matches" : "Matches" + selection));

                // These static flags are shared with the rest of the app; isImagesActive must be
                // set before showRatingDialog, which checks it.
                LigaMX.isImagesActive = selectionObject.getBoolean("Images");
                LigaMX.isInterestialActive = selectionObject.getBoolean("Interestial");
                LigaMX.interestialRate = selectionObject.getNumber("InterestialRate").intValue();

                // Runs once per Selection answer, so the rating counter advances once for each
                // first view of an instance.
                showRatingDialog();

            } else {
                //handle failure.
                e.printStackTrace();
            }
        }
    };



    /**
     * Rebuilds matches from the query answer and shows the rows of the current round.
     */
    FindCallback<ParseObject> matchesListCallback = new FindCallback<ParseObject>() {
        public void done(List<ParseObject> scoreList, ParseException e) {

            // Cleared before the error check, so a failed query leaves matches empty while the
            // adapter shown before stays in place.
            matches.clear();
            if (e == null) {
                //handle success.

                Log.d("MatchesObject", scoreList.toString());

                if (scoreList.size()==0) {

                }
                for (int i = 0; i < scoreList.size(); i++) {
                    ParseObject parseObject = scoreList.get(i);

                    String homeTeam = parseObject.getString("HomeTeam");
                    String guestTeam = parseObject.getString("GuestTeam");
                    String homeResult = parseObject.getString("HomeResult");
                    String guestResult = parseObject.getString("GuestResult");
                    String sostav1 = "";
                    String info = "";
                    String homeScorrer = parseObject.getString("homeScorrer");
                    String guestScorrer = parseObject.getString("guestScorrer");
                    // Sostav1, Sostav2 and Info fall back to an empty string when missing; the
                    // other strings are passed on as returned, possibly null.
                    if (parseObject.getString("Sostav1")!=null) sostav1 = parseObject.getString("Sostav1");
                    String sostav2 = "";
                    if (parseObject.getString("Sostav2")!=null) sostav2 = parseObject.getString("Sostav2");
                    if (parseObject.getString("Info")!=null) info = parseObject.getString("Info");
                    Number sostavactive = parseObject.getNumber("SostavActive");
                    Number round = parseObject.getNumber("Round");
                    Date date = parseObject.getDate("Date");

                    String homeImg = parseObject.getString("homeImgName");
                    String guestImg = parseObject.getString("guestImgName");

                    matches.add(new Match(homeTeam, guestTeam, homeResult, guestResult, round, date, homeImg, guestImg, sostav1, sostav2, sostavactive, info, homeScorrer, guestScorrer));

                    // Enabling sits inside the loop, so the spinner stays disabled when the query
                    // returns no rows.
                    roundSpinner.setEnabled(true);
                }

                // If Selection has not answered yet, selection is -1 and this yields an empty
                // list; the spinner selection made in selectionsCallback refills it later.
                matchesSubList = getMatchesFromRound(selection);

                matchesAdapter = new MatchesAdapter(matchesSubList, mContext);
                matchesRecyclerView.setAdapter(matchesAdapter);

            } else {
                //handle failure.
                e.printStackTrace();
            }
        }
    };


    private OnListFragmentInteractionListener mListener;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public MatchesFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnListFragmentInteractionListener, or attaching throws;
        // the interface declares no methods.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment no longer holds it.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {

    }


    /**
     * Fills both lists with 40 entries: regular rounds 1 to 17, knockout rounds 35 to 37, regular
     * rounds 18 to 34, then knockout rounds 38 to 40. Both lists are cleared first, so a new view
     * does not append a second copy. Labels repeat across the halves, so round 18 is shown as "1."
     * again and only dropdownCode tells the entries apart.
     */
    private void addRounds() {
        dropdownName.clear();
        dropdownCode.clear();

        dropdownName.add("1. " + getString(R.string.round));
        dropdownCode.add("Matches");
        dropdownName.add("2. " + getString(R.string.round));
        dropdownCode.add("Matches2");
        dropdownName.add("3. " + getString(R.string.round));
        dropdownCode.add("Matches3");
        dropdownName.add("4. " + getString(R.string.round));
        dropdownCode.add("Matches4");
        dropdownName.add("5. " + getString(R.string.round));
        dropdownCode.add("Matches5");
        dropdownName.add("6. " + getString(R.string.round));
        dropdownCode.add("Matches6");
        dropdownName.add("7. " + getString(R.string.round));
        dropdownCode.add("Matches7");
        dropdownName.add("8. " + getString(R.string.round));
        dropdownCode.add("Matches8");
        dropdownName.add("9. " + getString(R.string.round));
        dropdownCode.add("Matches9");
        dropdownName.add("10. " + getString(R.string.round));
        dropdownCode.add("Matches10");
        dropdownName.add("11. " + getString(R.string.round));
        dropdownCode.add("Matches11");
        dropdownName.add("12. " + getString(R.string.round));
        dropdownCode.add("Matches12");
        dropdownName.add("13. " + getString(R.string.round));
        dropdownCode.add("Matches13");
        dropdownName.add("14. " + getString(R.string.round));
        dropdownCode.add("Matches14");
        dropdownName.add("15. " + getString(R.string.round));
        dropdownCode.add("Matches15");
        dropdownName.add("16. " + getString(R.string.round));
        dropdownCode.add("Matches16");
        dropdownName.add("17. " + getString(R.string.round));
        dropdownCode.add("Matches17");


        // Positions 17 to 19 hold rounds 35 to 37, so from here on a position no longer equals its
        // round minus one.
        dropdownName.add("Quatre final");
        dropdownCode.add("Matches35");
        dropdownName.add("Semi final");
        dropdownCode.add("Matches36");
        dropdownName.add("Final");
        dropdownCode.add("Matches37");

        // Positions 20 to 36 hold rounds 18 to 34, each labelled with its number within this half.
        dropdownName.add("1. " + getString(R.string.round));
        dropdownCode.add("Matches18");
        dropdownName.add("2. " + getString(R.string.round));
        dropdownCode.add("Matches19");
        dropdownName.add("3. " + getString(R.string.round));
        dropdownCode.add("Matches20");
        dropdownName.add("4. " + getString(R.string.round));
        dropdownCode.add("Matches21");
        dropdownName.add("5. " + getString(R.string.round));
        dropdownCode.add("Matches22");
        dropdownName.add("6. " + getString(R.string.round));
        dropdownCode.add("Matches23");
        dropdownName.add("7. " + getString(R.string.round));
        dropdownCode.add("Matches24");
        dropdownName.add("8. " + getString(R.string.round));
        dropdownCode.add("Matches25");
        dropdownName.add("9. " + getString(R.string.round));
        dropdownCode.add("Matches26");
        dropdownName.add("10. " + getString(R.string.round));
        dropdownCode.add("Matches27");
        dropdownName.add("11. " + getString(R.string.round));
        dropdownCode.add("Matches28");
        dropdownName.add("12. " + getString(R.string.round));
        dropdownCode.add("Matches29");
        dropdownName.add("13. " + getString(R.string.round));
        dropdownCode.add("Matches30");
        dropdownName.add("14. " + getString(R.string.round));
        dropdownCode.add("Matches31");
        dropdownName.add("15. " + getString(R.string.round));
        dropdownCode.add("Matches32");
        dropdownName.add("16. " + getString(R.string.round));
        dropdownCode.add("Matches33");
        dropdownName.add("17. " + getString(R.string.round));
        dropdownCode.add("Matches34");


        // Positions 37 to 39 hold rounds 38 to 40.
        dropdownName.add("Quatre final");
        dropdownCode.add("Matches38");
        dropdownName.add("Semi final");
        dropdownCode.add("Matches39");
        dropdownName.add("Final");
        dropdownCode.add("Matches40");

    }

    /**
     * Counts calls in SharedPreferences, capped at 20. The prompt appears when the stored count
     * before incrementing is 1, 5, 10, 15 or 19, rating_bool is still true, images are active and
     * the fragment is still added.
     * The first call reads 0 and only stores 1, so the second call is the first that can prompt.
     * Once the count reaches 20 it never changes again, so the prompt stops.
     */
    private void showRatingDialog() {
        // The counter and the flag live in a private preferences file, so they persist across
        // launches.
        prefs=mContext.getSharedPreferences("com.premierleague", Context.MODE_PRIVATE);
        brojzarejting=prefs.getInt("rating",0);
        boolean displayingRating =prefs.getBoolean("rating_bool",true);
        // One editor serves both the Yes handler and the counter update below; it is final so the
        // listener can capture it.
        final SharedPreferences.Editor ratingEditor=prefs.edit();

        Log.d("displayrating bool", String.valueOf(displayingRating));
        Log.d("displayrating number", String.valueOf(brojzarejting));


        // isAdded is checked because this runs from an asynchronous callback, and getActivity and
        // getString need the fragment attached. For example, a stored 4 shows nothing and stores
        // 5, then the next call prompts and stores 6.
        if ((brojzarejting==1||brojzarejting==5||brojzarejting==10||brojzarejting==15||brojzarejting==19)&&displayingRating&& LigaMX.isImagesActive&& isAdded()){


            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.rate_our_app))
                    .setMessage(getString(R.string.vote_message))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing rating_bool before leaving means later calls skip the
                            // prompt whatever the count.
                            ratingEditor.putBoolean("rating_bool", false).commit();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // A market: link built from this app's package name, opened by
                            // whichever app handles such links.
                            i.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                            startActivity(i);
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        }

        // The count advances whether or not the dialog was shown or answered, and No changes
        // nothing, so a declined prompt returns at the next threshold.
        if(brojzarejting<20){
            brojzarejting++;
            ratingEditor.putInt("rating",brojzarejting);
            ratingEditor.commit();
        }

    }

    /**
     * Scans matches in order and keeps the rows whose Round equals round. It returns a new list
     * each time, which is empty when nothing matches, as for the unset value -1.
     */
    public ArrayList<Match> getMatchesFromRound(int round) {
        ArrayList<Match> newList = new ArrayList<Match>();
        for (int i = 0; i < matches.size(); i++) {
            if (matches.get(i).getRound().intValue() == round) newList.add(matches.get(i));
        }
        return newList;
    }

}
