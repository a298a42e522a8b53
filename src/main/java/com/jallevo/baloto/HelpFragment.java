package com.jallevo.baloto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallevo.educatednumbers.HelpContent;

/**
 * A fragment containing the help screen
 */
public class HelpFragment extends Fragment {

    public HelpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((MainActivityFragment) this.getActivity()).setCurrentScreen(12, false);
        // Screen id 12 is passed to both setCurrentScreen and bindLayout, so the two must be
        // changed together.
        View rootView = inflater.inflate(R.layout.help, container, false);

        // Stop keeping the screen on while the help is shown
        this.getActivity().getWindow().clearFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        NumberGameLayout.bindLayout(
                MainActivityFragment.game, MainActivityFragment.screenLayout, rootView, 12);

        HelpContent.show(this.getActivity(), rootView);

        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();
        // Runs on every start, so each return to the help screen is tracked again.
        MainActivityFragment.trackScreen(this.getActivity(),
                this.getResources().getString(R.string.screenHelp));

    }
}
