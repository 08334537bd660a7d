/*
 * Reads the saved language and checks the matching radio button, then on each change stores the
 * new choice's tag and recreates the hosting activity. The buttons are found by tag, so each
 * button's tag in the layout must match its stored code exactly.
 */
package application.hub.mohsin.callrecorder.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import application.hub.mohsin.callrecorder.R;

import com.iamhabib.easy_preference.EasyPreference;

/**
 * Saves the chosen language as "lang" (each choice's tag: "en", "ch" or "du") and recreates the
 * drawer so that its menu and titles follow; also opens the contacts screen.
 */
public class SettingsFragment extends Fragment {

    RadioGroup lang_group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        lang_group = rootView.findViewById(R.id.lang_group);

        // An empty preference counts as English.
        String lang = EasyPreference.with(getActivity()).getString("lang", "");
        // A stored code that matches no tag leaves every button unchecked rather than failing.
        RadioButton saved = lang_group.findViewWithTag(lang.equals("") ? "en" : lang);
        if (saved != null) {
            saved.setChecked(true);
        }

        lang_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The saved button is checked above before this listener is set, so opening the
                // screen neither saves nor recreates.
                EasyPreference.with(getActivity())
                        .addString("lang", (String) group.findViewById(checkedId).getTag())
                        .save();
                getActivity().recreate();
            }
        });

        rootView.findViewById(R.id.phone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PhoneActivity.class));
            }
        });
        return rootView;
    }
}
