package com.iamhabib.easy_preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stand-in for the EasyPreference library, which no registry reachable here serves: the members
 * this app calls, kept in SharedPreferences. Objects are stored as JSON with Gson.
 */
public class EasyPreference {

    public static Builder with(Context context) {
        return new Builder(context.getSharedPreferences("easy_preference", Context.MODE_PRIVATE));
    }

    public static class Builder {

        private final SharedPreferences preferences;
        private final SharedPreferences.Editor editor;

        Builder(SharedPreferences preferences) {
            this.preferences = preferences;
            this.editor = preferences.edit();
        }

        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public Builder addString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Builder addObject(String key, Object value) {
            editor.putString(key, new Gson().toJson(value));
            return this;
        }

        public void save() {
            editor.apply();
        }
    }
}
