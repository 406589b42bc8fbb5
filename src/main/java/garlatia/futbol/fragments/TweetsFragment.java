/*
 * Shows a live search timeline of tweets tagged #LigaMX in a ListFragment, under a banner ad. The
 * timeline is built once per fragment instance, while each onCreateView builds a new dark-styled
 * TweetTimelineListAdapter over it and hands that adapter to the ListFragment.
 */
package garlatia.futbol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import garlatia.futbol.R;

public class TweetsFragment extends ListFragment {

    private Context mContext;
    /**
     * Built at field initialization, so every adapter this instance creates shares the same search
     * timeline.
     */
    SearchTimeline searchTimeline = new SearchTimeline.Builder().query("#LigaMX").build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View V = inflater.inflate(R.layout.fragment_tweets, container, false);

        AdView mAdView = (AdView) V.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5512CDC2964FDB12580DDF273AD7A2C1")
                .build();
        mAdView.loadAd(adRequest);

        mContext = getActivity();

        // TWITTER TWEETS
        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(mContext)
                .setTimeline(searchTimeline)
                .setViewStyle(R.style.tw__TweetDarkStyle)
                .build();
        // ListFragment needs the inflated layout to contain a ListView with the id
        // android:id/list, where this adapter is shown.
        setListAdapter(adapter);

        return V;

    }

}
