/*
 * Stand-in for Twitter Kit's SearchTimeline: Twitter can't be reached here, so a timeline is just
 * its search query, which TweetTimelineListAdapter applies to the tweets the stand-in holds.
 */
package com.twitter.sdk.android.tweetui;

public class SearchTimeline {

    final String query;

    SearchTimeline(String query) {
        this.query = query;
    }

    public static class Builder {

        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        /**
         * Builds even with a null query, unlike Twitter Kit, which refuses one.
         */
        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
