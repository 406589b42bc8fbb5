/*
 * Shows a standings table as RecyclerView rows with a position number, team name, the MP, Dif and
 * Pts values and a badge. All rows use one layout and one holder type, so onBindViewHolder casts
 * each holder and hands it to bindTableItem. The badge is a Glide image from the team's image URL
 * when images are on and the team has one, otherwise a colored circle with the name's first
 * letter. Tapping a row opens TableDetailsActivity with only the team name as an extra.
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

import java.util.ArrayList;

import garlatia.futbol.LigaMX;
import garlatia.futbol.R;
import garlatia.futbol.activites.TableDetailsActivity;
import garlatia.futbol.model.Team;

public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Team> mDataset;
    private Context mContext;

    /**
     * Stores the context and list as given; rows are read from this same list by position.
     */
    public TableAdapter(Context context, ArrayList<Team> myDataset) {
        mContext = context;
        mDataset = myDataset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_table, parent, false);
        // Every row gets a ViewHolderTableItem, which the cast in onBindViewHolder relies on.
        return new ViewHolderTableItem(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTableItem((ViewHolderTableItem) holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Sets every view of the row on each call so a reused holder shows only this team's values.
     */
    private void bindTableItem(ViewHolderTableItem holder, final int position) {

        //binds the data to view
        if (mDataset.get(position) != null && mDataset.get(position).getNumber() != null) {
            holder.number.setText(mDataset.get(position).getNumber().toString());
        } else {
            // A missing number is shown as blank text rather than leaving the previous row's
            // number.
            holder.number.setText("");
        }
        holder.title.setText(mDataset.get(position).getName());
        holder.mp.setText(mDataset.get(position).getMP());
        holder.dif.setText(mDataset.get(position).getDif());
        holder.pts.setText(mDataset.get(position).getPts());

        // The inner check repeats the outer one, so the image is loaded exactly when the outer
        // condition holds.
        if (LigaMX.isImagesActive && mDataset.get(position).getImage() != null) {
            if (LigaMX.isImagesActive) {
                Glide.with(mContext)
                        .load(mDataset.get(position).getImage().getUrl())
                        .into(holder.imageView);
            }
            holder.imageView.setVisibility(View.VISIBLE);
            holder.teamImageLayout.setVisibility(View.GONE);
        } else {
            holder.teamImageLayout.setVisibility(View.VISIBLE);
            // First-letter color rule, tested in order: A–G blue, G–N red, N–T green, T–Z purple;
            // "Guadalajara" is blue, "Monterrey" red, "Tigres" green. A first character outside
            // uppercase A–Z sets no background.
            if (!TextUtils.isEmpty(mDataset.get(position).getName()) && mDataset.get(position).getName().substring(0, 1).matches(".*[A-G].*")) {
                holder.teamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.blue_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getName()) && mDataset.get(position).getName().substring(0, 1).matches(".*[G-N].*")) {
                holder.teamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.red_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getName()) && mDataset.get(position).getName().substring(0, 1).matches(".*[N-T].*")) {
                holder.teamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.green_circle));
            } else if (!TextUtils.isEmpty(mDataset.get(position).getName()) && mDataset.get(position).getName().substring(0, 1).matches(".*[T-Z].*")) {
                holder.teamImageLayout.setBackground(ContextCompat.getDrawable(LigaMX.getAppContext(), R.drawable.purple_circle));
            }
            // A missing or empty name leaves the circle without a letter.
            holder.teamImageLayoutTxtView.setText(TextUtils.isEmpty(mDataset.get(position).getName()) ? "" : mDataset.get(position).getName().substring(0, 1));
            holder.imageView.setVisibility(View.GONE);
        }

        // The click uses the position captured at bind time and passes only the team name on.
        holder.containter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TableDetailsActivity.class);
                intent.putExtra("teamName", mDataset.get(position).getName());
                mContext.startActivity(intent);
            }
        });
    }

    public class ViewHolderTableItem extends RecyclerView.ViewHolder {
        public TextView title, number, mp, dif, pts, teamImageLayoutTxtView;
        public ImageView imageView;
        public LinearLayout containter;
        public RelativeLayout teamImageLayout;

        /**
         * Looks the row's child views up once, keyed by the ids in item_table.
         */
        public ViewHolderTableItem(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.numberTv);
            title = (TextView) itemView.findViewById(R.id.nameTv);
            mp = (TextView) itemView.findViewById(R.id.mpTv);
            dif = (TextView) itemView.findViewById(R.id.difTv);
            pts = (TextView) itemView.findViewById(R.id.ptsTv);
            imageView = (ImageView) itemView.findViewById(R.id.parseImageView);
            containter = (LinearLayout) itemView.findViewById(R.id.rlt);

            teamImageLayout = (RelativeLayout) itemView.findViewById(R.id.imageCircleLayout);
            teamImageLayoutTxtView = (TextView) itemView.findViewById(R.id.imageCircleLayoutTextView);
        }
    }
}
