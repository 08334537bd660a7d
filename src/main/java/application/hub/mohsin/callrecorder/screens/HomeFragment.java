package application.hub.mohsin.callrecorder.screens;

import application.hub.mohsin.callrecorder.R;
import application.hub.mohsin.callrecorder.models.Contact;

import java.util.List;

/**
 * All Calls: every recorded call, each row's icon following its type.
 */
public class HomeFragment extends OutgoingCallFragment {

    @Override
    protected List<Contact> loadCalls() {
        return db.all_contact();
    }

    @Override
    protected int callIcon(Contact item) {
        // Any type but "Incoming", null included, gets the outgoing icon.
        return "Incoming".equals(item.getType()) ? R.drawable.ic_incoming_calls : R.drawable.ic_outgoing_calls;
    }
}
