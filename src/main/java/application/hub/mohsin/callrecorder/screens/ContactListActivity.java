/*
 * Reads every phone entry from the device's contacts provider, sorted by display name, into name
 * and phone maps, and shows them in a two-line list; a tap inserts that entry into the block
 * table. Loading waits on READ_CONTACTS: it runs at once if the permission is already granted, and
 * otherwise runs in onRequestPermissionsResult after the user answers the request.
 */
package application.hub.mohsin.callrecorder.screens;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import application.hub.mohsin.callrecorder.R;

import java.util.List;
import java.util.Map;

/**
 * The phone's contacts, listed once READ_CONTACTS is granted; tapping one puts it on the recording
 * block list.
 */
public class ContactListActivity extends Activity {

    ListView list;
    DatabaseHandler db;
    List<Map<String, String>> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title)).setText("My Contact List");
        list = findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty_txt));
        db = new DatabaseHandler(this);

        // The listener is set before any data exists. A tap can only come once rows are shown,
        // which is after getContacts has filled contacts.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> contact = contacts.get(position);
                // addBlock replaces on a matching phone, so tapping the same contact twice keeps
                // one entry, holding the latest name.
                db.addBlock(contact.get("name"), contact.get("phone"));
                Toast.makeText(getApplicationContext(), contact.get("name") + " added to the block list", Toast.LENGTH_SHORT).show();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            getContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result when the request was cancelled, loads nothing and leaves
        // the empty text visible. The request code is not checked; this screen only ever sends
        // code 1.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getContacts();
        }
    }

    public void getContacts() {
        contacts = DatabaseHandler.namesAndPhones(getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        list.setAdapter(new SimpleAdapter(this, contacts, android.R.layout.simple_list_item_2,
                new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
