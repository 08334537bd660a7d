/*
 * Lists the block table and deletes an entry when it is tapped. After each removal the list is
 * read again from the database and a new adapter is set, so blocked and the rows on screen stay
 * one list with matching positions.
 */
package application.hub.mohsin.callrecorder.screens;

import android.app.Activity;
import android.os.Bundle;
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
 * The contacts on the recording block list; tapping one takes it off.
 */
public class BlockRecordings extends Activity {

    ListView list;
    DatabaseHandler db;
    /**
     * Backs the adapter; the click handler indexes it by row position, so it must be replaced
     * together with the adapter.
     */
    List<Map<String, String>> blocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title)).setText("Call Recording Block Contacts List");
        list = findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty_txt));
        db = new DatabaseHandler(this);
        getListData();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> contact = blocked.get(position);
                // Deletes by phone, the block table's primary key, so two entries sharing a name
                // do not matter.
                db.removeBlock(contact.get("phone"));
                Toast.makeText(getApplicationContext(), contact.get("name") + " removed from the block list", Toast.LENGTH_SHORT).show();
                getListData();
            }
        });
    }

    public void getListData() {
        blocked = db.blockList();
        list.setAdapter(new SimpleAdapter(this, blocked, android.R.layout.simple_list_item_2,
                new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
