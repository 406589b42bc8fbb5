/*
 * Shows one team's matches by passing the "teamName" extra to a TeamMatchesFragment as its
 * argument, and uses the same name as the title.
 */
package garlatia.futbol.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import garlatia.futbol.R;
import garlatia.futbol.fragments.TeamMatchesFragment;

/**
 * Opened from a standings row: shows the matches of the team named by the "teamName" extra.
 */
public class TableDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_details);

        String teamName = getIntent().getStringExtra("teamName");
        setTitle(teamName);

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another would put a second list in the container.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("teamName", teamName);
            TeamMatchesFragment fragment = new TeamMatchesFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
