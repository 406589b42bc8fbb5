package com.parse;

import android.content.Context;

/**
 * Robolectric makes a new Application, and so a new Parse.initialize, for each test, while Parse
 * keeps its state in statics: this clears them after each test.
 */
public class ParseReset {

    public static void reset() {
        Parse.eventuallyQueue = null;
        Parse.destroy();
        ParseRequest.setDefaultInitialRetryDelay(ParseRequest.DEFAULT_INITIAL_RETRY_DELAY);
    }

    /** Points Parse at another server, retrying a failed request after a short wait. */
    public static void connectTo(Context context, String server) {
        reset();
        ParseRequest.setDefaultInitialRetryDelay(10);
        Parse.initialize(new Parse.Configuration.Builder(context).applicationId("futbol").server(server).build());
    }
}
