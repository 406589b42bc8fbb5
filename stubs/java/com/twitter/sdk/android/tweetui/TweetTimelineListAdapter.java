/*
 * Stand-in for Twitter Kit's TweetTimelineListAdapter: Twitter can't be reached here, so it lists
 * the tweets the stand-in holds (stubs/res, tw__tweets) whose text holds the timeline's query.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import garlatia.futbol.R;

public class TweetTimelineListAdapter extends ArrayAdapter<String> {

    TweetTimelineListAdapter(Context context, ArrayList<String> tweets) {
        super(context, android.R.layout.simple_list_item_1, tweets);
    }

    public static class Builder {

        private Context context;
        private SearchTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(SearchTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        // The tweet rows are plain list items here, so the style is not applied.
        public Builder setViewStyle(int styleResId) {
            return this;
        }

        /**
         * Keeps local tw__tweets containing the query, ignoring case, instead of searching Twitter
         * as Twitter Kit does; a null query throws NullPointerException here.
         */
        public TweetTimelineListAdapter build() {
            ArrayList<String> tweets = new ArrayList<String>();
            for (String tweet : context.getResources().getStringArray(R.array.tw__tweets)) {
                if (tweet.toLowerCase().contains(timeline.query.toLowerCase())) tweets.add(tweet);
            }
            return new TweetTimelineListAdapter(context, tweets);
        }
    }
}
