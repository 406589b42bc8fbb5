/*
 * Loads the Parse class Teams, ordered by Number, into Team objects and shows them in a ListView
 * through TeamsAdapter, hiding the progress bar once the list is set. The teams list belongs to
 * the fragment instance rather than to the view. A view created later on the same instance
 * therefore reuses it without a new query, because the query runs only while the list is empty. A
 * banner ad is requested each time the view is built.
 */
package garlatia.futbol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import garlatia.futbol.R;
import garlatia.futbol.adapters.TeamsAdapter;
import garlatia.futbol.model.Team;

public class TeamsFragment extends Fragment {
    private Context mContext;

    /**
     * Cached rows; empty until the first successful answer.
     */
    private ArrayList<Team> teams = new ArrayList<>();

    /**
     * These point at the views from this instance's most recent onCreateView. The callback writes
     * to those views.
     */
    private ListView teamsList;
    private ProgressBar progressBar;

    public static TeamsFragment newInstance() {
        return new TeamsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the adapters built later get this context.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.fragment_teams, container, false);

        AdView mAdView = (AdView)V.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        teamsList = (ListView) V.findViewById(R.id.teamsLV);
        progressBar = (ProgressBar) V.findViewById(R.id.progressBarTeams);

        // An empty answer leaves teams empty, so the next view queries again.
        if (teams.size()==0){
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Teams");
            query.orderByAscending("Number");

            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> scoreList, ParseException e) {
                    // On failure nothing happens, so the progress bar stays visible and the list
                    // stays empty.
                    if (e == null) {
                        // A query started by an earlier view of this fragment may answer too, so
                        // each answer replaces the list.
                        teams.clear();
                        for (int i = 0; i < scoreList.size(); i++) {
                            ParseObject parseObject = scoreList.get(i);
                            String name = parseObject.getString("Name");
                            String sostav = parseObject.getString("Sostav");
                            // Team, coach and stadium images are kept as ParseFile references in
                            // each Team.
                            ParseFile teamImage = parseObject.getParseFile("Image");
                            String coachName = parseObject.getString("Coach");
                            ParseFile coachImage = parseObject.getParseFile("coachImg");
                            String stadiumName = parseObject.getString("stadiumName");
                            ParseFile stadiumImage = parseObject.getParseFile("stadiumImg");
                            Number number = parseObject.getNumber("Number");

                            teams.add(new Team(name, teamImage,number, sostav, coachName, coachImage, stadiumName, stadiumImage));

                        }

                        // A new TeamsAdapter wraps the shared teams list.
                        teamsList.setAdapter(new TeamsAdapter(mContext, teams));

                        progressBar.setVisibility(View.GONE);

                    }
                }
            });
        }else{
            // The cached list is shown at once, with no query and no wait.
            teamsList.setAdapter(new TeamsAdapter(mContext, teams));

            progressBar.setVisibility(View.GONE);
        }


        return V;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
