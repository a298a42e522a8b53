/*
 * Hosts the draw list screen and acts as the DrawListHost that DrawList calls back into.
 * onCreateView inflates the layout, reads whether options are enabled and, only when the
 * usrChooseStats preference is on, enables the menu and starts loadDraws; otherwise it shows a
 * message and loads nothing. showDrawList, loadDraws and the menu actions pass the game, range and
 * state values held by MainActivityFragment on to DrawDatabase and DrawList, and the listener
 * DrawList hands over is kept here and given back through getDrawListener.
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

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DrawList;
import com.jallevo.educatednumbers.DrawListHost;
import com.jallevo.educatednumbers.MessageHelper;
import com.jallevo.educatednumbers.OptionsHelper;

import java.util.Map;

public class DrawListFragment extends Fragment implements DrawListHost {

    /**
     * Set by DrawList through setDrawListener; this fragment only stores and returns it.
     */
    private DrawList.DrawListener drawListener;
    /**
     * Stays true until onCreateView reads the setting, so a call made before that sees options as
     * enabled.
     */
    boolean optionsEnabled = true;
    private View rootView;

    public DrawListFragment() {
    }

    @Override
    public void showDrawList(Map<Integer, String> userShowDrawList, String sortField, String asc,
                             String nameExpandStatus, String draw, boolean search) {


        DrawDatabase drawDatabase = new DrawDatabase(
                this.getActivity(), "jallevo.baloto.db", MainActivityFragment.game,
                MainActivityFragment.appState, null, rootView);
        // String.replace removes every occurrence of the userDrawExists text, so loadDrawList gets
        // the status without it; a null status throws here.
        nameExpandStatus = nameExpandStatus.replace(getActivity().getResources().getString
                (R.string.userDrawExists), "");
        drawDatabase.loadDrawList(userShowDrawList, sortField, asc, nameExpandStatus,
                draw, search);
    }

    @Override
    public DrawList.DrawListener getDrawListener() {
        return drawListener;
    }

    @Override
    public void setDrawListener(DrawList.DrawListener drawListener) {
        this.drawListener = drawListener;
    }


    @Override
    public void loadDraws() {
        // Range bounds and the online, sync and premium state are read at call time, so each load
        // uses the values current when it starts.
        DrawList.LoadDrawsTask loadDrawsTask =
                new DrawList.LoadDrawsTask(
                        this.getActivity(), MainActivityFragment.game, "jallevo.baloto.db",
                        "https://lottery.example", rootView, this, MainActivityFragment.getRangeStart(),
                        MainActivityFragment.getRangeEnd(), MainActivityFragment.isOnline(),
                        MainActivityFragment.appState, MainActivityFragment.syncOptions, MainActivityFragment.premiumState,
                        optionsEnabled, NumberGameLayout.enabled);
        // The int pair {0, 30} is the first task parameter and the other two entries are null; the
        // thread pool keeps it from waiting behind other AsyncTasks.
        loadDrawsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new int[][]{{0, 30},
                null, null});

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        DrawList.createOptionsMenu(this.getActivity(), menu, MainActivityFragment.game, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivityFragment) this.getActivity()).setCurrentScreen(3, false);
        rootView = inflater.inflate(R.layout.draw_list_main_stats, container, false);
        // Must come before setupView and loadDraws, since both receive this flag.
        this.optionsEnabled = OptionsHelper.areOptionsEnabled(this.getActivity());
        NumberGameLayout.bindLayout(MainActivityFragment.game, MainActivityFragment.screenLayout,
                rootView, 3);
        DrawList.setupView(this.getActivity(), MainActivityFragment.game, rootView,
                MainActivityFragment.premiumState, MainActivityFragment.displayOptions, this.optionsEnabled);


        // Load the draws only if the user chose to see statistics
        if (AppUtils.getPreferences(this.getActivity()).getBoolean("usrChooseStats",
                true)) {
            // The menu is turned on only on this path, so with the preference off the screen has
            // no menu items; an unsaved preference counts as true.
            this.setHasOptionsMenu(true);
            loadDraws();
        } else {
            MessageHelper.showMessage(this.getActivity(), getString(R.string.noDataChosenMsg));
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled item breaks out to return true; only unknown ids reach the superclass.
        switch (id) {
            case R.id.actionBar_addNewDraw:
                DrawList.showAddDrawDialog(this.getActivity(), MainActivityFragment.game, "jallevo.baloto.db",
                        MainActivityFragment.getRangeStart(), MainActivityFragment.getRangeEnd(), "", "", rootView,
                        this, optionsEnabled);
                break;
            case R.id.actionBar_checkRemoteForNewDraw:
                // When offline nothing happens, but the item still counts as handled.
                if (MainActivityFragment.isOnline()) {
                    ((MainActivityFragment) this.
                            getActivity()).checkRemoteForNewDraw(
                            this.getActivity(), DrawList.getDrawsView(rootView),
                            rootView, optionsEnabled);
                }
                break;
            case R.id.actionBar_exportData:
                com.jallevo.educatednumbers.DataExport.exportDraws(this.getActivity(), MainActivityFragment.game,
                        "jallevo.baloto.db");
                break;
            case R.id.actionBar_search:
                DrawList.showSearchDialog(this.getActivity(), MainActivityFragment.game,
                        "jallevo.baloto.db", rootView, this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported again each time the fragment starts.
        MainActivityFragment.trackScreen(this.getActivity(),
                this.getResources().getString(R.string.screenDrawslist));

    }

}
