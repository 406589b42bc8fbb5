/*
 * Lists every match in which one team, named by the teamName argument, played at home or away,
 * newest first. onCreateView combines two Parse queries on the Matches class, one on HomeTeam and
 * one on GuestTeam, with an OR and starts them in the background. matchesListCallback turns each
 * returned row into a Match and hands the whole list, with no round filtering, to a new
 * MatchesAdapter on the RecyclerView.
 */
package garlatia.futbol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garlatia.futbol.R;
import garlatia.futbol.adapters.MatchesAdapter;
import garlatia.futbol.model.Match;

public class TeamMatchesFragment extends Fragment {

    private Context mContext;

    private ArrayList<Match> matches = new ArrayList<Match>();

    private RecyclerView matchesRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private MatchesAdapter matchesAdapter;

    /**
     * Team whose matches are shown, set from the fragment arguments in onCreateView.
     */
    private String teamNameString = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_team_matches, container, false);

        matchesRecyclerView = (RecyclerView) view.findViewById(R.id.matchesRecyclerView);
        matchesRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(mContext);
        matchesRecyclerView.setLayoutManager(mLayoutManager);
        //load matches
        teamNameString = getArguments().getString("teamName");

        //Finding matches as home team
        ParseQuery<ParseObject> homeQuery =
                ParseQuery.getQuery("Matches");
        // The fragment must be created with arguments holding teamName, and the name must equal
        // the stored HomeTeam value exactly.
        homeQuery.whereEqualTo("HomeTeam", teamNameString);

        //Finding matches as guest team
        ParseQuery<ParseObject> guestQuery =
                ParseQuery.getQuery("Matches");
        // Same exact-match test, this time on the GuestTeam column.
        guestQuery.whereEqualTo("GuestTeam", teamNameString);

        // Combining them with an 'or':
        List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
        queries.add(homeQuery);
        queries.add(guestQuery);


        // ParseQuery.or returns the rows that match either query, so one list covers both home and
        // away games.
        ParseQuery<ParseObject> mainQuery = ParseQuery.or(queries);
        // No limit is set, so the server's default result limit applies.
        mainQuery.orderByDescending("Date");

        mainQuery.findInBackground(matchesListCallback);


        return view;
    }


    /**
     * Rebuilds matches from each answer and shows them all.
     */
    FindCallback<ParseObject> matchesListCallback = new FindCallback<ParseObject>() {
        public void done(List<ParseObject> scoreList, ParseException e) {

            // Cleared before the error check; on failure nothing new is shown and any previous
            // adapter stays.
            matches.clear();
            if (e == null) {
                //handle success.

                Log.d("MatchesObject", scoreList.toString());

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
                    // Missing Sostav1, Sostav2 and Info become empty strings, while the team,
                    // result, scorer and image strings may stay null.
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

                }

                // A new adapter is built for each answer and given the full list rather than a
                // per-round subset.
                matchesAdapter = new MatchesAdapter(matches, mContext);
                matchesRecyclerView.setAdapter(matchesAdapter);

            } else {
                //handle failure.
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so mContext is already set when the layout manager
        // and callback use it.
        mContext = getActivity();
    }
}
