/*
 * Starts the Parse client once per process with the application id, client key and server URL from
 * string resources, and keeps the application context and three static flags for other screens to
 * read later.
 */
package garlatia.futbol;

import android.app.Application;
import android.content.Context;

import com.parse.Parse;

/**
 * The app's Application: connects Parse to the server named in res/values/settings.xml and holds
 * the flags that MatchesFragment reads from the Selection row.
 */
public class LigaMX extends Application {

    /**
     * Static and false until something sets it, so every image load that checks it is skipped
     * until then.
     */
    public static boolean isImagesActive;
    public static boolean isInterestialActive;
    public static int interestialRate;

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }

    public static Context getAppContext() {
        return mContext;
    }
}
