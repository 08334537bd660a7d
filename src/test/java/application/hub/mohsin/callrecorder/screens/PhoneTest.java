/*
 * Robolectric tests drive the phone screen, the contact list and the block list through full
 * activity lifecycles. The first test saves a language preference before launching the phone
 * screen, checks its labels, then clicks each button and inspects the started intents. The second
 * launches the contact list without the contacts permission. The third registers a fake contacts
 * provider and grants READ_CONTACTS first, then expects taps on the contact list to add entries
 * that a newly built block list shows and removes on tap.
 */
package application.hub.mohsin.callrecorder.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import application.hub.mohsin.callrecorder.R;

import com.iamhabib.easy_preference.EasyPreference;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    /** The phone's contacts provider, holding Ann and Bob. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ann", "111"});
            cursor.addRow(new Object[]{"Bob", "222"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneScreenFollowsTheLanguageAndOpensBothLists() {
        // Written before the activity is built because the labels are checked right after setup
        // with no further lifecycle step.
        EasyPreference.with(RuntimeEnvironment.getApplication()).addString("lang", "ch").save();
        PhoneActivity activity = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        assertEquals("我的联系清单", activity.myContact_btn.getText().toString());
        assertEquals("联系人列表", activity.caller_name.getText().toString());

        activity.myContact_btn.performClick();
        assertEquals("!! Wait !! We fetch your phone contacts", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so the call after the block button
        // click sees only the block list intent.
        assertEquals(ContactListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.block_btn.performClick();
        assertEquals(BlockRecordings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactListAsksForThePermissionFirst() {
        ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        // No permission was granted in this test, so the list is expected to stay without an
        // adapter.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(activity.list.getAdapter());
    }

    @Test
    public void tappedContactsGoOnTheBlockListAndComeOffIt() {
        // The provider must be registered and the permission granted before setup, or the list has
        // no rows to show.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        assertEquals(2, contacts.list.getCount());
        // Taps Ann at position 0, then Bob at position 1; the view argument is unused here, so
        // null suffices.
        contacts.list.performItemClick(null, 0, 0);
        contacts.list.performItemClick(null, 1, 1);

        BlockRecordings blocked = Robolectric.buildActivity(BlockRecordings.class).setup().get();
        assertEquals(2, blocked.list.getCount());
        // Removing position 0 drops Ann, leaving Bob alone; the second tap empties the list and
        // shows the empty text.
        blocked.list.performItemClick(null, 0, 0);
        assertEquals(1, blocked.list.getCount());
        assertEquals("Bob", ((Map<?, ?>) blocked.list.getItemAtPosition(0)).get("name"));
        blocked.list.performItemClick(null, 0, 0);
        assertTrue(blocked.findViewById(R.id.empty_txt).isShown());
    }
}
