/*
 * Looks up its views, marks the notice read at once, then loads the notice on the IO scheduler and
 * fills the views on the main thread. Titles and content are run through Jsoup text extraction so
 * tags are stripped before display. The toolbar's up arrow finishes the screen.
 */
package mu.lab.now.learnhelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import java.text.DateFormat;

import mu.lab.now.R;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.Notice;

import org.jsoup.Jsoup;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows one notice, given by the "CourseId" and "NoticeId" extras, and marks it read.
 */
public class NoticeDetailActivity extends BaseActivity {

    TextView noticeTitle;
    TextView courseName;
    TextView publishDate;
    TextView detail;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        noticeTitle = (TextView) findViewById(R.id.notice_detail_title);
        courseName = (TextView) findViewById(R.id.notice_detail_course);
        publishDate = (TextView) findViewById(R.id.notice_detail_publish_date);
        detail = (TextView) findViewById(R.id.notice_detail_detail);
        mToolbar = (Toolbar) findViewById(R.id.notice_detail_toolbar);

        Intent intent = getIntent();
        String courseId = intent.getStringExtra("CourseId");
        // A missing NoticeId gives 0 and a missing CourseId gives null; both go to the queries
        // unchecked.
        long noticeId = intent.getLongExtra("NoticeId", 0);
        // Marked before the load starts, so the notice counts as read even if the screen closes
        // before the query returns.
        CourseDataQueries.markNoticeRead(courseId, noticeId, true);
        // Query work runs on the IO scheduler, and the callback runs on the main thread, where
        // touching the TextViews is allowed.
        CourseDataQueries.getNotice(courseId, noticeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Notice>() {
                    @Override
                    public void call(Notice notice) {
                        noticeTitle.setText(Jsoup.parse(notice.title).text());
                        // The course line and the date each go through a string resource taking
                        // one format argument. The date uses the device locale's default date
                        // style.
                        courseName.setText(getString(R.string.task_detail_course, notice.course.getBaseName()));
                        publishDate.setText(getString(R.string.task_detail_publish_date, DateFormat.getDateInstance().format(notice.date)));
                        // Notice content is HTML on both sites; shown as text, as in the lists.
                        detail.setText(Jsoup.parse(notice.content == null ? "" : notice.content).text());
                    }
                });

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
