/*
 * Builds a plain-text send intent whose text ends in a store link for the running package.
 * Wrapping it in a chooser makes the user pick the target app each time instead of going to a
 * saved default.
 */
package application.hub.mohsin.callrecorder.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import application.hub.mohsin.callrecorder.R;

/**
 * Shares a line about the app with its store link through the system share sheet.
 */
public class ShareFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share, container, false);
        rootView.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "Record your phone calls with Call Recorder: "
                        + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                // NavDrawerTest reads the inner intent back out of the chooser's EXTRA_INTENT, so
                // the send intent must stay wrapped this way.
                startActivity(Intent.createChooser(i, "Share via"));
            }
        });
        return rootView;
    }
}
