/*
 * Lists teams through an ArrayAdapter, each row showing a number, a name and a badge that is
 * either a Glide image or a first-letter colored circle. A recycled convertView is reused when
 * given, and its child views are looked up on every call. The row's position is stored as a view
 * tag, and a tap on the team layout reads its position from the clicked view's tag and opens
 * TeamDetailsActivity with stadium, coach and team details, but only for teams that have a stadium
 * image.
 */
package garlatia.futbol.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import garlatia.futbol.LigaMX;
import garlatia.futbol.R;
import garlatia.futbol.activites.TeamDetailsActivity;
import garlatia.futbol.model.Team;

public class TeamsAdapter extends ArrayAdapter<Team> {

    private ArrayList<Team> teams;
    private Context mContext;

    public TeamsAdapter(Context context, ArrayList<Team> data) {
        // getView below inflates item_team itself rather than the resource handed to the
        // superclass.
        super(context, R.layout.fragment_teams, data);

        mContext = context;

        teams = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to offer.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team, parent, false);
        }

        // Each bind overwrites the tag with the current position, so a reused view always carries
        // the position it now shows.
        convertView.setTag(position);

        TextView title = (TextView) convertView.findViewById(R.id.nameText);
        title.setText(teams.get(position).getName());

        //set the team number
        TextView number = (TextView) convertView.findViewById(R.id.numberTextView);
        number.setText(String.valueOf(teams.get(position).getNumber()));

        //initialize layout items if there are no logo
        LinearLayout teamLayout = (LinearLayout) convertView.findViewById(R.id.teamlayout);
        RelativeLayout teamImageLayout = (RelativeLayout) convertView.findViewById(R.id.imageCircleLayout);
        TextView teamImageLayoutTxtView = (TextView) convertView.findViewById(R.id.imageCircleLayoutTextView);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.parseImageView);

        //set the image if there is one
        if (teams.get(position).getImage() != null && LigaMX.isImagesActive) {
            Glide.with(mContext).load(teams.get(position).getImage().getUrl()).into(imageView);
            imageView.setVisibility(View.VISIBLE);
            teamImageLayout.setVisibility(View.GONE);
        } else {
            //set the color of layout
            teamImageLayout.setVisibility(View.VISIBLE);
            // Colors follow the first letter in order: A–G blue, G–N red, N–T green, T–Z purple,
            // so "Monterrey" is red and "Tigres" green. Other first characters set no background.
            if (!TextUtils.isEmpty(teams.get(position).getName()) && teams.get(position).getName().substring(0, 1).matches(".*[A-G].*")) {
                teamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.blue_circle));
            } else if (!TextUtils.isEmpty(teams.get(position).getName()) && teams.get(position).getName().substring(0, 1).matches(".*[G-N].*")) {
                teamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.red_circle));
            } else if (!TextUtils.isEmpty(teams.get(position).getName()) && teams.get(position).getName().substring(0, 1).matches(".*[N-T].*")) {
                teamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.green_circle));
            } else if (!TextUtils.isEmpty(teams.get(position).getName()) && teams.get(position).getName().substring(0, 1).matches(".*[T-Z].*")) {
                teamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.purple_circle));
            }
            // A missing or empty name leaves the circle without a letter.
            teamImageLayoutTxtView.setText(TextUtils.isEmpty(teams.get(position).getName()) ? "" : teams.get(position).getName().substring(0, 1));
            imageView.setVisibility(View.GONE);
        }
        //set the on click
        teamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local position comes from the clicked view's tag, not from the getView
                // parameter it shadows.
                int position = (Integer) v.getTag();
                Log.d("position", String.valueOf(position));
                // Teams without a stadium image ignore the tap and open nothing.
                if (teams.get(position).getStadiumImage() != null) {
                    Intent intent = new Intent(mContext, TeamDetailsActivity.class);

                    // Stadium and coach images are passed on as URL strings taken from their image
                    // objects.
                    intent.putExtra("stadiumImageUrl", teams.get(position).getStadiumImage().getUrl());

                    intent.putExtra("stadiumName", teams.get(position).getStadiumName());
                    intent.putExtra("coachName", teams.get(position).getCoachName());

                    intent.putExtra("coachImageUrl", teams.get(position).getCoachImage().getUrl());
                    intent.putExtra("teamName", teams.get(position).getName());

                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
