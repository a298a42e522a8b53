/*
 * Shows the user preferences screen and acts on its three buttons: saving preferences, loading
 * initial data, and working without data by copying the database file. onCreateView inflates the
 * layout and binds it as screen 10. It loads the stored preferences into the views and, depending
 * on usrChooseStats, shows either the initial-data button or the without-data button, attaching
 * the click handler only to the visible one. onClick dispatches by view id and hands control back
 * to the hosting MainActivityFragment through selectItem or setupData.
 */
package com.jallevo.baloto;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.CsvHelper;
import com.jallevo.educatednumbers.DatabaseInstaller;
import com.jallevo.educatednumbers.UiUtils;
import com.jallevo.educatednumbers.UserPrefsHelper;

public class UserPreferencesFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView before any listener is attached, so onClick always finds it set.
     */
    private View rootView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSaveUsrPref) {
            // A true result recreates the activity; the toast and the switch to item 0 below run
            // either way.
            if(UserPrefsHelper.savePreferences(rootView, AppUtils.getPreferences(getActivity())))
                getActivity().recreate();
            Toast.makeText(getActivity(), getString(R.string.saveUsrPrefWasDone), Toast.LENGTH_LONG).show();
            ((MainActivityFragment)getActivity()).selectItem(0);
        }
        else if (v.getId() == R.id.btnInsertInitialData) {
            ((MainActivityFragment)getActivity()).setupData(true, true);
        }
        else if (v.getId() == R.id.btnUseWithoutData) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The button label may contain line breaks, which are replaced with spaces for the
            // single-line dialog title.
            builder.setTitle(getString(R.string.btnUseWithoutData).replace("\n", " "));
            builder.setMessage(getString(R.string.useWithoutDataMsg));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    boolean isDbCopied = false;
                    int tries = 0;
                    // copyDatabase is tried up to 5 times, 200 ms apart, while it throws
                    // SQLiteException; a copy that keeps failing shows the problem dialog.
                    while (!isDbCopied && tries < 5) {
                        tries++;
                        try {
                            DatabaseInstaller.copyDatabase(getActivity(), "jallevo.baloto.db", MainActivityFragment.game, null);
                            isDbCopied = true;
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                            AppUtils.waitMillis(200, null, null);
                        }
                    }
                    if (!isDbCopied) {
                        UiUtils.showMessageDialog(getActivity(), getString(R.string.unknownProblemTitle),
                                getString(R.string.unknownProblemText), R.drawable.warning,
                                getString(R.string.wordAcceptValueWindowButton));
                        // Without a copied database, setupData is not called.
                        return;
                    }
                    ((MainActivityFragment)getActivity()).setupData(false, false);
                }
            });
            builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment)getActivity()).setCurrentScreen(10, false);
        rootView = inflater.inflate(R.layout.user_pref, container, false);

        NumberGameLayout.bindLayout(MainActivityFragment.game, MainActivityFragment.screenLayout, rootView, 10);

        // Let the screen turn off again
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Button btnSave = rootView.findViewById(R.id.btnSaveUsrPref);
        Button btnInit = rootView.findViewById(R.id.btnInsertInitialData);
        Button btnWOData = rootView.findViewById(R.id.btnUseWithoutData);
        btnSave.setOnClickListener(this);

        //load the stored preferences into the view
        SharedPreferences myPrefs = AppUtils.getPreferences(getActivity());
        int csvCount = CsvHelper.getCount(getActivity());
        UserPrefsHelper.loadPreferences(getActivity(), MainActivityFragment.game, rootView, myPrefs, csvCount);

        // A missing version key reads as 0; showVersionInfo displays it alongside the running app
        // version.
        int storedVersionNumber = myPrefs.getInt("storedVersionNumber", 0);

        // An unset usrChooseStats counts as true, so a fresh install shows the without-data
        // button. The hidden button never gets a listener, so its branch in onClick cannot be
        // reached.
        if(myPrefs.getBoolean("usrChooseStats", true)) {
            btnInit.setVisibility(View.GONE);
            btnWOData.setOnClickListener(this);
        } else {
            btnInit.setOnClickListener(this);
            btnWOData.setVisibility(View.GONE);
        }
        UserPrefsHelper.showVersionInfo(getActivity(), rootView, storedVersionNumber, MainActivityFragment.appVersion);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so the screen is tracked on every
        // return, not only when the view is created.
        MainActivityFragment.trackScreen(getActivity(), getResources().getString(R.string.screenUserPreferences));
    }
}
