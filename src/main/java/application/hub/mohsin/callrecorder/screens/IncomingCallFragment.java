/*
 * Reuses the outgoing call list screen, swapping in the incoming-only query and showing the
 * incoming icon on every row whatever type the row stores.
 */
package application.hub.mohsin.callrecorder.screens;

import application.hub.mohsin.callrecorder.R;
import application.hub.mohsin.callrecorder.models.Contact;

import java.util.List;

/**
 * Incoming Calls: the recorded incoming calls.
 */
public class IncomingCallFragment extends OutgoingCallFragment {

    @Override
    protected List<Contact> loadCalls() {
        return db.incoming_contact();
    }

    @Override
    protected int callIcon(Contact item) {
        return R.drawable.ic_incoming_calls;
    }
}
