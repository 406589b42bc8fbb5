/*
 * Sits in com.parse, the package of the Parse members it touches. reset clears Parse's static
 * state after each test, and connectTo restarts the client against a given server.
 */
package com.parse;

import android.content.Context;

/**
 * Robolectric makes a new Application, and so a new Parse.initialize, for each test, while Parse
 * keeps its state in statics: this clears them after each test.
 */
public class ParseReset {

    /**
     * Does what Parse.destroy() does but for the command cache's onDestroy, which fails under
     * Robolectric, and which Parse.initialize may still be making on a background thread.
     */
    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
        // Restores the default retry delay that connectTo lowers, so a later test gets normal
        // retries.
        ParseRequest.setDefaultInitialRetryDelay(ParseRequest.DEFAULT_INITIAL_RETRY_DELAY);
    }

    /** Points Parse at another server, retrying a failed request after a short wait. */
    public static void connectTo(Context context, String server) {
        reset();
        // Set before initialize, so requests to a server that never answers fail and retry
        // quickly, and the tests' waits are not used up.
        ParseRequest.setDefaultInitialRetryDelay(10);
        Parse.initialize(new Parse.Configuration.Builder(context).applicationId("futbol").server(server).build());
    }
}
