/*
 * Shows the league standings. The view attaches its RecyclerView adapter to the fragment's own
 * teams list at once, and then each onCreateView starts a Parse query. That query's callback
 * refills the same list and tells the adapter to redraw. The list starts empty, gets rows only
 * when the answer arrives, and stays as it was on an error.
 */
package garlatia.futbol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import garlatia.futbol.R;
import garlatia.futbol.adapters.TableAdapter;
import garlatia.futbol.model.Team;

/**
 * Shows the standings from the "Table" class in ascending "Number" order.
 */
public class TableFragment extends Fragment {

    /**
     * Set in onCreate from getActivity, so it is ready before onCreateView builds the layout
     * manager and adapter.
     */
    private Context mContext;

    /**
     * The adapter holds this same list, so the callback changes it in place and never replaces it.
     */
    private ArrayList<Team> teams = new ArrayList<>();

    private RecyclerView tableRecyclerView;

    public static TableFragment newInstance() {
        return new TableFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.fragment_table, container, false);

        tableRecyclerView = (RecyclerView) V.findViewById(R.id.tableRecyclerView);
        tableRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        tableRecyclerView.setAdapter(new TableAdapter(mContext, teams));

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Table");
        query.orderByAscending("Number");

        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    // Clearing first means a view made anew, which starts another query, replaces
                    // the rows and does not add a second copy.
                    teams.clear();
                    for (int i = 0; i < scoreList.size(); i++) {
                        ParseObject parseObject = scoreList.get(i);
                        // Number is read as a Number and the other stats as strings, so the Table
                        // class has to store them that way; a missing column gives null.
                        teams.add(new Team(parseObject.getString("Name"), parseObject.getParseFile("Image"),
                                parseObject.getNumber("Number"), parseObject.getString("MP"),
                                parseObject.getString("Dif"), parseObject.getString("Pts"),
                                parseObject.getString("Sostav"), false));
                    }
                    // Needed because the adapter was attached before the data came; Parse runs
                    // this callback on the main thread, where touching the adapter is allowed.
                    tableRecyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    e.printStackTrace();
                }
            }
        });

        return V;
    }
}
