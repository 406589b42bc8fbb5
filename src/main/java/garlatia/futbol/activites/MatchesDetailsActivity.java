/*
 * Fills a match screen from string extras alone. Names and results go straight into text views,
 * badges load through Glide, and each squad text is split into Player rows for a PlayersAdapter
 * list. No backend call is made here, so the screen shows exactly what the opening intent carried.
 */
package garlatia.futbol.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import garlatia.futbol.LigaMX;
import garlatia.futbol.R;
import garlatia.futbol.adapters.PlayersAdapter;
import garlatia.futbol.model.Player;

/**
 * Opened from a match row: both teams' names, results and badges, and each side's squad.
 */
public class MatchesDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches_details);

        ((TextView) findViewById(R.id.homeNameTv)).setText(getIntent().getStringExtra("homeName"));
        ((TextView) findViewById(R.id.guestNameTv)).setText(getIntent().getStringExtra("guestName"));
        ((TextView) findViewById(R.id.homeResultTv)).setText(getIntent().getStringExtra("homeResult"));
        ((TextView) findViewById(R.id.guestResultTv)).setText(getIntent().getStringExtra("guestResult"));

        // A missing extra gives null, which loadBadge treats as no badge.
        loadBadge(getIntent().getStringExtra("homeImage"), (ImageView) findViewById(R.id.homeImageView));
        loadBadge(getIntent().getStringExtra("guestImage"), (ImageView) findViewById(R.id.guestImageView));

        ((ListView) findViewById(R.id.homeSquadLV)).setAdapter(new PlayersAdapter(this,
                R.layout.item_player_matches_details, getPlayers(getIntent().getStringExtra("homeSquad"))));
        ((ListView) findViewById(R.id.guestSquadLV)).setAdapter(new PlayersAdapter(this,
                R.layout.item_player_matches_details, getPlayers(getIntent().getStringExtra("guestSquad"))));
    }

    /**
     * MatchesAdapter puts no URL when the match names no badge; such a badge is not loaded.
     */
    private void loadBadge(String url, ImageView imageView) {
        // Both checks must pass; with images off no load starts at all and the view keeps whatever
        // the layout gives it.
        if (LigaMX.isImagesActive && url != null) {
            Glide.with(this).load(url).into(imageView);
        }
    }

    /**
     * One Player per comma-separated entry of the squad text.
     */
    private ArrayList<Player> getPlayers(String squad) {
        ArrayList<Player> players = new ArrayList<Player>();
        // A missing squad extra gives an empty list instead of a failure at split.
        if (squad == null) return players;
        // For example, "A, B,,C " splits into four pieces: "A", " B", "" and "C ". The empty piece
        // is skipped and the rest are trimmed, which gives rows A, B and C.
        for (String name : squad.split(",")) {
            // Only the name is filled; the other six constructor arguments are null, so a squad
            // row carries nothing but a name.
            if (name.trim().length() > 0) players.add(new Player(null, name.trim(), null, null, null, null, null));
        }
        return players;
    }
}
