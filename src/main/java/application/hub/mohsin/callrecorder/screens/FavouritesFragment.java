package application.hub.mohsin.callrecorder.screens;

import application.hub.mohsin.callrecorder.models.Contact;

import java.util.List;

/**
 * Important: the calls marked favourite, each row's icon following its type as on All Calls.
 */
public class FavouritesFragment extends HomeFragment {

    @Override
    protected List<Contact> loadCalls() {
        // Only is_fav exactly "1" counts; any other value, null included, is left out.
        return db.favourite_contact();
    }
}
