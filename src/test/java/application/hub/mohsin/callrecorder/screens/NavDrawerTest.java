/*
 * Robolectric tests for the drawer activity. start() saves a language preference before building
 * the activity, and pick() fires a menu item, then runs the main looper so the fragment change
 * commits before the frame is inspected. The tests cover the first screen and titles per language,
 * each menu item's screen, check mark and title, the order of back presses, the share and rate
 * intents, and the settings language switch.
 */
package application.hub.mohsin.callrecorder.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import application.hub.mohsin.callrecorder.R;

import com.iamhabib.easy_preference.EasyPreference;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavDrawerTest {

    /**
     * The preference must be saved before setup, because the titles depend on the language the
     * activity finds as it is created; the first test shows an empty string behaving as English.
     */
    static ActivityController<NavDrawer> start(String lang) {
        EasyPreference.with(RuntimeEnvironment.getApplication()).addString("lang", lang).save();
        ActivityController<NavDrawer> controller = Robolectric.buildActivity(NavDrawer.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static Menu menu(NavDrawer activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    static void pick(NavDrawer activity, int itemId) {
        // performIdentifierAction runs the item's selection handling as a tap in the drawer would;
        // flags 0 asks for no extra behaviour.
        menu(activity).performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object shown(NavDrawer activity) {
        // The fragment in the frame container is the screen being shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void startShowsAllCallsWithTheMenuInTheSavedLanguage() {
        NavDrawer activity = start("").get();
        assertEquals(HomeFragment.class, shown(activity).getClass());
        assertEquals("All Calls", activity.getSupportActionBar().getTitle());
        assertEquals("Outgoing Calls", menu(activity).getItem(1).getTitle());

        // A second start builds a new activity that reads the newly saved code, so its titles
        // switch.
        activity = start("ch").get();
        assertEquals("所有通话", activity.getSupportActionBar().getTitle());
        assertEquals("呼出电话", menu(activity).getItem(1).getTitle());
    }

    @Test
    public void eachDrawerItemOpensItsScreenChecksItAndSetsTheTitle() {
        NavDrawer activity = start("du").get();
        int[] ids = {R.id.all_calls, R.id.out_calls, R.id.in_calls, R.id.imp, R.id.share, R.id.rate, R.id.settings};
        Class<?>[] screens = {HomeFragment.class, OutgoingCallFragment.class, IncomingCallFragment.class,
                FavouritesFragment.class, ShareFragment.class, RateFragment.class, SettingsFragment.class};
        // Walking the items from last to first makes All Calls the final pick, so each earlier
        // pick replaces a different screen. Index i also matches the item's menu position, which
        // the check mark and title assertions rely on.
        for (int i = ids.length - 1; i >= 0; i--) {
            pick(activity, ids[i]);
            assertEquals(screens[i], shown(activity).getClass());
            assertTrue(menu(activity).getItem(i).isChecked());
            assertEquals(menu(activity).getItem(i).getTitle(), activity.getSupportActionBar().getTitle());
        }
        // Picking All Calls while it is already shown must keep the same fragment instance rather
        // than replace it.
        Object home = shown(activity);
        pick(activity, R.id.all_calls);
        assertEquals(home, shown(activity));
    }

    @Test
    public void backClosesTheDrawerThenReturnsToAllCallsThenLeaves() {
        NavDrawer activity = start("en").get();
        pick(activity, R.id.in_calls);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back press only closes it and keeps the Incoming screen.
        activity.onBackPressed();
        // Nothing draws here, so the frames that slide the drawer shut are run by hand.
        for (int i = 0; i < 20; i++) {
            // Twenty steps of 50 ms give the close animation about a second of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(IncomingCallFragment.class, shown(activity).getClass());

        // From any other screen, back returns to All Calls; only back from All Calls finishes the
        // activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeFragment.class, shown(activity).getClass());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAndRateOpenTheShareSheetAndTheStorePage() {
        NavDrawer activity = start("en").get();
        pick(activity, R.id.share);
        activity.findViewById(R.id.share_btn).performClick();
        // The started activity is the chooser, so the send intent is unwrapped from its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=application.hub.mohsin.callrecorder"));

        pick(activity, R.id.rate);
        activity.findViewById(R.id.rate_btn).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Both expected strings hold the package name because the fragments build both links from
        // it.
        assertEquals("market://details?id=application.hub.mohsin.callrecorder", rate.getDataString());
    }

    @Test
    public void settingsSavesTheLanguageAndOpensTheContactsScreen() {
        ActivityController<NavDrawer> controller = start("");
        pick(controller.get(), R.id.settings);
        // Clicking a radio button checks it, which fires the change listener that saves du and
        // recreates the activity.
        controller.get().findViewById(R.id.lang_du).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("du", EasyPreference.with(RuntimeEnvironment.getApplication()).getString("lang", ""));
        NavDrawer activity = controller.get();
        // Item 1 is Outgoing Calls in English, so a different title after the switch shows the
        // menu was rebuilt in the new language.
        assertEquals("Uitgaande gesprekken", menu(activity).getItem(1).getTitle());

        activity.findViewById(R.id.phone_btn).performClick();
        // The contacts button starts PhoneActivity through an explicit intent.
        assertEquals(PhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
