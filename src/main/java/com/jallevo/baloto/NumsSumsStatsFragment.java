/*
 * Shows the number-sums statistics screen. onCreateView inflates the layout, fills in or hides the
 * upgrade prompt, starts a background StatsTask for a query with number sums enabled, and makes
 * this fragment the click and long-click listener for the screen's views. Each click is first
 * offered to StatisticsHelper.handleClick: a returned query replaces the kept one, while a null
 * return, like any long press, opens the result details for the pressed view. The four fields are
 * assigned only in onCreateView and used by the click handlers and the export item, so those work
 * only once the view exists.
 */
package com.jallevo.baloto;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DataExport;
import com.jallevo.educatednumbers.DrawNumbers;
import com.jallevo.educatednumbers.GameInfo;
import com.jallevo.educatednumbers.LabelBuilder;
import com.jallevo.educatednumbers.Results;
import com.jallevo.educatednumbers.StatisticsHelper;

import java.text.MessageFormat;

public class NumsSumsStatsFragment extends Fragment implements
        View.OnClickListener, View.OnLongClickListener {
    /**
     * Root of the inflated layout; DrawDatabase, the query and the export all receive it to reach
     * the screen's views.
     */
    private View rootView;
    private StatisticsHelper dbHelper;
    /**
     * Holds the query between clicks and is swapped for whatever non-null query handleClick
     * returns.
     */
    private StatisticsHelper.StatsQuery query;
    private StatisticsHelper.StatsAdapter queryAdapter;

    public NumsSumsStatsFragment() {
    }

    /**
     * Gets the last draw from a new DrawDatabase and the draw numbers from the host activity,
     * builds their labels and shows the results for the pressed view's id.
     */
    private void openDetails(View v) {
        DrawDatabase drawDatabase = new DrawDatabase(
                getActivity(), "jallevo.baloto.db", MainActivityFragment.game,
                MainActivityFragment.appState, null, rootView);
        AppUtils.Draw lastDraw = drawDatabase.getLastDraw();
        // Requires a MainActivityFragment host; any other activity makes this cast throw
        // ClassCastException.
        DrawNumbers drawNums = ((MainActivityFragment) getActivity()).getDrawNumbers();

        Results.show(
                this.getActivity(), MainActivityFragment.game, lastDraw, v.getId(),
                LabelBuilder.build(drawNums,
                        new GameInfo(MainActivityFragment.game), true),
                drawNums, null);

    }

    @Override
    public void onClick(View v) {
        // Refilled on every click because the kept query may be one handleClick created, and it
        // must reference the current activity and root view.
        query.activity = this.getActivity();
        query.game = MainActivityFragment.game;
        query.dbName = "jallevo.baloto.db";
        query.rootView = rootView;
        StatisticsHelper.StatsQuery tmpQuery = StatisticsHelper.handleClick(
                v.getId(), query, dbHelper, queryAdapter);

        // Null means the view id was not a statistics control for handleClick, so its details open
        // instead.
        if (tmpQuery == null) {
            openDetails(v);
        } else {
            query = tmpQuery;
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        StatisticsHelper.createOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set to true to use menu also
        this.setHasOptionsMenu(true);
        ((MainActivityFragment) this.getActivity()).setCurrentScreen(4, false);
        rootView = inflater.inflate(
                R.layout.extened_statistics_screen_nums_sums, container, false);
        NumberGameLayout.bindLayout(MainActivityFragment.game, MainActivityFragment.screenLayout,
                rootView, 4);
        // Above zero, MessageFormat places the upgrade level in the prompt text; at zero, the
        // separator and message container are set to GONE.
        if (MainActivityFragment.game.settings.upgradeLevel > 0) {
            ((TextView) rootView.findViewById(R.id.popupWindowTvUpgrade))
                    .setText(MessageFormat.format(getActivity().getString(R.string.purchaseMsgToUpgradeVersion), MainActivityFragment.game.settings.upgradeLevel));

            Button upgradeButton = rootView.
                    findViewById(R.id.popupWindowBtnUpgrade);
            upgradeButton
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The user level comes from preferences at tap time and is 1 if it was
                            // never stored.
                            AppUtils.showUpgradeDialog(
                                    getActivity(),
                                    ((MainActivityFragment) getActivity())
                                            .getPurchaseHelper(),
                                    MainActivityFragment.premiumState,
                                    MainActivityFragment.appState, null,
                                    AppUtils.getPreferences(getActivity()).getInt(
                                            "savedUserLevel", 1), rootView);

                        }
                    });
        } else {
            rootView.findViewById(R.id.upgradeButtonSeperator).setVisibility(View.GONE);
            rootView.findViewById(R.id.upgradeMsgContainer).setVisibility(View.GONE);
        }


        StatisticsHelper.setupDoubleLines(rootView, MainActivityFragment.game.settings.doubleLines, View.GONE);

        dbHelper = new StatisticsHelper(getActivity());
        queryAdapter = new StatisticsHelper.StatsAdapter();
        // The first query enables number sums only, sorted on lastAppearDrawID with the ascending
        // flag off.
        query = new StatisticsHelper.StatsQuery();
        query.numsSumsEnabled = true;
        query.numsSumsOrder = "order by lastAppearDrawID";
        query.numsSumsAsc = false;
        query.activity = this.getActivity();
        query.game = MainActivityFragment.game;
        query.dbName = "jallevo.baloto.db";
        query.rootView = rootView;

        StatisticsHelper.StatsTask statsTask =
                new StatisticsHelper.StatsTask(
                        dbHelper, query, queryAdapter, null);
        // Run on the thread pool so it does not wait behind other AsyncTasks in the serial default
        // queue; the query is the first of three parameters.
        statsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new StatisticsHelper.StatsQuery[]{query, null, null});

        // Register the views for click handling
        StatisticsHelper.setClickListeners(rootView, this);
        // Long presses skip handleClick and go straight to the details.
        StatisticsHelper.setLongClickListeners(rootView, this);

        return rootView;
    }


    @Override
    public boolean onLongClick(View v) {
        openDetails(v);
        // Returning true consumes the long press, so no click follows on release.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The export item is consumed; every other id goes to the superclass.
        if (id == R.id.actionBar_exportData) {
            DataExport.exportStatistics(this.getActivity(), dbHelper, rootView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported on each start, including a return to this screen.
        MainActivityFragment.trackScreen(this.getActivity(),
                this.getResources().getString(R.string.screenExtenedStatistics));

    }
}
