/*
 * Lists the courses whose Clazz is marked unscheduled, shows a text instead when there are none,
 * and offers a toolbar action to reload. Two streams from curriculumLoader feed the same list:
 * getClazzes, driven by userSubject, which receives the stored user once at startup, and
 * getClazzesWithRefresh, driven by refreshSubject, which receives a value on each refresh tap.
 * Each stream ends in an UnscheduledCoursesSubscriber that filters the result into
 * unscheduledCourses, the list the adapter holds, and switches between the list and the empty
 * text. Only the refresh subscriber also drives the progress indicator and the menu state.
 */
package mu.lab.now.curriculum;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.network.ErrorSubscriber;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.curriculum.CurriculumLoader;
import mu.lab.thulib.curriculum.entity.Clazz;

import rx.subjects.PublishSubject;

public class UnscheduledCoursesActivity extends BaseActivity {
    static final String TAG = UnscheduledCoursesActivity.class.getCanonicalName();

    @Inject
    CurriculumLoader curriculumLoader;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.unscheduled_courses_list)
    RecyclerView unscheduledCoursesList;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.refresh_progress)
    ProgressView refreshProgress;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why startRefreshing and stopRefreshing
     * check it before touching the refresh item.
     */
    private Menu menu;
    private UnscheduledCoursesSubscriber curriculumSubscriber;
    /**
     * Replaced with a new subscriber after each error, so onDestroy always unsubscribes the
     * current one.
     */
    private UnscheduledCoursesSubscriber refreshSubscriber;
    private UnscheduledCoursesAdapter adapter;
    private List<Clazz> unscheduledCourses;
    /**
     * A PublishSubject drops values sent while nobody is subscribed, so setupList subscribes to
     * getClazzes before it calls emitCurrentUser.
     */
    private PublishSubject<User> userSubject = PublishSubject.create();
    private PublishSubject<Boolean> refreshSubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupList, which calls curriculumLoader.
        getComponent().inject(this);
        setContentView(R.layout.activity_unscheduled_courses);
        // Binding must come before setupList, which hands unscheduledCoursesList to the
        // subscribers and the layout manager.
        ButterKnife.bind(this);
        setupList();
        setupToolbar();
        // This runs after setupList because refreshSubscriber is created there; earlier, subscribe
        // would be given null.
        curriculumLoader
                .getClazzesWithRefresh(refreshSubject)
                .subscribe(refreshSubscriber);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Ends both subscriptions so no later result reaches this finished activity.
        curriculumSubscriber.unsubscribe();
        refreshSubscriber.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_unscheduled_courses, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_refresh_curriculum:
                // The true passed here is what refreshSubject emits to getClazzesWithRefresh.
                requestRefresh(true);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupList() {
        curriculumSubscriber = new UnscheduledCoursesSubscriber(false, unscheduledCoursesList,
                getSupportFragmentManager());
        refreshSubscriber = new UnscheduledCoursesSubscriber(true, unscheduledCoursesList,
                getSupportFragmentManager());
        unscheduledCourses = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new UnscheduledCoursesAdapter(this, unscheduledCourses);

        unscheduledCoursesList.setLayoutManager(manager);
        unscheduledCoursesList.setAdapter(adapter);
        curriculumLoader.getClazzes(userSubject).subscribe(curriculumSubscriber);

        emitCurrentUser();
    }

    private void emitCurrentUser() {
        User user = getUserStore().getUser();
        // With no stored user, userSubject never gets a value from this call.
        if (user != null) {
            userSubject.onNext(user);
        }
    }

    private void requestRefresh(boolean force) {
        // The indicator starts here and stops when the refresh subscriber gets either a list or an
        // error.
        startRefreshing();
        refreshSubject.onNext(force);
    }

    private void startRefreshing () {
        refreshProgress.start();
        if (menu != null) {
            MenuItem refreshCurriculum = menu.findItem(R.id.menu_refresh_curriculum);
            refreshCurriculum.setEnabled(false);
            // An alpha of 170 out of 255 dims the icon while the item is disabled, and
            // stopRefreshing restores 255.
            refreshCurriculum.getIcon().setAlpha(170);
        }
    }

    private void stopRefreshing () {
        refreshProgress.stop();
        if (menu != null) {
            MenuItem refreshCurriculum = menu.findItem(R.id.menu_refresh_curriculum);
            refreshCurriculum.setEnabled(true);
            refreshCurriculum.getIcon().setAlpha(255);
        }
    }

    class UnscheduledCoursesSubscriber extends ErrorSubscriber<List<Clazz>> {
        /**
         * True only for the refresh subscriber; it decides whether results stop the indicator and
         * whether an error resubscribes.
         */
        private boolean showProgress;

        @Override
        public void onNext(List<Clazz> clazzes) {
            showCourses(clazzes);
        }

        public UnscheduledCoursesSubscriber(boolean showProgress, View snackbarTo,
                FragmentManager fragmentManager) {
            super(snackbarTo, fragmentManager);
            this.showProgress = showProgress;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.error(TAG, e.getMessage(), e);
            if (showProgress) {
                stopRefreshing();
                // The error ends this subscription; a new one keeps later refreshes working.
                refreshSubscriber = new UnscheduledCoursesSubscriber(true, unscheduledCoursesList, getSupportFragmentManager());
                curriculumLoader.getClazzesWithRefresh(refreshSubject).subscribe(refreshSubscriber);
            }
        }

        public void showCourses(List<Clazz> clazzes) {
            // Example: a result of 5 classes with 2 marked unscheduled leaves 2 entries, so the
            // list shows and the empty text hides; an empty result does the reverse.
            if (showProgress) stopRefreshing();
            // Clearing in place keeps the same list object the adapter was given, so
            // notifyDataSetChanged shows the new entries.
            unscheduledCourses.clear();
            for (Clazz clazz : clazzes) {
                if (clazz.isUnscheduled()) unscheduledCourses.add(clazz);
            }
            Logger.debug(TAG, "unscheduled courses subscriber on completed...");
            if (!unscheduledCourses.isEmpty()) {
                emptyText.setVisibility(View.GONE);
                unscheduledCoursesList.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                unscheduledCoursesList.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
