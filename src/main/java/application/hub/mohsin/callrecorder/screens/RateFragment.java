/*
 * Inflates a screen with one button whose click opens a market details link for this app. The id
 * is built from the running package name rather than a fixed string, so the link follows whatever
 * id the app is installed under.
 */
package application.hub.mohsin.callrecorder.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import application.hub.mohsin.callrecorder.R;

/**
 * Opens the app's page in the store.
 */
public class RateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rate, container, false);
        rootView.findViewById(R.id.rate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName())));
            }
        });
        return rootView;
    }
}
