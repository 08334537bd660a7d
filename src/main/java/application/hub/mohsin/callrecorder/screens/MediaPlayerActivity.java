/*
 * Shows the call details from the intent and drives one lazily created MediaPlayer from a single
 * toggle button. The player is made and prepared on the first press and reused on later presses,
 * so playback resumes where it paused. It is released in onDestroy.
 */
package application.hub.mohsin.callrecorder.screens;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import application.hub.mohsin.callrecorder.R;

/**
 * Plays one recording, given as the extras "audio" (its file path), "contact", "date" and "type".
 */
public class MediaPlayerActivity extends Activity {

    TextView contact, date, type;
    Button play_btn;
    MediaPlayer player;
    String audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        contact = findViewById(R.id.contact);
        date = findViewById(R.id.date);
        type = findViewById(R.id.type);
        play_btn = findViewById(R.id.play_btn);

        Bundle extras = getIntent().getExtras();
        audio = extras.getString("audio");
        contact.setText(extras.getString("contact"));
        date.setText(extras.getString("date"));
        type.setText(extras.getString("type"));

        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                    play_btn.setText("Play");
                    return;
                }
                // prepare is synchronous and blocks the UI thread until the file is ready. If
                // setDataSource or prepare fails, the half-made player is released and the field
                // is cleared, so the next press tries again from scratch.
                if (player == null) {
                    player = new MediaPlayer();
                    try {
                        player.setDataSource(audio);
                        player.prepare();
                    } catch (Exception e) {
                        player.release();
                        player = null;
                        Toast.makeText(getApplicationContext(), "Can't play this recording", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When playback ends the label goes back to Play. A later press calls start on
                    // the completed player, which plays again from the beginning.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            play_btn.setText("Play");
                        }
                    });
                }
                player.start();
                play_btn.setText("Pause");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing here frees the native player even while it is still playing.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
