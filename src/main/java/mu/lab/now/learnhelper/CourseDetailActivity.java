/*
 * Shows one course's notices and homework as two tabbed pages and can sync both lists through the
 * course synchronizer. onCreate injects the synchronizer and binds the views, then queries the
 * course on the IO scheduler using the id (and the name, when present) from the launching intent.
 * The main-thread callback builds the notice and homework fragments, then wires up the pager, tabs
 * and toolbar and may start a sync. refreshCourseData merges the homework and notice syncs and
 * drives the progress view and the refresh menu item through showRefreshing and hideRefreshing.
 * The course field stays null until the query delivers, and the refresh path depends on it.
 */
package mu.lab.now.learnhelper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import javax.inject.Inject;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.network.ErrorSubscriber;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.course.CourseSynchronizer;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.model.CourseSummary;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailActivity extends BaseActivity {
    static final String TAG = CourseDetailActivity.class.getCanonicalName();

    /**
     * Each constant's ordinal is passed to the fragments under "listType", so reordering the
     * constants changes what the fragments receive.
     */
    static enum ListType {
        NOTICE, HOMEWORK
    }

    @Inject CourseSynchronizer courseSynchronizer;

    @Bind(R.id.course_detail_toolbar) Toolbar mToolbar;
    @Bind(R.id.refresh_progress) ProgressView refreshProgress;
    @Bind(R.id.course_detail_pager) ViewPager mViewPager;
    @Bind(R.id.tabs) TabLayout tabs;

    /**
     * Set by the load callback, and null until then, including when the query emits null.
     */
    private CourseSummary course;
    /**
     * Kept from onCreateOptionsMenu so the refresh item can be disabled and dimmed; null until the
     * menu is created.
     */
    private Menu menu;
    /**
     * Filled in tab order by onCourseLoaded: index 0 is notices and index 1 is homework. The pager
     * adapter reads it by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything reads courseSynchronizer.
        getComponent().inject(this);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from Lollipop on, so older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark_green));
        }
        Subscriber<CourseSummary> subscriber = new ErrorSubscriber<CourseSummary>(mViewPager, getSupportFragmentManager()) {
            @Override
            public void onNext(CourseSummary course) {
                onCourseLoaded(course);
            }

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                // Lets ErrorSubscriber handle the error first, then closes the activity because
                // there is no course to show.
                super.onError(e);
                Logger.warn(TAG, "onCreate subscriber");
                CourseDetailActivity.this.finish();
            }

            public void onCourseLoaded(CourseSummary course) {
                CourseDetailActivity.this.course = course;
                // A null course leaves the pager, tabs and toolbar unset.
                if (course == null)
                    return;
                // Each fragment gets its own Bundle with the same course id and its own list type
                // ordinal.
                Bundle bundle = new Bundle();
                bundle.putString("CourseDetailActivity.Course_ID", course.courseId);
                bundle.putInt("listType", ListType.NOTICE.ordinal());
                NoticeListFragment noticeListFragment = new NoticeListFragment();
                noticeListFragment.setArguments(bundle);
                fragments.add(noticeListFragment);
                bundle = new Bundle();
                bundle.putString("CourseDetailActivity.Course_ID", course.courseId);
                bundle.putInt("listType", ListType.HOMEWORK.ordinal());
                HomeworkListFragment homeworkListFragment = new HomeworkListFragment();
                homeworkListFragment.setArguments(bundle);
                fragments.add(homeworkListFragment);
                // The adapter is set only after both fragments are added, because getItem indexes
                // the fragments list directly.
                mViewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager()));
                mViewPager.setCurrentItem(0);
                // Tabs are linked after the adapter exists so they can take their titles from
                // getPageTitle.
                setupTabs();
                setupActionBar();
                long now = System.currentTimeMillis();
                // Syncs if either startTime or endTime is at least an hour before now. For
                // example, with startTime two hours ago and endTime ten minutes ago, the first
                // test holds and a sync starts. The sync is skipped only when both are less than
                // an hour old or lie in the future.
                if (now - course.startTime >= DateUtils.HOUR_IN_MILLIS || now - course.endTime >= DateUtils.HOUR_IN_MILLIS)
                    refreshCourseData();
            }
        };
        Intent intent = getIntent();
        // With a Course_Name extra, the course is looked up with searchCourse by id and name;
        // otherwise getCourse uses the id alone. Either way the query runs on IO and results
        // arrive on the main thread.
        if (intent.hasExtra("CourseDetailActivity.Course_Name")) {
            CourseDataQueries.searchCourse(intent.getStringExtra("CourseDetailActivity.Course_ID"), intent.getStringExtra("CourseDetailActivity.Course_Name"))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            CourseDataQueries.getCourse(intent.getStringExtra("CourseDetailActivity.Course_ID"))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_item_refresh:
                // Nothing to sync until the course has loaded.
                if (course != null) refreshCourseData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.debug(TAG, "CreateOptionMenu");
        getMenuInflater().inflate(R.menu.learn_helper_course_detail_actions, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads course for the title, so it runs only after a non-null course has loaded.
     */
    private void setupActionBar() {
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(course.getBaseName());
        }
    }

    private void setupTabs() {
        tabs.setupWithViewPager(mViewPager);
    }

    /**
     * Alpha 170 of 255 dims the icon while the item is disabled. The menu check covers a sync that
     * starts before the options menu exists.
     */
    private void showRefreshing() {
        refreshProgress.start();
        if (menu != null) {
            MenuItem refreshItem = menu.findItem(R.id.menu_item_refresh);
            refreshItem.setEnabled(false);
            refreshItem.getIcon().setAlpha(170);
        }
    }

    /**
     * Undoes showRefreshing: stops the progress view and restores the item to enabled and fully
     * opaque at 255.
     */
    private void hideRefreshing() {
        refreshProgress.stop();
        if (menu != null) {
            MenuItem refreshItem = menu.findItem(R.id.menu_item_refresh);
            refreshItem.setEnabled(true);
            refreshItem.getIcon().setAlpha(255);
        }
    }

    /**
     * Requires a non-null course. With no stored user, the activity finishes instead of syncing.
     * mergeWith runs both syncs and completes only after both complete; an error from either one
     * goes to onError.
     */
    private void refreshCourseData() {
        User user = getUserStore().getUser();
        if (user != null) {
            Observable<Void> observable = courseSynchronizer.syncHomeworks(user, course.courseId, course.current)
                    .mergeWith(courseSynchronizer.syncNotices(user, course.courseId, course.current));
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<Void>(mViewPager, getSupportFragmentManager()) {
                        @Override
                        public void onNext(Void aVoid) {
                            onRefreshed(aVoid);
                        }

                        @Override
                        public void onStart() {
                            showRefreshing();
                        }

                        @Override
                        public void onCompleted() {
                            hideRefreshing();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Hides the progress too, so a failed sync leaves the refresh item
                            // usable again.
                            super.onError(e);
                            Logger.error(TAG, "refreshHomeworkAndNotice()", e);
                            hideRefreshing();
                        }

                        public void onRefreshed(Void aVoid) {

                        }
                    });
        }
        else
            finish();
    }

    /**
     * Inner class so it can read the activity's fragments list and strings. The page count comes
     * from titles and is fixed at two, matching the two fragments added in onCourseLoaded.
     */
    public class CoursePagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {getString(R.string.course_detail_notice), getString(R.string.course_detail_homework)};

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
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
            return titles.length;
        }
    }
}
