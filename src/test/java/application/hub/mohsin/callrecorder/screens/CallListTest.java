/*
 * Robolectric tests for the call list screens. Most tests write rows straight into the calls
 * table, open the drawer on a given item, and check the RecyclerView rows, the favourite star,
 * search and playback. open() starts a fresh NavDrawer each time, so a list must be reopened after
 * inserting rows for them to appear. Images are checked by the drawable resource they were created
 * from, read through the Robolectric shadow. The playback test gives the shadow media player fake
 * media info so a path can be prepared without a real file.
 */
package application.hub.mohsin.callrecorder.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import application.hub.mohsin.callrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallListTest {

    /**
     * Set by open(); the tests reach the empty text, the search box and started intents through
     * it.
     */
    NavDrawer activity;

    static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes raw rows without going through DatabaseHandler, leaving id to AUTOINCREMENT and
     * contact_id and profile_pic null. The list tests expect rows back in insert order. audio is
     * derived from phone, so 111 gives /records/111.amr, the path the playback test registers.
     */
    static void insert(String contact, String phone, String type, String isFav) {
        ContentValues values = new ContentValues();
        values.put("contact", contact);
        values.put("phone", phone);
        values.put("type", type);
        values.put("date", "2026-12-01");
        values.put("is_fav", isFav);
        values.put("audio", "/records/" + phone + ".amr");
        db().getWritableDatabase().insert("calls", null, values);
    }

    RecyclerView open(int itemId) {
        activity = NavDrawerTest.start("en").get();
        NavDrawerTest.pick(activity, itemId);
        return activity.findViewById(R.id.recycler_records);
    }

    /**
     * Works only for rows the RecyclerView has laid out; for any other position
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    static View view(RecyclerView list, int position, int viewId) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) view(list, position, viewId)).getText().toString();
    }

    static int image(RecyclerView list, int position, int viewId) {
        // Compares resource ids rather than drawables, so a check passes only if the image was set
        // from that exact resource.
        return shadowOf(((ImageView) view(list, position, viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void outgoingListsOutgoingCallsOrTheEmptyText() {
        insert("Bob", "222", "Incoming", "0");
        RecyclerView list = open(R.id.out_calls);
        // Only an incoming call exists, so the outgoing screen has no rows: the empty text shows
        // and the list is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_txt).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        insert("Ann", "111", "Outgoing", "0");
        // With an empty contact name, the row shows the phone number instead, as the 333 check
        // below confirms.
        insert("", "333", "Outgoing", "1");
        list = open(R.id.out_calls);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_txt).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ann", text(list, 0, R.id.name));
        assertEquals("333", text(list, 1, R.id.name));
        assertEquals("2026-12-01", text(list, 0, R.id.time));
        // The duration view carries the call type text.
        assertEquals("Outgoing", text(list, 0, R.id.duration));
        assertEquals(R.drawable.ic_favor_disable, image(list, 0, R.id.fav));
        assertEquals(R.drawable.ic_favor_enable, image(list, 1, R.id.fav));
        // With no profile picture stored, the avatar falls back to the default user image.
        assertEquals(R.drawable.user_img, image(list, 0, R.id.avatar));
        assertEquals(R.drawable.ic_outgoing_calls, image(list, 0, R.id.icon_call));
    }

    @Test
    public void searchFiltersByNameIgnoringCase() {
        insert("Ann", "111", "Outgoing", "0");
        insert("Bob", "222", "Outgoing", "0");
        insert("Joanna", "333", "Outgoing", "0");
        RecyclerView list = open(R.id.out_calls);
        ((EditText) activity.findViewById(R.id.et_search)).setText("aNN");
        // Idling the main looper lets the text change and any posted filter result run before the
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Joanna", text(list, 1, R.id.name));
    }

    @Test
    public void starMarksAndUnmarksTheCall() {
        insert("Ann", "111", "Outgoing", "0");
        RecyclerView list = open(R.id.out_calls);
        view(list, 0, R.id.fav).performClick();
        assertEquals("1", db().all_contact().get(0).getIs_fav());
        assertEquals("Favourite Marked", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favor_enable, image(list, 0, R.id.fav));

        view(list, 0, R.id.fav).performClick();
        assertEquals("0", db().all_contact().get(0).getIs_fav());
        assertEquals("Un-Favourite Marked", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favor_disable, image(list, 0, R.id.fav));

        ((EditText) activity.findViewById(R.id.et_search)).setText("a");
        shadowOf(Looper.getMainLooper()).idle();
        view(list, 0, R.id.fav).performClick();
        view(list, 0, R.id.fav).performClick();
        assertEquals("0", db().all_contact().get(0).getIs_fav());
    }

    @Test
    public void rowTapPlaysAndPausesTheRecording() {
        insert("Ann", "111", "Outgoing", "0");
        open(R.id.out_calls).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), intent.getComponent().getClassName());

        // Registers a 60 second clip (60000 ms, no preparation delay) for the path insert gave
        // Ann's row, so prepare succeeds under the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/records/111.amr"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        assertEquals("Ann", player.contact.getText().toString());
        assertEquals("2026-12-01", player.date.getText().toString());
        assertEquals("Outgoing", player.type.getText().toString());
        Button play = player.findViewById(R.id.play_btn);
        play.performClick();
        assertTrue(player.player.isPlaying());
        assertEquals("Pause", play.getText().toString());
        play.performClick();
        assertFalse(player.player.isPlaying());
        assertEquals("Play", play.getText().toString());
    }

    @Test
    public void aRecordingThatCannotBePlayedShowsAToast() {
        // No media info is registered for this path, so the shadow player fails to load it; the
        // activity then clears player and shows its toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("audio", "/gone.amr");
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        player.findViewById(R.id.play_btn).performClick();
        assertNull(player.player);
        assertEquals("Can't play this recording", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allCallsListsEveryCallWithTheIconOfItsType() {
        insert("Ann", "111", "Outgoing", "0");
        insert("Bob", "222", "Incoming", "0");
        RecyclerView list = open(R.id.all_calls);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 is the outgoing row and position 1 the incoming one, so each icon follows its
        // own row's type.
        assertEquals(R.drawable.ic_outgoing_calls, image(list, 0, R.id.icon_call));
        assertEquals(R.drawable.ic_incoming_calls, image(list, 1, R.id.icon_call));
    }

    @Test
    public void incomingListsOnlyIncomingCalls() {
        insert("Ann", "111", "Outgoing", "0");
        insert("Bob", "222", "Incoming", "0");
        RecyclerView list = open(R.id.in_calls);
        // Only the Incoming row passes the incoming query; Ann's Outgoing row is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bob", text(list, 0, R.id.name));
        assertEquals(R.drawable.ic_incoming_calls, image(list, 0, R.id.icon_call));
    }

    @Test
    public void importantListsOnlyFavourites() {
        insert("Ann", "111", "Outgoing", "1");
        insert("Bob", "222", "Incoming", "0");
        RecyclerView list = open(R.id.imp);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ann", text(list, 0, R.id.name));
    }
}
