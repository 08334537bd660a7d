/*
 * Hosts a navigation drawer that swaps one screen fragment into the frame container, with the
 * drawer menu and toolbar titles in the stored language. At startup getLang reads the language
 * key, which chooses the menu resource here and the titles in getHomeFragment. A drawer tap writes
 * the static navItemIndex and CURRENT_TAG, then loadHomeFragment checks the matching menu item,
 * and posts a fragment replace to the main-thread handler unless a fragment with that tag is
 * already shown. Back first closes an open drawer, then returns to index 0, and only after that
 * lets the activity finish.
 */
package application.hub.mohsin.callrecorder.screens;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import application.hub.mohsin.callrecorder.R;

import com.iamhabib.easy_preference.EasyPreference;

public class NavDrawer extends AppCompatActivity {

    /**
     * Created in onCreate on the main thread. A runnable posted to it runs after the current call
     * returns, so the drawer close and menu invalidation in loadHomeFragment are started before
     * the fragment replace runs.
     */
    private Handler mHandler;

    /**
     * Static, so its value is shared by every instance and kept across recreation within the
     * process. Values 0 to 6 index both the checked menu item and the case in getHomeFragment.
     */
    public static int navItemIndex = 0;
    /**
     * Tag under which the replaced fragment is stored; loadHomeFragment looks it up to notice that
     * the shown screen was picked again.
     */
    public static String CURRENT_TAG = "home";

    //for multi language change
    String lang = "";

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private View navHeader;
    /**
     * Nothing in this class sets it to false, so back from a non-home screen always goes home
     * first.
     */
    private boolean shouldLoadHomeFragOnBackPress = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_drawer_new);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must run before the menu is chosen below, because lang decides which menu resource is
        // inflated.
        getLang();
        mHandler = new Handler();

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById( R.id.nav_view );

        // With a lang value other than "", "en", "ch" or "du", none of these menus is inflated
        // here.
        if(lang.equals("") || lang.equals("en")){
            navigationView.inflateMenu(R.menu.activity_main_drawer);
        }
        else if(lang.equals("ch")){
            navigationView.inflateMenu(R.menu.activity_main_drawer_ch);
        }
        else if(lang.equals("du")){
            navigationView.inflateMenu(R.menu.activity_main_drawer_du);
        }

        // The first header view is kept, but loadNavHeader has an empty body.
        navHeader = navigationView.getHeaderView(0);
        loadNavHeader();

        setUpNavigationView();

        // A fresh start forces the home screen. On recreation the fragment manager restores the
        // fragment it already had, and the static index keeps its value.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = "home";

            loadHomeFragment();
        }

    }

    private void loadNavHeader() {

    }

    /**
     * Loads whichever screen navItemIndex selects, not only home, and is shared by drawer taps and
     * back presses.
     */
    private void loadHomeFragment() {

        // selectNavMenu checks the item by its position in the menu, so the order of items in each
        // menu resource must match the indices 0 to 6 set in the listener.
        selectNavMenu();

        // The body is empty; titles are actually set inside getHomeFragment when the posted
        // runnable runs.
        setToolbarTitle();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();

            return;
        }

        // Posted to the message queue, the fragment is loaded with a cross fade effect
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                // Allows the deferred replace to go through even if the activity saved its state
                // between the post and the run, a case in which a plain commit throws
                // IllegalStateException.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // The transaction is deferred to the next main-thread message, so the two calls below run
        // before it.
        mHandler.post(mPendingRunnable);

        //Closing drawer on item click
        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    private void setToolbarTitle() {

    }

    /**
     * Returns a new fragment for navItemIndex and, as a side effect, sets the action bar title in
     * the current language. For example, index 2 with lang "du" sets the Dutch title and returns
     * IncomingCallFragment. An index outside 0 to 6 returns HomeFragment without setting a title,
     * and an unmatched lang leaves the title unchanged.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                if(lang.equals("") || lang.equals("en")){
                    getSupportActionBar().setTitle("All Calls");
                }
                else if(lang.equals("ch")){
                    getSupportActionBar().setTitle("所有通话");
                }
                else if(lang.equals("du")){
                    getSupportActionBar().setTitle("Alle oproepen");
                }
                return new HomeFragment();
            case 1:
                if(lang.equals("") || lang.equals("en")){
                    getSupportActionBar().setTitle("Outgoing Calls");
                }
                else if(lang.equals("ch")){
                    getSupportActionBar().setTitle("呼出电话");
                }
                else if(lang.equals("du")){
                    getSupportActionBar().setTitle("Uitgaande gesprekken");
                }
                return new OutgoingCallFragment();
            case 2:
                if(lang.equals("") || lang.equals("en")){
                    getSupportActionBar().setTitle("Incoming Calls");
                }
                else if(lang.equals("ch")){
                    getSupportActionBar().setTitle("来电");
                }
                else if(lang.equals("du")){
                    getSupportActionBar().setTitle("Inkomende oproepen");
                }
                return new IncomingCallFragment();
            case 3:
                if(lang.equals("") || lang.equals("en")){
                    getSupportActionBar().setTitle("Important");
                }
                else if(lang.equals("ch")){
                    getSupportActionBar().setTitle("重要");
                }
                else if(lang.equals("du")){
                    getSupportActionBar().setTitle("Belangrijk");
                }
                return new FavouritesFragment();
            case 4:
                if(lang.equals("") || lang.equals("en")){
                    getSupportActionBar().setTitle("Share");
                }
                else if(lang.equals("ch")){
                    getSupportActionBar().setTitle("分享");
                }
                else if(lang.equals("du")){
                    getSupportActionBar().setTitle("Delen");
                }
                return new ShareFragment();
            case 5:
                if(lang.equals("") || lang.equals("en")){
                    getSupportActionBar().setTitle("Rate");
                }
                else if(lang.equals("ch")){
                    getSupportActionBar().setTitle("率");
                }
                else if(lang.equals("du")){
                    getSupportActionBar().setTitle("tarief");
                }
                return new RateFragment();
            case 6:
                if(lang.equals("") || lang.equals("en")){
                    getSupportActionBar().setTitle("Settings");
                }
                else if(lang.equals("ch")){
                    getSupportActionBar().setTitle("设置");
                }
                else if(lang.equals("du")){
                    getSupportActionBar().setTitle("instellingen");
                }
                return new SettingsFragment();
            default:
                return new HomeFragment();
        }
    }

    private void selectNavMenu() {
        // getItem works by position and needs navItemIndex to be below the number of items in the
        // inflated menu.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private void setUpNavigationView() {

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.all_calls:
                        navItemIndex = 0;
                        CURRENT_TAG = "home";
                        break;
                    case R.id.out_calls:
                        navItemIndex = 1;
                        CURRENT_TAG = "outgoing";
                        break;
                    case R.id.in_calls:
                        navItemIndex = 2;
                        CURRENT_TAG = "incoming";
                        break;
                    case R.id.imp:
                        navItemIndex = 3;
                        CURRENT_TAG = "favourites";
                        break;
                    case R.id.share:
                        navItemIndex = 4;
                        CURRENT_TAG = "share";
                        break;
                    case R.id.rate:
                        navItemIndex = 5;
                        CURRENT_TAG = "rate";
                        break;
                    case R.id.settings:
                        navItemIndex = 6;
                        CURRENT_TAG = "settings";
                        break;
                    default:
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                // Reads the index and tag written just above.
                loadHomeFragment();

                return true;
            }
        });

        //Creating the actionbarToggle for the drawer layout
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(NavDrawer.this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            //Called when a drawer has settled in a completely closed state.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            //Called when a drawer has settled in a completely open state.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Back acts in this order: close the open drawer, otherwise go to home from any other
        // screen, and only from home fall back to the default finish.
        if (drawer.isDrawerOpen( GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        }

        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if (shouldLoadHomeFragOnBackPress) {
            // checking if user is on other navigation menu
            // rather than home
            if (navItemIndex != 0) {
                navItemIndex = 0;
                CURRENT_TAG = "home";
                loadHomeFragment();
                return;
            }
        }

        super.onBackPressed();
    }

    public void getLang(){
        // Reads "lang" from preferences, with "" when it was never stored.
        lang = EasyPreference.with(getApplicationContext()).getString("lang", "");
    }

}
