/*
 * Shows a week of timetable as seven day pages and fills them with the stored user's classes for a
 * chosen week and course level. userSubject is fed the user and refreshSubject a force flag.
 * onCreate subscribes a ClazzSubscriber to the loader stream built on each subject, and every list
 * a subscriber receives is filtered by courseLevel and handed, with selectedWeek, to all day
 * fragments. Menu actions change selectedWeek or courseLevel and re-send the user, and onResume
 * asks for an unforced refresh.
 */
package mu.lab.now.curriculum;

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
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.network.ActivityLauncher;
import mu.lab.now.network.ErrorSubscriber;
import mu.lab.now.network.TermCalendar;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.curriculum.CurriculumLoader;
import mu.lab.thulib.curriculum.entity.Clazz;

import rx.subjects.PublishSubject;

public class CurriculumActivity extends BaseActivity {
    private final String logTag = CurriculumActivity.class.getCanonicalName();
    @Inject CurriculumLoader curriculumLoader;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.tabs) TabLayout curriculumTabs = null;
    @Bind(R.id.curriculum_paper) ViewPager mViewPager;
    @Bind(R.id.refresh_progress) ProgressView refreshProgress;
    /**
     * Holds seven pages with Monday at index 0. instantiateItem swaps in the fragments the pager
     * really holds, so updates reach the pages on screen.
     */
    private ArrayList<Fragment> dayFragments = new ArrayList<>();
    /**
     * PublishSubjects replay nothing, so the loader streams are subscribed in onCreate before the
     * first user is pushed.
     */
    private PublishSubject<User> userSubject = PublishSubject.create();
    private PublishSubject<Boolean> refreshSubject = PublishSubject.create();
    private ClazzSubscriber userSubscriber;
    private ClazzSubscriber refreshSubscriber;
    /**
     * This is null until onCreateOptionsMenu runs, and the refresh and update helpers check for
     * that.
     */
    private Menu optionsMenu;

    private volatile CurriculumLevel courseLevel = CurriculumLevel.FIRST_LEVEL;
    /**
     * The field is static, so the chosen week outlives this activity within the process. A value
     * of -1 is treated as no known week.
     */
    private static volatile int selectedWeek = currentWeek();
    /**
     * Maps Calendar's DAY_OF_WEEK, where Sunday is 1, to a page index where Monday is 0. For
     * example, Calendar.WEDNESDAY (4) maps to 2 and Calendar.SUNDAY maps to 6.
     */
    private static final Map<Integer, Integer> dayIndexMap = new HashMap<>();
    static {
        dayIndexMap.put(Calendar.MONDAY, WeekDay.Monday.ordinal());
        dayIndexMap.put(Calendar.TUESDAY, WeekDay.Tuesday.ordinal());
        dayIndexMap.put(Calendar.WEDNESDAY, WeekDay.Wednesday.ordinal());
        dayIndexMap.put(Calendar.THURSDAY, WeekDay.Thursday.ordinal());
        dayIndexMap.put(Calendar.FRIDAY, WeekDay.Friday.ordinal());
        dayIndexMap.put(Calendar.SATURDAY, WeekDay.Saturday.ordinal());
        dayIndexMap.put(Calendar.SUNDAY, WeekDay.Sunday.ordinal());
    }

    public static int todayIndex() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayIndexMap.containsKey(dayOfWeek))
            return dayIndexMap.get(dayOfWeek);
        else
            return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the subscriptions below, because they use curriculumLoader.
        getComponent().inject(this);
        setContentView(R.layout.activity_curriculum);
        ButterKnife.bind(this);

        // Only the subscriber marked true, which sits on the refresh stream, drives the progress
        // indicator and is replaced after an error.
        userSubscriber = new ClazzSubscriber(false, mViewPager, getSupportFragmentManager());
        refreshSubscriber = new ClazzSubscriber(true, mViewPager, getSupportFragmentManager());
        curriculumLoader.getClazzes(userSubject).subscribe(userSubscriber);
        curriculumLoader.getClazzesWithRefresh(refreshSubject).subscribe(refreshSubscriber);

        setupToolbar();
        setupPager();
        setupTabs();
        // This runs after both subscriptions exist, so the pushed user is not lost.
        requestCurriculum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate. Only the refresh menu item forces a refresh.
        refreshCurriculum(false);
    }

    private void refreshCurriculum (boolean force) {
        // The indicator and the disabled menu item stay until the refresh subscriber's onNext or
        // onError calls hideRefreshing.
        showRefreshing();
        refreshSubject.onNext(force);
    }

    private void setupPager() {
        // 创建一周7天的 Fragment
        for (int i = 0; i != 7; ++i) {
            // Day numbers run from 1 to 7, each one the page index plus one.
            CurriculumPerDayFragment curriculumPerDayFragment = CurriculumPerDayFragment.newInstance(i + 1);
            dayFragments.add(curriculumPerDayFragment);
        }

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(new DayPagerAdapter(getSupportFragmentManager()));
        // Opens on today's page, so on a Sunday it opens page 6.
        mViewPager.setCurrentItem(todayIndex());
    }

    private void setupToolbar () {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.WHITE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark_deep_purple));
    }

    private void setupTabs () {
        curriculumTabs.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_curriculum, menu);
        optionsMenu = menu;
        MenuItem weekItem = menu.findItem(R.id.menu_item_tell_current_week);
        long week = TermCalendar.getCurrentWeek();
        // A week of -1 leaves the item as the menu resource defines it. A week of 5 formats
        // week_curriculum with 5.
        if (week != -1)
            weekItem.setTitle(String.format(getString(R.string.week_curriculum), week)).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The day and refresh items return true at once. The other cases break out and pass the
        // item on to the superclass.
        switch (id) {
            case R.id.menu_item_tell_current_day:
                return true;
            case R.id.menu_refresh_curriculum: {
                refreshCurriculum(true);
            } return true;
            case R.id.menu_item_tell_current_week: {
                showWeekPicker(getSupportFragmentManager());
            } break;
            case R.id.menu_unscheduled_courses: {
                ActivityLauncher.startActivity(this, UnscheduledCoursesActivity.class);
            } break;
            case R.id.menu_course_type: {
                // The new level takes effect when updateClazzes filters the next result, which
                // re-sending the user triggers.
                switch (courseLevel) {
                    case FIRST_LEVEL:
                        courseLevel = CurriculumLevel.SECOND_LEVEL;
                        break;
                    case SECOND_LEVEL:
                        courseLevel = CurriculumLevel.FIRST_LEVEL;
                        break;
                }
                if (selectedWeek == -1)
                    selectedWeek = currentWeek();
                requestCurriculum();
            } break;
            case R.id.menu_back_today: {
                // Because the selected week now matches the current week, updateClazzes also moves
                // the pager to today's page.
                selectedWeek = currentWeek();
                requestCurriculum();
            } break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and false is returned for every key, back included.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        userSubscriber.unsubscribe();
        refreshSubscriber.unsubscribe();
        super.onDestroy();
    }

    private void requestCurriculum () {
        // With no stored user, nothing is sent and the pages keep their current content.
        final User u = getUserStore().getUser();
        if (u != null) {
            userSubject.onNext(u);
        }
    }

    private void showWeekPicker (final FragmentManager fragmentManager) {
        OnWeekSelectedListener listener = new OnWeekSelectedListener() {

            @Override
            public void onWeekSelected(int week) {
                selectedWeek = week;
                requestCurriculum();
            }
        };

        // The picker starts from the term's current week, not from selectedWeek.
        WeekPickerFragment weekPickerFragment = WeekPickerFragment.newInstance(TermCalendar.getCurrentWeek(), listener);
        weekPickerFragment.show(fragmentManager, null);
    }

    private void showRefreshing () {
        refreshProgress.start();
        if (optionsMenu != null) {
            MenuItem refreshItem = optionsMenu.findItem(R.id.menu_refresh_curriculum);
            refreshItem.setEnabled(false);
            // Alpha 170 out of 255 greys the icon while the item is disabled, and hideRefreshing
            // restores it to 255.
            refreshItem.getIcon().setAlpha(170);
        }
    }

    private void hideRefreshing () {
        refreshProgress.stop();
        if (optionsMenu != null) {
            MenuItem refreshItem = optionsMenu.findItem(R.id.menu_refresh_curriculum);
            refreshItem.setEnabled(true);
            refreshItem.getIcon().setAlpha(255);
        }
    }

    private static int currentWeek() {
        return TermCalendar.getCurrentWeek();
    }

    public class DayPagerAdapter extends FragmentPagerAdapter {
        /**
         * Read when the adapter is built, so it needs the activity's resources. The array must
         * hold at least seven names, indexed like the pages.
         */
        private final String[] weekdayNames = getResources().getStringArray(R.array.weekday_list);

        public DayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its fragment manager has no page at this
            // position yet.
            return dayFragments.get(position);
        }

        // A recreated activity gets back the pages the system kept, not the new dayFragments, so
        // these take their places and receive the updates.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            dayFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return weekdayNames[position];
        }

        @Override
        public int getCount() {
            return 7;
        }
    }

    enum CurriculumLevel {
        FIRST_LEVEL (0), SECOND_LEVEL (1);
        int index = 0;
        static int[] titleResIds = new int[] { R.string.first_level_curriculum, R.string.second_level_curriculum };

        CurriculumLevel(int i) {
            index = i;
        }

        /**
         * Returns the title of the other level, the one the menu item switches to. For example,
         * FIRST_LEVEL (index 0) reads titleResIds[1], which is second_level_curriculum.
         */
        public int getTitleRes() {
            return titleResIds[1 - index];
        }
    }

    /**
     * The declaration order sets the page index, from Monday at 0 to Sunday at 6.
     */
    enum WeekDay {
        Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday
    }


    /**
     * Shares courseLevel, selectedWeek, optionsMenu and dayFragments with the activity. The
     * refreshing flag marks the subscriber on the refresh stream.
     */
    protected class ClazzSubscriber extends ErrorSubscriber {
        protected List<Clazz> clazzes = new ArrayList<>();
        private boolean refreshing;

        public ClazzSubscriber(boolean refreshing, View view, FragmentManager fragmentManager) {
            super(view, fragmentManager);
            this.refreshing = refreshing;
        }


        /**
         * No subject in this class is ever completed, so nothing is done here.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // Only the refresh subscriber clears the indicator and is replaced.
            if (refreshing) {
                hideRefreshing();
                // The error ends this subscription; a new one keeps later refreshes working.
                refreshSubscriber = new ClazzSubscriber(true, mViewPager, getSupportFragmentManager());
                curriculumLoader.getClazzesWithRefresh(refreshSubject).subscribe(refreshSubscriber);
            }
            Logger.error(logTag, "WeekPickedSubscriber onError", throwable);
        }

        @Override
        public void onNext(Object o) {
            // This is an unchecked cast, so both loader streams must emit List<Clazz>.
            List<Clazz> clazzes = (List<Clazz>) o;
            updateClazzes(clazzes);
        }

        public void updateClazzes(List<Clazz> clazzes) {
            if (refreshing)
                hideRefreshing();
            // The list is cleared and refilled for each result, so it holds only the latest
            // filtered set.
            this.clazzes.clear();
            for (Clazz clazz : clazzes) {
                // FIRST_LEVEL keeps the classes not marked as second level, and SECOND_LEVEL keeps
                // only those that are marked.
                if (courseLevel == CurriculumLevel.FIRST_LEVEL && ! clazz.isSecondLevel() ||
                        courseLevel == CurriculumLevel.SECOND_LEVEL && clazz.isSecondLevel())
                    this.clazzes.add(clazz);

            }

            if (optionsMenu != null) {
                // Shows the selected week and the level to switch to, even if the week item was
                // hidden when the menu was created.
                optionsMenu.findItem(R.id.menu_item_tell_current_week)
                        .setTitle(String.format(getString(R.string.week_curriculum), selectedWeek)).setVisible(true);
                optionsMenu.findItem(R.id.menu_course_type)
                        .setTitle(getString(courseLevel.getTitleRes())).setVisible(true);
            }

            // Only the current week jumps to today's page, and other weeks keep the page the user
            // is on.
            if (selectedWeek == currentWeek())
                mViewPager.setCurrentItem(todayIndex());

            for (Fragment fragment : dayFragments) {
                // Each page gets the whole filtered list and the selected week.
                CurriculumPerDayFragment f = (CurriculumPerDayFragment) fragment;
                f.updateClasses(this.clazzes, selectedWeek);
            }
        }
    }
}
