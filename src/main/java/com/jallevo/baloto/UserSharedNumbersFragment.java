/*
 * Shows statistics of numbers that users share, fetched from a remote service, as a sortable list
 * on screen 7. onCreateView sizes the stat arrays from the game configuration and sets the default
 * order; when stats are enabled and local stats exist, it calls loadSharedStats. That method posts
 * the registration id from a background AsyncTask, records a user column with the returned draw
 * id, and converts the JSON into number and bonus stats through StatsDatabase. It then calls
 * refreshStats, which sorts the stats, builds the rows and installs a new list adapter. Header
 * clicks set a new order and call refreshStats again, and the refresh menu item repeats the fetch.
 */
package com.jallevo.baloto;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DataStore;
import com.jallevo.educatednumbers.DialogConfig;
import com.jallevo.educatednumbers.JsonPoster;
import com.jallevo.educatednumbers.NetworkChecker;
import com.jallevo.educatednumbers.StatRow;
import com.jallevo.educatednumbers.StatsAdapter;
import com.jallevo.educatednumbers.StatsDatabase;
import com.jallevo.educatednumbers.UiUtils;
import com.jallevo.educatednumbers.UserColumn;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSharedNumbersFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until the first refreshStats; onClick ignores header clicks while it is null, so
     * sorting has no effect before data arrives.
     */
    ArrayList<StatRow> statRows;
    /**
     * Sized in onCreateView from the game configuration, then replaced by the array
     * readSharedStats returns.
     */
    StatsDatabase.NumberStat[] numberStats;
    /**
     * Replaced from the response only when the game has a bonus; otherwise refreshStats receives
     * the array sized from bonusCount in onCreateView.
     */
    StatsDatabase.NumberStat[] bonusStats;
    
    /**
     * Replaced on each header click by a new StatsOrder that sets only the clicked column's field,
     * to 1 or 2.
     */
    StatsDatabase.StatsOrder statsOrder;

    private View rootView;

    /**
     * Fetches only when the device is connected and a registration id exists; otherwise it shows a
     * toast for the first missing condition and leaves the current stats unchanged.
     */
    private void loadSharedStats() {
        //check if there is access on the Internet
        NetworkChecker networkChecker = new NetworkChecker(getActivity());
        if(networkChecker.isConnected() && MainActivityFragment.hasRegistrationId()) {
            // Declared final so the task's callbacks can use it; each of the three branches in
            // onPostExecute dismisses it.
            final ProgressDialog progress = new ProgressDialog(getActivity());

            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    String sURL = "https://numbers-service.example/getusrnumsstat.php";
                    // plusplus is sent as "1" or "0", taken from NumberGameLayout.plusPlus.
                    String urlParameters = "regID=" + MainActivityFragment.getRegistrationId() + "&plusplus=" +
                            (NumberGameLayout.plusPlus ? "1" : "0");

                    // Runs off the UI thread; a null result is treated as a failure in
                    // onPostExecute and shows the problem dialog.
                    return JsonPoster.post(getActivity(), sURL, urlParameters);
                }

                @Override
                protected void onPreExecute(){
                    super.onPreExecute();
                    // Disables touch while the fetch runs, together with the progress dialog
                    // below, which cannot be cancelled.
                    UiUtils.setTouchEnabled(getActivity(), false);

                    // set progress bar with custom message
                    progress.setTitle(getString(R.string.genMsgReadData));
                    progress.setMessage(getString(R.string.readingDataPleaseWait));

                    progress.setCancelable(false);
                    progress.show();
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    // A screen left or rotated while the fetch ran drops its result.
                    if (!isAdded()) {
                        progress.dismiss();
                        return;
                    }
                    //dismiss the loading dialog
                    if(jsonObject != null) {
                        //get drawID of draw from JSON
                        String drawID = "";
                        try {
                            drawID = jsonObject.getJSONArray("JsonRespDrawID").getJSONObject(0).
                                    getString("drawID");
                        } catch (JSONException e) {
                            AppUtils.log("Shared numbers remote data JSONException", e.toString());
                        }
                        try {
                            DataStore.addUserColumn(((MainActivityFragment)getActivity()).getDatabase(),
                                    UserColumn.create(getActivity().getResources().
                                            getStringArray(R.array.nav_drawer_items)[7],
                                            getActivity().getString(R.string.addUserColumnDrawIDTitle), drawID,
                                            null, true, false, null));
                        } catch (NullPointerException e) {
                            // A NullPointerException while adding the column is only logged, so
                            // the stats below still load.
                            AppUtils.log("Shared numbers remote data NullPointerException",
                                    e.toString());
                        }

                        //get stats
                        StatsDatabase db = new StatsDatabase(getActivity(),"jallevo.baloto.db", MainActivityFragment.game);
                        SharedPreferences myPrefs = AppUtils.getPreferences(getActivity());
                        // Number of draws passed to readSharedStats; 20 when the preference was
                        // never saved.
                        int noOfDraws = myPrefs.getInt("hotColdNoOfDraws", 20);
                        numberStats = db.readSharedStats(false, jsonObject, noOfDraws);
                        if (MainActivityFragment.game.game.hasBonus)
                            bonusStats = db.readSharedStats(true, jsonObject, noOfDraws);
                        // Uses the order already chosen, so a refresh keeps the user's current
                        // sort.
                        refreshStats(statsOrder);

                        UiUtils.setHighlighted(rootView.findViewById(R.id.tViewStatsTotalHotCold), true);
                        progress.dismiss();
                    } else {
                        progress.dismiss();
                        UiUtils.showMessageDialog(getActivity(), getString(R.string.unknownProblemTitle),
                                getString(R.string.unknownProblemText), R.drawable.warning,
                                getActivity().getResources().getString(R.string.wordAcceptValueWindowButton));
                    }
                    UiUtils.setTouchEnabled(getActivity(), true);
                }
            }.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null, null, null});
        } else {
            // Reports the first failed condition: no connection takes precedence over a missing
            // registration id.
            if(!networkChecker.isConnected())
                Toast.makeText(getActivity(), getResources().getString(R.string.noInternetTitle), Toast.LENGTH_LONG).show();
            else if(!MainActivityFragment.hasRegistrationId())
                Toast.makeText(getActivity(), getResources().getString(R.string.unknownProblemText), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sorts both stat arrays by order, rebuilds the list rows from them, updates the header
     * indicators and installs a new adapter. It writes the sorted arrays and statRows back to the
     * fields, so later clicks re-sort the already sorted data.
     */
    private void refreshStats(StatsDatabase.StatsOrder order) {
        //get stats from the database
        StatsDatabase db = new StatsDatabase(getActivity(), MainActivityFragment.game);

        //sort the array depending on the method
        numberStats = db.sortStats(numberStats, order);
        if (MainActivityFragment.game.game.hasBonus) {
            bonusStats = db.sortStats(bonusStats, order);
        }

        statRows = db.buildStatRows(numberStats, bonusStats,
                null, true);

        db.updateSortHeaders(rootView, order);

        ListView lv = rootView.findViewById(R.id.numbers_stats_main_layout);
        //instantiate the custom StatsAdapter
        StatsAdapter adapter = new StatsAdapter(getActivity(), statRows);
        // A new adapter is set on every refresh instead of updating the previous one.
        lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences myPrefs = AppUtils.getPreferences(getActivity());
        // Header clicks do nothing when stats are turned off, or before the first load has built
        // statRows.
        if (!myPrefs.getBoolean("usrChooseStats", true) || statRows == null)
            return;

        // A fresh order leaves every other column unset, so only the clicked header carries a
        // direction.
        StatsDatabase.StatsOrder newOrder = new StatsDatabase.StatsOrder();

        int intOrder = 1;
        switch (v.getId()) {
            case R.id.tViewStatsDelay:
                // Toggle rule shared by all four cases: an unsorted column (0) starts at 1, 1
                // becomes 2, and 2 goes back to 1. Clicking Delay three times from the default
                // order gives 1, then 2, then 1.
                intOrder = (statsOrder.byDelay != 0) ?
                        ((statsOrder.byDelay == 1) ? 2 : 1) : 1;
                newOrder.byDelay = intOrder;
                statsOrder = newOrder;
                break;
            case R.id.tViewStatsNumber:
                intOrder = (statsOrder.byNumber != 0) ?
                        ((statsOrder.byNumber == 1) ? 2 : 1) : 1;
                newOrder.byNumber = intOrder;
                statsOrder = newOrder;
                break;
            case R.id.tViewStatsTotal:
                intOrder = (statsOrder.byTotal != 0) ?
                        ((statsOrder.byTotal == 1) ? 2 : 1) : 1;
                newOrder.byTotal = intOrder;
                statsOrder = newOrder;
                break;
            case R.id.tViewStatsNumberUser:
                intOrder = (statsOrder.byUserNumber != 0) ?
                        ((statsOrder.byUserNumber == 1) ? 2 : 1) : 1;
                newOrder.byUserNumber = intOrder;
                statsOrder = newOrder;
                break;
        }
        refreshStats(statsOrder);
    }
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    StatsDatabase.inflateStatsMenu(menu, inflater, true);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogConfig.GameConfig gameConfig = MainActivityFragment.game.game;
        numberStats = new StatsDatabase.NumberStat[gameConfig.numbersCount];
        bonusStats = new StatsDatabase.NumberStat[gameConfig.bonusCount];

        // Default order is user's shared number stats
        statsOrder = new StatsDatabase.StatsOrder();
        // Because the user-number column starts at 2, the first click on its header turns it to 1.
        statsOrder.byUserNumber = 2;

        /** Inflating the layout for this fragment */
        ((MainActivityFragment)getActivity()).setCurrentScreen(7, false);
        rootView = inflater.inflate(R.layout.numbers_stats_main_3, container, false);

        NumberGameLayout.bindLayout(MainActivityFragment.game, MainActivityFragment.screenLayout, rootView, 7);

        /** Find if we need stats */
        SharedPreferences myPrefs = AppUtils.getPreferences(getActivity());

        if (myPrefs.getBoolean("usrChooseStats", true)) {

            /** Find if stats exist in the database for this game and load them to display */
            if (StatsDatabase.hasStats(getActivity(), "jallevo.baloto.db", MainActivityFragment.game)) {
                loadSharedStats();
            }

            /** Set tViewOnClickListener to execute actions */
            rootView.findViewById(R.id.tViewStatsDelay).setOnClickListener(this);
            rootView.findViewById(R.id.tViewStatsNumber).setOnClickListener(this);
            rootView.findViewById(R.id.tViewStatsTotal).setOnClickListener(this);
            rootView.findViewById(R.id.tViewStatsNumberUser).setOnClickListener(this);

            /* enable the options menu with the refresh action */
            setHasOptionsMenu(true);
        } else
            Toast.makeText(getActivity(), getString(R.string.noDataChosenMsg), Toast.LENGTH_LONG).show();

        // Runs whether or not stats are enabled.
        StatsDatabase.setupStatsLayout(rootView);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // handle item selection
        if (item.getItemId() == R.id.actionBar_userSharedNumbersRefresh) {
            /** Find if stats exist in the database for this game and load them to display */
            if (StatsDatabase.hasStats(getActivity(), "jallevo.baloto.db", MainActivityFragment.game)) {
                loadSharedStats();
            }
        }
        // Returns true for every item, including ones not handled here, which marks each of them
        // as consumed.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracked on every start, so each return to this screen is counted.
        MainActivityFragment.trackScreen(getActivity(), getResources().getString(R.string.screenUserSharedNumbers));
    }
}
