/*
 * Shows the signed-in user's courses in a list and syncs that list from the network on demand or
 * when it is stale. onCreate subscribes to a stream of course summaries, throttled to one list per
 * two-second window, which drives the adapter and the empty-list text. refreshCourses runs a sync
 * on an IO thread and handles its callbacks on the main thread. The refreshing flag and
 * optionsMenu are shared by the sync callbacks, onCreateOptionsMenu and onPostResume, so a sync is
 * not restarted while one runs and the refresh item stays disabled during it. The course stream is
 * unsubscribed in onDestroy.
 */
package mu.lab.now.learnhelper;

import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.network.ErrorSubscriber;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.course.CourseListPrefs;
import mu.lab.thulib.course.CourseSynchronizer;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.model.CourseSummary;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LearnHelperActivity extends BaseActivity {

  final static String TAG = LearnHelperActivity.class.getCanonicalName();

  @Inject CourseSynchronizer courseSynchronizer;

  @Bind(R.id.learn_helper_toolbar) Toolbar mToolbar;
  @Bind(R.id.learn_helper_course_list) RecyclerView courseList;
  @Bind(R.id.learn_helper_text_view) TextView indicatorTextView;
  @Bind(R.id.refresh_progress) ProgressView refreshProgress;

  CourseListAdapter courseListAdapter = null;

  /**
   * Set only in onCreateOptionsMenu and null before that, which is why both refresh-state helpers
   * check it before touching the item.
   */
  private Menu optionsMenu;
  // The live course list, cancelled when the screen goes.
  private Subscription coursesSubscription;
  /**
   * Written by the sync callbacks and read by onCreateOptionsMenu and onPostResume to avoid a
   * second sync while one is in flight.
   */
  private volatile boolean refreshing = false;

  /**
   * Starts the spinner, then disables the refresh item and dims its icon to alpha 170 of 255. If
   * the menu does not exist yet, only the spinner changes, and onCreateOptionsMenu later disables
   * the item from the flag.
   */
  private void startRefreshing() {
    refreshProgress.start();
    if (optionsMenu != null) {
      final MenuItem item = optionsMenu.findItem(R.id.menu_item_refresh);
      item.setEnabled(false);
      item.getIcon().setAlpha(170);
    }
  }

  /**
   * Undoes startRefreshing: stops the spinner, re-enables the item and restores the full 255
   * alpha.
   */
  private void stopRefreshing() {
    refreshProgress.stop();
    if (optionsMenu != null) {
      final MenuItem item = optionsMenu.findItem(R.id.menu_item_refresh);
      item.setEnabled(true);
      item.getIcon().setAlpha(255);
    }
  }

  private void refreshCourses() {
    final User user = getUserStore().getUser();

    // Without a signed-in user there is nothing to sync, so leave the screen
    if (user != null) {
      courseSynchronizer.syncCourseList(user)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ErrorSubscriber(courseList, getSupportFragmentManager()) {
            @Override
            public void onNext(Object o) {
              // The sync's emitted value carries nothing used here; the refreshing state is ended
              // by completion or error instead.
              handleRefreshed((Void) o);
            }

            @Override
            public void onStart() {
              super.onStart();
              // disable refresh menu item
              indicatorTextView.setText(R.string.learn_helper_course_loading);

              // The flag is set before the UI change so a menu built mid-sync sees it and disables
              // the item.
              refreshing = true;
              startRefreshing();
            }

            @Override
            public void onCompleted() {
              // enable refresh menu item
              stopRefreshing();

              refreshing = false;
            }

            @Override
            public void onError(Throwable throwable) {
              super.onError(throwable);

              // enable refresh menu item
              stopRefreshing();
              // Cleared on failure as well, otherwise onPostResume would never start another sync.
              refreshing = false;
            }

            public void handleRefreshed(Void v) {
            }
          });
    } else {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection comes first so courseSynchronizer is set before use. Views are bound only after
    // setContentView has inflated the layout.
    getComponent().inject(this);
    setContentView(R.layout.activity_learn_helper);
    ButterKnife.bind(this);

    setupToolbar();

    // The adapter starts empty; the course subscription below fills it.
    courseListAdapter = new CourseListAdapter();

    courseList.setAdapter(courseListAdapter);
    courseList.setLayoutManager(new LinearLayoutManager(LearnHelperActivity.this));

    // throttleLast forwards only the newest list in each two-second window. For example, ten
    // updates arriving within one window during a sync cause a single redraw with the last list.
    coursesSubscription = CourseDataQueries.getCoursesWithDetails()
                     .throttleLast(2, TimeUnit.SECONDS)
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new ErrorSubscriber(courseList, getSupportFragmentManager()) {
                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onError(final Throwable e) {
                         super.onError(e);
                         Logger.error(TAG, "onCreate getCourseListForDisplay", e);
                       }

                       @Override
                       public void onNext(final Object o) {
                         // The raw Object is cast to a List because ErrorSubscriber is untyped
                         // here.
                         showCourses((List) o);
                       }

                       public void showCourses(List<CourseSummary> courses) {
                         // An empty list shows the no-course message; a non-empty one hides it
                         // with INVISIBLE, which keeps its layout space.
                         if (courses.isEmpty()) {
                           indicatorTextView.setText(R.string.learn_helper_no_course);
                           indicatorTextView.setVisibility(View.VISIBLE);
                         } else {
                           indicatorTextView.setVisibility(View.INVISIBLE);
                         }
                         // The adapter keeps the list it is given, so notifyDataSetChanged is what
                         // redraws the rows.
                         courseListAdapter.setCourses(courses);
                         courseListAdapter.notifyDataSetChanged();
                       }
                     });
  }

  private void setupToolbar() {
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // ActionBar elevation is given in pixels.
      actionBar.setElevation(5);
    }
    // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the theme
    // colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark_green));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.learn_helper_course_list_actions, menu);
    optionsMenu = menu;
    // Covers a sync started before the menu existed, when startRefreshing could not reach the
    // item.
    if (refreshing) {
      optionsMenu.findItem(R.id.menu_item_refresh).setEnabled(false);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        ret = true;
        break;
      case R.id.menu_item_refresh:
        refreshCourses();
        ret = true;
        break;
      default:
        ret = super.onOptionsItemSelected(item);
        break;
    }
    return ret;
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();

    // Set default interval to 12 hours; a sync still running is not started again
    if (!refreshing && System.currentTimeMillis() - CourseListPrefs.getCourseListRefreshDate() >= 12 * DateUtils.HOUR_IN_MILLIS) {
      // For example, a last refresh 13 hours ago gives 13 h ≥ 12 h, so a sync starts; at 11 hours
      // nothing happens until a later resume or a manual refresh.
      refreshCourses();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops throttled course lists from reaching the adapter after the activity is gone.
    coursesSubscription.unsubscribe();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the activity directly. super.onKeyDown is never called, and false is returned
    // for every key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return false;
  }

}
