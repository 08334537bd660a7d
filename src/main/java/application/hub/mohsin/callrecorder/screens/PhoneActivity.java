/*
 * Shows a contacts menu screen whose buttons open ContactListActivity and BlockRecordings, while
 * the back image calls onBackPressed. The button and title texts are set in code from the stored
 * language key rather than taken from the layout.
 */
package application.hub.mohsin.callrecorder.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import application.hub.mohsin.callrecorder.R;

import com.iamhabib.easy_preference.EasyPreference;

public class PhoneActivity extends Activity {

    Button myContact_btn, block_btn;
    ImageView back;
    String lang;
    TextView caller_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        myContact_btn = findViewById(R.id.contact_btn);
        block_btn = findViewById(R.id.block_contact_btn);
        back = findViewById(R.id.back);
        caller_name = findViewById(R.id.caller_name);

        // Must follow the findViewById calls, because getLang writes text into these views.
        getLang();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        myContact_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A long toast is shown before the contact list activity starts.
                Toast.makeText(getApplicationContext(),"!! Wait !! We fetch your phone contacts",Toast.LENGTH_LONG).show();
                Intent i = new Intent(getApplicationContext(),ContactListActivity.class);
                startActivity(i);
            }
        });

        block_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),BlockRecordings.class);
                startActivity(i);
            }
        });
    }

    public void getLang(){
        // With "" or "en" the English texts are used; a value other than "", "en", "ch" or "du"
        // leaves the layout's own texts in place.
        lang = EasyPreference.with(getApplicationContext()).getString("lang", "");

        if(lang.equals("") || lang.equals("en")){
            myContact_btn.setText("My Contact List");
            block_btn.setText("Call Recording Block Contacts List");
            caller_name.setText("Contact List");
        }
        else if(lang.equals("ch")){
            myContact_btn.setText("我的联系清单");
            block_btn.setText("呼叫记录块联系人列表");
            caller_name.setText("联系人列表");
        }
        else if(lang.equals("du")){
            myContact_btn.setText("Mijn lijst met contactpersonen");
            block_btn.setText("Oproep opname Blokkeer lijst met contacten");
            caller_name.setText("Contactlijst");
        }

    }
}
