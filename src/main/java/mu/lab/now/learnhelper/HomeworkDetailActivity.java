/*
 * Shows one homework item. The course id and homework id come from the launching intent; they are
 * used to mark the item read and then to load it on the IO scheduler, and the main thread fills in
 * the title, course, dates and content. The options menu has an ignore toggle that is visible only
 * for an unread homework. The menu and the load can finish in either order, so both
 * onCreateOptionsMenu and the load callback set that item from the shared homework and
 * changeIgnoreItem fields.
 */
package mu.lab.now.learnhelper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DateFormat;

import mu.lab.now.R;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.Homework;

import org.jsoup.Jsoup;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeworkDetailActivity extends BaseActivity {

    @Bind(R.id.homework_detail_title) TextView homeworkTitle;
    @Bind(R.id.homework_detail_course) TextView courseName;
    @Bind(R.id.homework_detail_publish_date) TextView publishDate;
    @Bind(R.id.homework_detail_deadline) TextView deadline;
    @Bind(R.id.homework_detail_detail) TextView detail;
    @Bind(R.id.homework_detail_toolbar) Toolbar mToolbar;
    @Bind(R.id.attachment_file_name) TextView attachmentFile;

    /**
     * Null until onCreateOptionsMenu runs; the load callback checks for that.
     */
    MenuItem changeIgnoreItem;
    /**
     * Null until the load delivers; the menu item stays hidden while it is null.
     */
    private Homework homework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String courseId = intent.getStringExtra("CourseId");
        // A missing HomeworkId extra gives 0.
        long homeworkId = intent.getLongExtra("HomeworkId", 0);
        CourseDataQueries.markHomeworkRead(courseId, homeworkId, true);
        CourseDataQueries.getHomework(courseId, homeworkId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        showHomework((Homework) o);
                    }

                    public void showHomework(Homework homework) {
                        HomeworkDetailActivity.this.homework = homework;
                        // The title is parsed as HTML and only its text is shown.
                        homeworkTitle.setText(Jsoup.parse(homework.title).text());
                        courseName.setText(getString(R.string.task_detail_course, homework.course.getBaseName()));
                        publishDate.setText(getString(R.string.task_detail_publish_date, DateFormat.getDateInstance().format(homework.date)));
                        deadline.setText(getString(R.string.task_detail_deadline, DateFormat.getDateInstance().format(homework.deadline)));
                        // For a current course, content is set unchanged. Otherwise its HTML is
                        // reduced to plain text, and null content is treated as an empty string.
                        if (homework.course.current)
                            detail.setText(homework.content);
                        else
                            detail.setText(Jsoup.parse(homework.content == null ? "" : homework.content).text());
                        attachmentFile.setVisibility(View.GONE);
                        // Covers the menu having been created before the load finished; otherwise
                        // onCreateOptionsMenu sets the item itself.
                        if (changeIgnoreItem != null) {
                            if (!homework.read) {
                                changeIgnoreItem.setVisible(true);
                                if (homework.ignored)
                                    changeIgnoreItem.setTitle(R.string.homework_detail_mark_not_ignore);
                                else
                                    changeIgnoreItem.setTitle(R.string.homework_detail_mark_ignore);
                            } else
                                changeIgnoreItem.setVisible(false);
                        }
                    }
                });
        setupToolbar();

        LinearLayout reply = ButterKnife.findById(this, R.id.homework_detail_reply);
        // The reply section is always hidden.
        reply.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark_green));
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.learn_helper_homework_detail_actions, menu);
        changeIgnoreItem = menu.findItem(R.id.menu_item_change_ignore);
        // The homework may still be loading; the load callback updates the item later.
        if (homework != null && !homework.read) {
            changeIgnoreItem.setVisible(true);
            if (homework.ignored)
                changeIgnoreItem.setTitle(R.string.homework_detail_mark_not_ignore);
            else
                changeIgnoreItem.setTitle(R.string.homework_detail_mark_ignore);
        }
        else
            changeIgnoreItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_item_change_ignore:
                // The item is visible only once homework has loaded, so homework is non-null here.
                // The flipped flag is stored first, then mirrored in memory, and the title then
                // offers the opposite action.
                CourseDataQueries.markHomeworkIgnored(homework.course.courseId, homework.id, !homework.ignored);
                homework.ignored = !homework.ignored;
                changeIgnoreItem.setTitle(homework.ignored ? R.string.homework_detail_mark_not_ignore : R.string.homework_detail_mark_ignore);
            // No return follows the toggle, so it also reaches super.onOptionsItemSelected and
            // returns that result.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
