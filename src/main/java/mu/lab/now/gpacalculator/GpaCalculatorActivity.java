/*
 * Hosts the GPA screen: a toolbar, a progress indicator and a two-tab pager holding the injected
 * score list and GPA list fragments. onCreate injects dependencies, inflates and binds the views,
 * then sets up the toolbar, pager and tabs in that order. A refresh of the grade records runs
 * through the repository on an IO thread and reports back on the main thread. It starts from the
 * toolbar's refresh item, or from onResume when the last refresh is at least a week old. While it
 * runs, the progress view spins and the refresh item is disabled and dimmed.
 */
package mu.lab.now.gpacalculator;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.network.ErrorSubscriber;
import mu.lab.now.network.NetworkHelper;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.gpa.GpaPreferences;
import mu.lab.thulib.gpa.GpaRepository;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GpaCalculatorActivity extends BaseActivity {
    /**
     * Seven days in milliseconds, 604,800,000; onResume compares the time since the stored refresh
     * date against it.
     */
    static final long REFRESH_INTERVAL = TimeUnit.DAYS.toMillis(7);
    public static final String TAG = GpaCalculatorActivity.class.getCanonicalName();

    @Bind(R.id.gpa_calculator_paper) ViewPager mViewPager;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.gpa_tabs) TabLayout tabs;

    @Inject ScoreListFragment scoreListFragment;
    @Inject GpaListFragment gpaListFragment;
    @Inject GpaRepository gpaRepository;

    @Bind(R.id.refresh_progress) ProgressView progress;
    /**
     * Kept from onCreateOptionsMenu so the refresh item can be toggled. It is null until the menu
     * is created, and both toggling methods skip the menu while it is null.
     */
    private Menu optionsMenu;
    // The running refresh, cancelled when the screen goes.
    private Subscription refreshSubscription;

    /**
     * Pager pages in order: index 0 is the score list and index 1 is the GPA list. TabPagerAdapter
     * reads its items from this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because setupViewPager puts the injected fragments into the
        // pager.
        getComponent().inject(this);
        setContentView(R.layout.activity_gpa_calculator);
        // Binding needs the content view set just above, and the setup calls below use the bound
        // views.
        ButterKnife.bind(this);
        setupToolbar();
        setupViewPager();
        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a user there is nothing to show, so finish this activity
        final User user = getUserStore().getUser();
        if (user == null) {
            finish();
        }
        long now = System.currentTimeMillis();
        long lastRefresh = GpaPreferences.getRefreshDate();
        // For example, a refresh stored eight days ago gives a difference above seven days, so a
        // reload is considered; one stored six days ago skips it. The reload then starts only when
        // NetworkHelper.needsLogin() returns true.
        if (now - lastRefresh >= REFRESH_INTERVAL) {
            if (NetworkHelper.needsLogin()) {
                loadGpa(user);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null until loadGpa starts a refresh, hence the check.
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gpa_menu, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case R.id.menu_refresh:
                User user = getUserStore().getUser();
                // A refresh from the menu is ignored when no user is stored; the item still goes
                // on to the superclass handler.
                if (user != null) {
                    loadGpa(user);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly. Every key, back or not, returns false without
        // passing the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return false;
    }

    private void setupViewPager() {
        // Clearing first keeps the list at two entries if this runs again, matching the fixed
        // count in TabPagerAdapter.
        fragments.clear();
        fragments.add(scoreListFragment);
        fragments.add(gpaListFragment);

        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        mViewPager.setCurrentItem(0);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark_red));
        }
    }

    private void setupTabs() {
        // The tabs take their labels from the adapter's getPageTitle and switch pages together
        // with the pager.
        tabs.setupWithViewPager(mViewPager);
    }

    /**
     * Refreshes the grade records for the user, showing progress while it runs.
     */
    protected void loadGpa(final User user) {
        // Progress shows before the user check, so the null branch below must hide it again.
        showRefreshing();
        if (user != null) {
            // Keeping the subscription lets onDestroy cancel a refresh that is still in flight.
            refreshSubscription = gpaRepository.refreshRecords().
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ErrorSubscriber<Void>(mViewPager, getSupportFragmentManager()) {
                        @Override
                        public void onNext(Void aVoid) {
                            // A value from refreshRecords ends the refresh state. onCompleted does
                            // nothing, so the progress view is stopped only here or in onError.
                            hideRefreshing();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The superclass handles the error first; then the failure is logged
                            // and the refresh controls are restored.
                            super.onError(e);
                            Logger.error(TAG, e.getMessage(), e);
                            hideRefreshing();
                        }
                    });
        } else {
            hideRefreshing();
        }
    }

    private void showRefreshing() {
        progress.start();
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.menu_refresh);
            item.setEnabled(false);
            // An alpha of 170 out of 255, about two thirds opacity, marks the item as busy;
            // hideRefreshing sets it back to 255.
            item.getIcon().setAlpha(170);
        }
    }

    private void hideRefreshing() {
        progress.stop();
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.menu_refresh);
            item.setEnabled(true);
            item.getIcon().setAlpha(255);
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles load when the adapter is built. getPageTitle indexes this array by position, so
         * it needs at least two entries.
         */
        private final String[] titles = getResources().getStringArray(R.array.gpa_calculator_tab_title);

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Fixed at two to match the fragments added in setupViewPager.
            return 2;
        }
    }
}
