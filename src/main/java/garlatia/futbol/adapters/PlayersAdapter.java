package garlatia.futbol.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import garlatia.futbol.LigaMX;
import garlatia.futbol.R;
import garlatia.futbol.model.Player;

/**
 * Shows Player rows with name, role and an optional photo. Rows are read from its own players
 * list, which ArrayAdapter also holds and counts.
 */
public class PlayersAdapter extends ArrayAdapter<Player> {

    private ArrayList<Player> players;

    public PlayersAdapter(Context context, int resource, ArrayList<Player> items) {
        super(context, resource, items);
        players = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused, and a new one is inflated only when it is missing.
        Player player = players.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_matches_details, parent, false);
        }

        // The photo loads only when images are enabled and the player has one. Otherwise a reused
        // row drops the photo it showed before.
        if(LigaMX.isImagesActive && player.getImage() != null) {

            if (LigaMX.isImagesActive) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

                Glide.with(getContext()).load(player.getImage().getUrl()).into(imageView);
            }
        } else {
            Glide.clear((ImageView) convertView.findViewById(R.id.imageView));
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(player.getName());

        TextView role = (TextView) convertView.findViewById(R.id.role);
        role.setText(player.getUloga());

        return convertView;
    }
}
