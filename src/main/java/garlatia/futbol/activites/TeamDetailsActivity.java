/*
 * Shows a team's details from intent extras only. Three texts are set directly, and when images
 * are on, the stadium and coach pictures are loaded by Glide from their URL extras.
 */
package garlatia.futbol.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import garlatia.futbol.LigaMX;
import garlatia.futbol.R;

/**
 * Opened from a team with a stadium image: the team's name, its stadium and its coach.
 */
public class TeamDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_details);

        ((TextView) findViewById(R.id.teamNameTv)).setText(getIntent().getStringExtra("teamName"));
        ((TextView) findViewById(R.id.stadiumNameTv)).setText(getIntent().getStringExtra("stadiumName"));
        ((TextView) findViewById(R.id.coachNameTv)).setText(getIntent().getStringExtra("coachName"));

        // The flag is read from LigaMX's static each time the screen opens; when it is false
        // neither request is made and both image views keep their layout content.
        if (LigaMX.isImagesActive) {
            Glide.with(this).load(getIntent().getStringExtra("stadiumImageUrl"))
                    .into((ImageView) findViewById(R.id.stadiumImageView));
            Glide.with(this).load(getIntent().getStringExtra("coachImageUrl"))
                    .into((ImageView) findViewById(R.id.coachImageView));
        }
    }
}
