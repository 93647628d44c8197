/*
 * Robolectric tests for the learn helper's course list, course detail tabs, notice and homework
 * detail screens and news list. Before each test, setUp loads the shipped data and signs in. Tests
 * then call Courses.syncNow, open activities with intents carrying a course id, and read lists by
 * binding adapter rows. Server data is rewritten mid-test to check that refreshes add new items
 * and drop courses the server no longer lists. Read and ignored state is checked through the
 * stored course's startWeek and endWeek, which fall as notices are read and homework is ignored,
 * and rise again when an ignore is undone.
 */
package mu.lab.now.learnhelper;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.R;
import mu.lab.now.learnhelper.plugin.Courses;
import mu.lab.thulib.course.CourseDataQueries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learn helper's screens against the stand-in course sites. */
@RunWith(RobolectricTestRunner.class)
public class LearnHelperTest {

    /**
     * OLD is the course served by the old site and NEW the one on the new site; tests open detail
     * screens by these ids.
     */
    static final String OLD = "131455";
    static final String NEW = "2015-2016-1-30240233-0";

    @Before
    public void setUp() throws Exception {
        // Each test starts from the shipped data and a signed-in user, which drops anything an
        // earlier test loaded.
        Servers.loadShippedData();
        Courses.signIn();
    }

    /** The texts of a list's rows, as its adapter binds them; each row gives its texts joined by "|". */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Uses each position's own view type, so section headers and items in the homework
            // list bind with their own holders.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                View view = holder.itemView.findViewById(id);
                // A missing view adds an empty part but keeps the separator, so every row has one
                // part per id; callers strip the separators with replace.
                row.append(row.length() > 0 ? "|" : "").append(view == null ? "" : ((TextView) view).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Idles up to 200 rounds until the adapter holds count items, then returns whatever rows
     * exist; callers assert on the size or the contents.
     */
    static List<String> waitForRows(RecyclerView list, int count, int... ids) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            Screens.idle();
        }
        return rows(list, ids);
    }

    private static CourseDetailActivity openCourse(String courseId) {
        // The extra key must match the one CourseDetailActivity reads to choose its course.
        Intent intent = new Intent().putExtra("CourseDetailActivity.Course_ID", courseId);
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
    }

    private static RecyclerView tab(CourseDetailActivity course, int index) throws InterruptedException {
        ViewPager pager = (ViewPager) course.findViewById(R.id.course_detail_pager);
        // The pager gets its adapter only after the course loads, so the test idles until one
        // appears before switching tabs.
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            Screens.idle();
        }
        pager.setCurrentItem(index, false);
        Screens.idle();
        // getItem serves as the lookup for the tab's fragment, whose view holds the task list.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return (RecyclerView) fragment.getView().findViewById(R.id.task_fragment_task_list);
    }

    @Test
    public void theCourseListShowsCountsOnceSyncedAndDropsACourseTheServerNoLongerLists() throws Exception {
        LearnHelperActivity activity = Robolectric.buildActivity(LearnHelperActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.learn_helper_course_list);
        int[] ids = {R.id.course_name, R.id.unread_notice_number, R.id.unfinished_homework_number};
        String na = activity.getString(R.string.learn_helper_unread_NA) + "|" + activity.getString(R.string.learn_helper_unfinished_NA);
        // Before any sync, both counts read as their N/A texts.
        assertTrue(waitForRows(list, 2, ids).contains("数据结构|" + na));

        // Counts change in place without changing the item count, so each round rebinds the rows
        // and looks for the one-unread, one-unfinished text.
        Courses.syncNow();
        String counts = activity.getString(R.string.learn_helper_unread, 1) + "|" + activity.getString(R.string.learn_helper_unfinished, 1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100 && !rows.contains("数据结构|" + counts); i++) {
            Screens.idle();
            rows = rows(list, ids);
        }
        assertTrue(rows.toString(), rows.contains("数据结构|" + counts));
        assertTrue(rows.toString(), rows.contains("操作系统|" + counts));

        JSONObject data = Servers.shippedData();
        JSONArray courses = data.getJSONArray("accounts").getJSONObject(0).getJSONArray("courses");
        // Removes the second course from the first account; the menu refresh should then leave
        // only the first course.
        courses.remove(1);
        Servers.load(data);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_refresh));
        assertEquals(1, waitForRows(list, 1, ids).size());
        assertEquals("数据结构", rows(list, R.id.course_name).get(0));
    }

    @Test
    public void aCoursesTabsFillFromTheOldAndTheNewSiteAndItsRefreshFetchesNewItems() throws Exception {
        // Before the course is there, its refresh has nothing to sync.
        assertTrue(openCourse(OLD).onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_refresh)));
        // A full sync stores both courses, so the detail screens opened next have data.
        Courses.syncNow();
        int[] notice = {R.id.news_title};
        int[] homework = {R.id.noticeTitle, R.id.headerTitle};

        CourseDetailActivity old = openCourse(OLD);
        // The old-site course has two notices on tab 0.
        assertEquals(2, waitForRows(tab(old, 0), 2, notice).size());
        assertTrue(rows(tab(old, 0), notice).contains("期中考试安排"));
        // The unfinished section with its homework, then the finished one with its homework.
        List<String> work = waitForRows(tab(old, 1), 4, homework);
        // Row 0 is the unfinished header and row 2 the finished header; rows 1 and 3 are the
        // homework under each, and stripping the separators leaves the bare titles.
        assertEquals(old.getString(R.string.homework_list_unfinished_section), work.get(0).replace("|", ""));
        assertEquals("第一次作业", work.get(1).replace("|", ""));
        assertEquals("第二次作业", work.get(3).replace("|", ""));

        CourseDetailActivity fresh = openCourse(NEW);
        // The new-site course starts with one notice.
        assertEquals("实验一发布", waitForRows(tab(fresh, 0), 1, notice).get(0));

        JSONObject data = Servers.shippedData();
        // Appends a second notice to the second course; after the refresh, it is expected first in
        // the list.
        data.getJSONArray("accounts").getJSONObject(0).getJSONArray("courses").getJSONObject(1).getJSONArray("notices")
                .put(new JSONObject().put("id", 3002).put("title", "实验二发布").put("author", "陈老师")
                        .put("date", "2015-11-01").put("read", false).put("detail", "<p>实验二</p>"));
        Servers.load(data);
        fresh.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_refresh));
        assertEquals("实验二发布", waitForRows(tab(fresh, 0), 2, notice).get(0));
    }

    @Test
    public void aNoticeOpensFromItsTabAndIsMarkedRead() throws Exception {
        Courses.syncNow();
        // startWeek is 1 before the notice is opened and is expected to be 0 afterwards.
        assertEquals(1, Courses.stored(OLD).startWeek);
        CourseDetailActivity course = openCourse(OLD);
        RecyclerView notices = tab(course, 0);
        waitForRows(notices, 2, R.id.news_title);
        // Scrolls and idles so position 0 has a laid-out holder. A click needs the real item view
        // with its listener, unlike rows, which binds fresh holders.
        notices.scrollToPosition(0);
        Screens.idle();
        notices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        // The click only records the intent; the test builds NoticeDetailActivity from that same
        // intent.
        Intent open = shadowOf(course).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        for (int i = 0; i < 100 && !Screens.showsText(detail.getWindow().getDecorView(), "期中考试安排"); i++) {
            Screens.idle();
        }
        assertTrue(Screens.showsText(detail.getWindow().getDecorView(), "期中考试安排"));
        assertTrue(Screens.showsText(detail.getWindow().getDecorView(), "期中考试在六教6A017举行。"));
        assertEquals(0, Courses.stored(OLD).startWeek);
    }

    @Test
    public void aHomeworkOpensMarkedReadItsMenuIgnoresItAndASwipeMovesItBetweenTheParts() throws Exception {
        Courses.syncNow();
        // Opens the homework directly by course id and homework id, without going through a list.
        Intent intent = new Intent().putExtra("CourseId", OLD).putExtra("HomeworkId", 4001L);
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !Screens.showsText(detail.getWindow().getDecorView(), "第一次作业"); i++) {
            Screens.idle();
        }
        assertTrue(Screens.showsText(detail.getWindow().getDecorView(), "完成第3章习题"));
        // toBlocking().first() reads the stored homework synchronously.
        assertEquals("hw1.pdf", CourseDataQueries.getHomework(OLD, 4001L).toBlocking().first().filename);
        // Toggling ignore switches the menu item to the un-ignore text and drops endWeek to 0.
        detail.onOptionsItemSelected(detail.changeIgnoreItem);
        Screens.idle();
        assertEquals(detail.getString(R.string.homework_detail_mark_not_ignore), detail.changeIgnoreItem.getTitle().toString());
        assertEquals(0, Courses.stored(OLD).endWeek);

        RecyclerView homework = tab(openCourse(OLD), 1);
        // Both homework of the old course are now finished.
        assertEquals(3, waitForRows(homework, 3, R.id.headerTitle).size());

        HomeworkListFragment fragment = null;
        // Finds the HomeworkListFragment in the course activity's fragment manager so its adapter
        // can be driven directly.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) homework.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeworkListFragment) {
                fragment = (HomeworkListFragment) f;
            }
        }
        HomeworkListAdapter adapter = (HomeworkListAdapter) fragment.homeworkAdapter;
        // Swiping the ignored homework (finished part, first child) un-ignores it.
        adapter.homeworkSwipeResult(null, 0, 0, 2).performAction();
        // Waits for endWeek to return to 1 after the swipe, then for the list to regain its fourth
        // row.
        for (int i = 0; i < 100 && Courses.stored(OLD).endWeek != 1; i++) {
            Screens.idle();
        }
        assertEquals(1, Courses.stored(OLD).endWeek);
        assertEquals(4, waitForRows(homework, 4, R.id.headerTitle).size());
    }

    @Test
    public void theNewsListMarksItemsOnSwipeAndClosesWhenNoneIsLeft() throws Exception {
        Courses.syncNow();
        Intent intent = new Intent().putExtra(NewsListActivity.Course_ID, OLD).putExtra(NewsListActivity.Course_Name, "数据结构");
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        // The news activity's only fragment holds the list.
        NewsListFragment fragment = (NewsListFragment) news.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.task_fragment_task_list);
        List<String> items = waitForRows(list, 2, R.id.news_title);
        assertTrue(items.contains("期中考试安排") && items.contains("第一次作业"));

        NewsListAdapter adapter = (NewsListAdapter) fragment.newsAdapter;
        // Each swipe of position 0 with argument 4 removes one item, here taking the list from two
        // items to one.
        adapter.onSwipeItem(null, 0, 4).performAction();
        assertEquals(1, waitForRows(list, 1, R.id.news_title).size());
        adapter.onSwipeItem(null, 0, 4).performAction();
        // Removing the last item makes the activity finish itself, and both stored values end at
        // 0.
        for (int i = 0; i < 100 && !news.isFinishing(); i++) {
            Screens.idle();
        }
        assertTrue(news.isFinishing());
        assertEquals(0, Courses.stored(OLD).startWeek);
        assertEquals(0, Courses.stored(OLD).endWeek);
    }
}
