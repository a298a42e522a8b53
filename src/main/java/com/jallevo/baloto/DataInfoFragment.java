/*
 * Screen fragment whose five buttons start backup, restore, archive deletion, an update from the
 * internet, or reinsertion of draw data. onCreateView inflates the layout, registers this fragment
 * as the click listener and creates the BackupManager that onClick later uses, so clicks depend on
 * it having run. Restore and delete call static BackupManager methods with the static game state
 * held by MainActivityFragment. Backup and update go through the dataManager instance and get the
 * three action buttons.
 */
package com.jallevo.baloto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.jallevo.educatednumbers.BackupManager;
import com.jallevo.educatednumbers.NetworkChecker;

public class DataInfoFragment extends Fragment  implements View.OnClickListener {

    /**
     * Set in onCreateView; onClick looks up every button in it, so it must be non-null when clicks
     * arrive.
     */
    private View rootView;

    /**
     * Null until onCreateView creates it; used by the backup and internet update branches.
     */
    BackupManager dataManager;

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnBackup){
            // Buttons are looked up again from rootView on each click rather than kept in fields.
            Button btnBackup     = rootView.findViewById(R.id.btnBackup);
            Button btnRestore    = rootView.findViewById(R.id.btnRestore);
            Button btnDelete    = rootView.findViewById(R.id.btnDeleteUserArchive);
            dataManager.backup(btnBackup,btnRestore,btnDelete);
        } else
        if(v.getId()==R.id.btnRestore) {
            BackupManager.restore(getActivity(),MainActivityFragment.game,"jallevo.baloto.db", rootView,NumberGameLayout.enabled, MainActivityFragment.getDrawTables(), MainActivityFragment.getUserTables());
        } else
        if(v.getId()==R.id.btnDeleteUserArchive){
            BackupManager.deleteUserArchive(getActivity(),MainActivityFragment.game, "jallevo.baloto.db", rootView,NumberGameLayout.enabled, MainActivityFragment.getDrawTables(), MainActivityFragment.getUserTables());
        } else
        if(v.getId()==R.id.doInternetUpdate){
            NetworkChecker checker=new NetworkChecker(getActivity());
            // Connectivity is checked before any update; when offline, only a long toast with
            // title and message on two lines is shown.
            boolean isConnected=checker.isConnected();
            if(isConnected) {
                // The cast below assumes the host activity is MainActivityFragment.
                Button btnBackup  = rootView.findViewById(R.id.btnBackup);
                Button btnRestore = rootView.findViewById(R.id.btnRestore);
                Button btnDelete  = rootView.findViewById(R.id.btnDeleteUserArchive);
                ((MainActivityFragment) getActivity()).updateFromInternet(getActivity(), dataManager, btnBackup,btnRestore,btnDelete);

            } else {
                String title=getResources().getString(R.string.noInternetTitle);
                String msg=getResources().getString(R.string.noInternetMsg);
                Toast toast=Toast.makeText(getActivity(),title+"\n"+msg, Toast.LENGTH_LONG);
                toast.show();
            }

        } else
        if(v.getId()==R.id.btnReInsertDrawData){
            ((MainActivityFragment)getActivity()).reinsertDrawData(null, null,null,null);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host activity to be MainActivityFragment; screen number 9 is also
        // passed to bindLayout below.
        MainActivityFragment mainActivityFragment=(MainActivityFragment) getActivity();
        mainActivityFragment.setCurrentScreen(9, true);
        rootView = inflater.inflate(R.layout.data_info_main, container, false);
        NumberGameLayout.bindLayout(MainActivityFragment.game, MainActivityFragment.screenLayout, rootView,9);

        Button btnBackup = rootView.findViewById(R.id.btnBackup);
        btnBackup.setOnClickListener(this);
        Button btnRestore = rootView.findViewById(R.id.btnRestore);
        btnRestore.setOnClickListener(this);
        Button doInternetUpdate = rootView.findViewById(R.id.doInternetUpdate);
        doInternetUpdate.setOnClickListener(this);
        Button btnDeleteUserArchive = rootView.findViewById(R.id.btnDeleteUserArchive);
        btnDeleteUserArchive.setOnClickListener(this);
        Button btnReInsertDrawData = rootView.findViewById(R.id.btnReInsertDrawData);
        btnReInsertDrawData.setOnClickListener(this);

        // Set up before dataManager exists, so this step cannot depend on the instance.
        BackupManager.setupUpdateButton(getActivity(),doInternetUpdate, rootView);

        dataManager=  new BackupManager(getActivity(), "jallevo.baloto.db", MainActivityFragment.game,rootView,NumberGameLayout.enabled);
        // Sets the starting state of the same three buttons that backup and update later receive.
        dataManager.updateButtons(btnBackup,btnRestore,btnDeleteUserArchive);

        BackupManager.showServerInfo(getActivity(), rootView, "https://baloto.example", MainActivityFragment.getAppVersion());

        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, reporting the screen under its localized title.
        String title=getResources().getString(R.string.screenDataInfo);
        MainActivityFragment.trackScreen(getActivity(), title);

    }


}
