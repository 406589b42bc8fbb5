/*
 * Turns a list of Match objects into RecyclerView rows showing both team names, their results, a
 * formatted date and a badge for each side. Each badge is either a network image loaded with Glide
 * from a fixed base path plus the match's image name, or a colored circle holding the team's first
 * letter when images are switched off or the match names no image. Tapping a row starts
 * MatchesDetailsActivity with that match's names, results, scorer data and full image URLs as
 * extras. The list passed in is kept by reference and read by row position throughout.
 */
package garlatia.futbol.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import garlatia.futbol.LigaMX;
import garlatia.futbol.R;
import garlatia.futbol.activites.MatchesDetailsActivity;
import garlatia.futbol.model.Match;

public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.ViewHolder> {


    /**
     * Rows are read by index from this list, and its size is the item count.
     */
    private ArrayList<Match> mDataset;

    private int lastPosition = -1;
    /**
     * Context used both for Glide loads and for starting the details screen from a row click.
     */
    private Context mContext;

    /**
     * Keeps the given list and context as passed; no copy of the list is made.
     */
    public MatchesAdapter(ArrayList<Match> myDataset,Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }


    /**
     * Each new row inflates item_matches without attaching it to the parent, since RecyclerView
     * attaches it itself; the holder then looks its child views up once.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_matches, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Every view of the row is set on each bind, and both badge branches set both the image and
     * circle visibility, so a reused row shows nothing left over from the match it showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //binds the data to view
        holder.homeTeam.setText(mDataset.get(position).getHomeTeam());
        holder.guestTeam.setText(mDataset.get(position).getGuestTeam());
        holder.homeTeamResult.setText(mDataset.get(position).getHomeTeamResult());
        holder.guestTeamResult.setText(mDataset.get(position).getGuestTeamResult());

        //transforms date from database to readable string
        DateFormat df = new SimpleDateFormat("MMMM dd HH:mm");

        // The date is formatted with the device's default locale and time zone, so a date of 5
        // March at 19:30 reads "March 05 19:30" in English; a new formatter is built on each bind.
        if (mDataset.get(position).getDate() != null) {
            String reportDate = df.format(mDataset.get(position).getDate());
            holder.dateText.setText(reportDate);
        } else {
            // A match with no date shows a slash in place of the date text.
            holder.dateText.setText("/");
        }
        // The image path is taken only when the global images switch is on and the match names a
        // home badge; the URL is the base path with that name appended.
        if (LigaMX.isImagesActive && mDataset.get(position).getHomeImg() != null) {
            Glide.with(mContext)
                    .load("https://s3.amazonaws.com/parseserver-s3/ligamx/" + mDataset.get(position).getHomeImg())
                    .into(holder.homeImageView);
            holder.homeImageView.setVisibility(View.VISIBLE);
            // The letter circle is hidden so only the loaded image shows.
            holder.homeTeamImageLayout.setVisibility(View.GONE);
        } else {
            holder.homeTeamImageLayout.setVisibility(View.VISIBLE);
            // Only the first character picks the color, tested in order: A–G blue, G–N red, N–T
            // green, T–Z purple. A boundary letter takes the earlier range, so "Guadalajara" is
            // blue, "Monterrey" red and "Tigres" green. A lowercase, accented or non-letter first
            // character matches no range and the background is left unchanged.
            if (!TextUtils.isEmpty(mDataset.get(position).getHomeTeam()) && mDataset.get(position).getHomeTeam().substring(0, 1).matches(".*[A-G].*")) {
                holder.homeTeamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.blue_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getHomeTeam()) && mDataset.get(position).getHomeTeam().substring(0, 1).matches(".*[G-N].*")) {
                holder.homeTeamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.red_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getHomeTeam()) && mDataset.get(position).getHomeTeam().substring(0, 1).matches(".*[N-T].*")) {
                holder.homeTeamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.green_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getHomeTeam()) && mDataset.get(position).getHomeTeam().substring(0, 1).matches(".*[T-Z].*")) {
                holder.homeTeamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.purple_circle));
            }
            // A missing or empty home name leaves the circle without a letter.
            holder.homeTeamImageLayoutTxtView.setText(TextUtils.isEmpty(mDataset.get(position).getHomeTeam()) ? "" : mDataset.get(position).getHomeTeam().substring(0, 1));
            holder.homeImageView.setVisibility(View.GONE);
        }

        // The guest badge follows the same rule as the home badge, using the guest image name.
        if (LigaMX.isImagesActive && mDataset.get(position).getGuestImg() != null) {
            Glide.with(mContext)
                    .load("https://s3.amazonaws.com/parseserver-s3/ligamx/" + mDataset.get(position).getGuestImg())
                    .into(holder.guestImageView);
            holder.guestImageView.setVisibility(View.VISIBLE);
            holder.guestTeamImageLayout.setVisibility(View.GONE);
        } else {
            holder.guestTeamImageLayout.setVisibility(View.VISIBLE);
            // Same color ranges as the home circle, applied to the guest name's first character.
            if (!TextUtils.isEmpty(mDataset.get(position).getGuestTeam()) && mDataset.get(position).getGuestTeam().substring(0, 1).matches(".*[A-G].*")) {
                holder.guestTeamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.blue_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getGuestTeam()) && mDataset.get(position).getGuestTeam().substring(0, 1).matches(".*[G-N].*")) {
                holder.guestTeamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.red_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getGuestTeam()) && mDataset.get(position).getGuestTeam().substring(0, 1).matches(".*[N-T].*")) {
                holder.guestTeamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.green_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getGuestTeam()) && mDataset.get(position).getGuestTeam().substring(0, 1).matches(".*[T-Z].*")) {
                holder.guestTeamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.purple_circle));
            }
            // Likewise for the guest name.
            holder.guestTeamImageLayoutTxtView.setText(TextUtils.isEmpty(mDataset.get(position).getGuestTeam()) ? "" : mDataset.get(position).getGuestTeam().substring(0, 1));
            holder.guestImageView.setVisibility(View.GONE);
        }

        //handle click on the item
        holder.itemHolder.setOnClickListener(new View.OnClickListener() {
            // The listener uses the position this row had when it was bound, not one looked up at
            // click time.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MatchesDetailsActivity.class);

                //put all the info while starting intent
                intent.putExtra("homeImage", mDataset.get(position).getHomeImg() == null ? null : "https://s3.amazonaws.com/parseserver-s3/ligamx/" + mDataset.get(position).getHomeImg());
                // The image extras are full URLs built from the same base path as the list badges,
                // or null for a team whose match names no badge.
                intent.putExtra("guestImage", mDataset.get(position).getGuestImg() == null ? null : "https://s3.amazonaws.com/parseserver-s3/ligamx/" + mDataset.get(position).getGuestImg());
                intent.putExtra("homeName", mDataset.get(position).getHomeTeam());
                intent.putExtra("guestName", mDataset.get(position).getGuestTeam());
                intent.putExtra("homeResult", mDataset.get(position).getHomeTeamResult());
                intent.putExtra("guestResult", mDataset.get(position).getGuestTeamResult());
                // Scorer values for each side go out under the homeSquad and guestSquad keys.
                intent.putExtra("homeSquad", mDataset.get(position).getHomeScorrer());
                intent.putExtra("guestSquad", mDataset.get(position).getGuestScorrer());

                //start intent
                mContext.startActivity(intent);

            }
        });


    }

    /**
     * Row count equals the list size at the time RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    //inner class for ViewHolders
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView homeTeam, guestTeam, homeTeamResult, guestTeamResult, dateText, homeTeamImageLayoutTxtView, guestTeamImageLayoutTxtView;
        public ImageView homeImageView, guestImageView;

        public LinearLayout itemHolder;

        public RelativeLayout homeTeamImageLayout, guestTeamImageLayout;

        /**
         * Looks each child view up once per inflated row; an id missing from item_matches would
         * leave its field null and fail on the first bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            homeTeam = (TextView) itemView.findViewById(R.id.HomeTeamTv);
            guestTeam = (TextView) itemView.findViewById(R.id.GuestTeamTv);
            homeTeamResult = (TextView) itemView.findViewById(R.id.homeTeamResultTv);
            guestTeamResult = (TextView) itemView.findViewById(R.id.guestTeamResultTv);
            dateText = (TextView) itemView.findViewById(R.id.dateTv);
            homeImageView = (ImageView) itemView.findViewById(R.id.homeImageView);
            guestImageView = (ImageView) itemView.findViewById(R.id.guestImgView);
            itemHolder = (LinearLayout) itemView.findViewById(R.id.itemMatchesHolder);

            homeTeamImageLayout = (RelativeLayout) itemView.findViewById(R.id.homeImageCircleLayout);
            guestTeamImageLayout =(RelativeLayout) itemView.findViewById(R.id.guestImageCircleLayout);

            homeTeamImageLayoutTxtView = (TextView) itemView.findViewById(R.id.homeImageCircleLayoutTextView);
            guestTeamImageLayoutTxtView = (TextView) itemView.findViewById(R.id.guestImageCircleLayoutTextView);
        }
    }
}
