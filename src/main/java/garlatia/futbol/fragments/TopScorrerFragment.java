/*
 * Shows a ranked list of top scorers loaded from the "TopScorrer" Parse class, with a banner ad
 * above it. onCreateView inflates the layout and requests the ad. If the instance's scorrers list
 * is still empty, it runs a background query sorted by "theNmb", and the callback fills scorrers
 * and attaches a ScorrerAdapter. If the list is already filled, for example when the view is
 * rebuilt for the same fragment instance, the adapter is attached at once with no query.
 * ScorrerAdapter reads scorrers by position, so the list must be complete before the adapter is
 * set.
 */
package garlatia.futbol.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import garlatia.futbol.LigaMX;
import garlatia.futbol.R;
import garlatia.futbol.model.Scorrer;

public class TopScorrerFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onCreate and later used by the adapter's superclass constructor and by Glide, so an
     * adapter must not be built before onCreate has run.
     */
    Context mContext;
    private ProgressBar progressBar;
    private ListView scorrerList;
    private ParseQuery<ParseObject> query;

    /**
     * Lives as long as the fragment instance rather than its view, so rows survive view recreation
     * and decide whether onCreateView queries again.
     */
    ArrayList<Scorrer> scorrers = new ArrayList<>();

    public TopScorrerFragment() {

    }

    /**
     * Returns a fresh instance with an empty scorer list, so its first onCreateView always starts
     * a query.
     */
    public static TopScorrerFragment newInstance() {
        return new TopScorrerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View V = inflater.inflate(R.layout.fragment_topsccorers, container, false);

        AdView mAdView = (AdView) V.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5512CDC2964FDB12580DDF273AD7A2C1")
                .build();
        mAdView.loadAd(adRequest);

        scorrerList = (ListView) V.findViewById(R.id.tableLV);
        progressBar = (ProgressBar) V.findViewById(R.id.progressBarScorrer);

        // The list stays empty after a failed query or a query that returned no rows, so in both
        // cases the next view creation queries again.
        if (scorrers.size() == 0) {

            query = ParseQuery.getQuery("TopScorrer");
            // The displayed rank is simply position plus one, so this sort on "theNmb" alone
            // decides which rank each row gets, whatever value theNmb holds.
            query.orderByAscending("theNmb");

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> scoreList, ParseException e) {

                    // On error nothing is listed and the progress bar is left visible.
                    if (e == null) {
                        // A query started by an earlier view of this fragment may answer too, so
                        // each answer replaces the list.
                        scorrers.clear();
                        for (int i = 0; i < scoreList.size(); i++) {

                            ParseObject parseObject = scoreList.get(i);

                            String name = parseObject.getString("Name");
                            ParseFile playerImage = parseObject.getParseFile("PlayerImage");
                            ParseFile logoImage = parseObject.getParseFile("LogoImage");
                            // Points are kept as the stored string and shown unchanged, with no
                            // numeric parsing.
                            String pts = parseObject.getString("Points");

                            scorrers.add(new Scorrer(playerImage, logoImage, name, pts));

                        }

                        // The adapter is attached only after the loop, so the ListView sees every
                        // row at once.
                        scorrerList.setAdapter(new ScorrerAdapter());

                        progressBar.setVisibility(View.GONE);

                    }

                }
            });

        } else {

            scorrerList.setAdapter(new ScorrerAdapter());

            progressBar.setVisibility(View.GONE);

        }

        return V;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    public class ScorrerAdapter extends ArrayAdapter<Scorrer> {

        /**
         * Backs the adapter with the fragment's own scorrers list, so the row count follows that
         * list; the layout passed here is not used for rows because getView inflates item_scorrer
         * itself.
         */
        public ScorrerAdapter() {
            super(mContext, R.layout.fragment_topsccorers, scorrers);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A recycled row is reused as is; every view in it is set again below, so no text from
            // its previous position remains.
            if (view == null) {

                view = getActivity().getLayoutInflater().inflate(
                        R.layout.item_scorrer, parent, false);
            }

            final TextView number = (TextView) view.findViewById(R.id.numberTextView);
            // Rank is position plus one, e.g. position 0 shows "1" and position 4 shows "5".
            number.setText(String.valueOf(position+1));

            final TextView pts = (TextView) view.findViewById(R.id.ptsTextView);
            pts.setText(scorrers.get(position).getPoeni());

            TextView name = (TextView) view.findViewById(R.id.nameTextView);
            name.setText(scorrers.get(position).getIme());

            ImageView playerImageView = (ImageView) view.findViewById(R.id.playerImageView);
            // Images load only when the file exists and LigaMX.isImagesActive is set; otherwise a
            // reused row drops the image it showed before.
            if (scorrers.get(position).getSlikaFudbaler() != null && LigaMX.isImagesActive){
                Glide.with(mContext)
                        .load(scorrers.get(position).getSlikaFudbaler().getUrl()).into(playerImageView);
            } else {
                Glide.clear(playerImageView);
            }

            ImageView logoImageView = (ImageView) view.findViewById(R.id.logoImageView);
            if (scorrers.get(position).getSlikaLogo() != null && LigaMX.isImagesActive){
                Glide.with(mContext)
                        .load(scorrers.get(position).getSlikaLogo().getUrl()).into(logoImageView);
            } else {
                Glide.clear(logoImageView);
            }

            return view;
        }
    }

}
