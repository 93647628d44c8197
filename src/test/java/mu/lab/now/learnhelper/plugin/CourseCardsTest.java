/*
 * Robolectric tests for the main screen's deadline and course-news cards and for the course-update
 * plugin's tasks. Each test loads the shipped data and signs in, usually syncs through Courses,
 * and builds TUNowActivity. Cards are found by binding every adapter position and matching a
 * TextView's text, with Screens.idle polling until a card appears or goes. Clicks on card buttons
 * are checked through the activity's next started intent, and server data is rewritten with
 * Servers.load to drive later syncs. The plugin test checks which task ids return work, depending
 * on what has been synced and how old the course list is.
 */
package mu.lab.now.learnhelper.plugin;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.NowApplication;
import mu.lab.now.R;
import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.now.learnhelper.HomeworkDetailActivity;
import mu.lab.now.learnhelper.NewsListActivity;
import mu.lab.now.learnhelper.NoticeDetailActivity;
import mu.lab.now.ui.TUNowActivity;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.course.CourseListPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deadline and course-news cards on the main screen, and the course-update plugin's tasks. */
@RunWith(RobolectricTestRunner.class)
public class CourseCardsTest {

    /**
     * The id of the course that the tests below treat as the new-site course.
     */
    private static final String NEW = "2015-2016-1-30240233-0";

    @Before
    public void setUp() throws Exception {
        Servers.loadShippedData();
        Courses.signIn();
    }

    /** The main screen's cards as its adapter binds them, by adapter position; null where a plugin makes no holder. */
    @SuppressWarnings("unchecked")
    private static List<View> cards(TUNowActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A null holder is allowed where a plugin creates none; its slot stays as null so list
            // indices still equal adapter positions.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            if (holder != null) {
                adapter.onBindViewHolder(holder, i);
            }
            cards.add(holder == null ? null : holder.itemView);
        }
        return cards;
    }

    /** The adapter position of the card whose view shows the text, or -1. */
    private static int position(List<View> cards, int id, String text) {
        for (int i = 0; i < cards.size(); i++) {
            // Skips null slots and any id that is missing or not a TextView, so a card of another
            // kind is never matched.
            View view = cards.get(i) == null ? null : cards.get(i).findViewById(id);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return i;
            }
        }
        return -1;
    }

    private static View card(TUNowActivity activity, int id, String text) {
        // Rebinds the whole list on every call, so each poll sees the current data.
        List<View> cards = cards(activity);
        int i = position(cards, id, text);
        return i < 0 ? null : cards.get(i);
    }

    private static View waitForCard(TUNowActivity activity, int id, String text) throws InterruptedException {
        for (int i = 0; i < 200 && card(activity, id, text) == null; i++) {
            Screens.idle();
        }
        return card(activity, id, text);
    }

    private static boolean waitUntilGone(TUNowActivity activity, int id, String text) throws InterruptedException {
        // Polls until no bound card shows the text; the result is false if the card is still there
        // after 200 rounds.
        for (int i = 0; i < 200 && card(activity, id, text) != null; i++) {
            Screens.idle();
        }
        return card(activity, id, text) == null;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The unread count on the course's card as the list has laid it out, not bound anew. */
    private static String shownCount(TUNowActivity activity, String course) throws InterruptedException {
        // Finds the position by a fresh bind, then scrolls and idles so the laid-out holder
        // exists. Reading that holder checks that the change reached what the list shows, not only
        // what a new bind would produce.
        int i = position(cards(activity), R.id.course_title, course);
        if (i < 0) {
            return null;
        }
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        list.scrollToPosition(i);
        Screens.idle();
        return text(list.findViewHolderForAdapterPosition(i).itemView, R.id.unread_count);
    }

    @Test
    public void deadlineCardsCountDownAndSnoozeOrDoneHidesThemEvenAfterTheNextSync() throws Exception {
        Courses.syncNow();
        TUNowActivity activity = Robolectric.buildActivity(TUNowActivity.class).setup().get();
        View structures = waitForCard(activity, R.id.deadline_title, "数据结构 第一次作业");
        assertNotNull(structures);
        assertEquals("完成第3章习题", text(structures, R.id.homework_detail));
        View systems = card(activity, R.id.deadline_title, "操作系统 实验一报告");
        assertNotNull(systems);
        // The submitted homework has no card.
        assertNull(card(activity, R.id.deadline_title, "数据结构 第二次作业"));

        // Snooze hides the first card and done hides the second; each is awaited before the next
        // click.
        structures.findViewById(R.id.snooze_btn).performClick();
        assertTrue(waitUntilGone(activity, R.id.deadline_title, "数据结构 第一次作业"));
        systems.findViewById(R.id.done_btn).performClick();
        assertTrue(waitUntilGone(activity, R.id.deadline_title, "操作系统 实验一报告"));

        // After another sync, the card marked done stays hidden, so its state outlives the sync.
        Courses.syncNow();
        Screens.settle();
        assertNull(card(activity, R.id.deadline_title, "操作系统 实验一报告"));
    }

    @Test
    public void aCourseNewsCardListsRecentItemsAndLinksToThem() throws Exception {
        Courses.syncNow();
        TUNowActivity activity = Robolectric.buildActivity(TUNowActivity.class).setup().get();
        View card = waitForCard(activity, R.id.course_title, "数据结构");
        assertNotNull(card);
        // The course starts with two unread items, so only two title slots are filled and the
        // third stays hidden.
        assertEquals(activity.getString(R.string.unread_count, 2), text(card, R.id.unread_count));
        List<String> titles = new ArrayList<>();
        for (int id : new int[]{R.id.news_title_1, R.id.news_title_2}) {
            titles.add(text(card, id));
        }
        assertTrue(titles.contains("期中考试安排") && titles.contains("第一次作业"));
        assertEquals(View.GONE, card.findViewById(R.id.news_3).getVisibility());

        card.findViewById(R.id.news_1).performClick();
        String opened = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
        // Item order on the card decides whether the first slot is a notice or a homework, so
        // either detail screen is accepted.
        assertTrue(opened.equals(NoticeDetailActivity.class.getName()) || opened.equals(HomeworkDetailActivity.class.getName()));
        card.findViewById(R.id.card_header).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        card.findViewById(R.id.view_course_news_list_button).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), news.getComponent().getClassName());
        // The news-list intent carries the course's id under NewsListActivity.Course_ID.
        assertEquals("131455", news.getStringExtra(NewsListActivity.Course_ID));

        // Two older notices make four items; the card lists three, and reading the fourth lowers its count.
        JSONObject data = Servers.shippedData();
        JSONArray notices = data.getJSONArray("accounts").getJSONObject(0).getJSONArray("courses").getJSONObject(0).getJSONArray("notices");
        notices.put(new JSONObject().put("id", 2003).put("title", "教材通知").put("author", "张老师")
                .put("date", "2015-09-10").put("read", false).put("detail", "<p>教材</p>"));
        notices.put(new JSONObject().put("id", 2004).put("title", "选课说明").put("author", "张老师")
                .put("date", "2015-09-01").put("read", false).put("detail", "<p>选课</p>"));
        Servers.load(data);
        Courses.syncNow();
        String four = activity.getString(R.string.unread_count, 4);
        // Polls the laid-out count until it reads four after the added notices are synced.
        for (int i = 0; i < 100 && !four.equals(shownCount(activity, "数据结构")); i++) {
            Screens.idle();
        }
        assertEquals(four, shownCount(activity, "数据结构"));
        // Building the detail screen for notice 2004 marks it read, which drops the count from 4
        // to 3 even though that notice is not listed on the card.
        Robolectric.buildActivity(NoticeDetailActivity.class, new Intent().putExtra("CourseId", "131455").putExtra("NoticeId", 2004L)).setup();
        String three = activity.getString(R.string.unread_count, 3);
        for (int i = 0; i < 100 && !three.equals(shownCount(activity, "数据结构")); i++) {
            Screens.idle();
        }
        assertEquals(three, shownCount(activity, "数据结构"));
    }

    @Test
    public void aCountNotYetKnownReadsNA() throws Exception {
        User user = NowApplication.getInstance().getAppComponent().getUserStore().getUser();
        // Syncs only the course list and the new course's notices; lastOrDefault(null) blocks
        // until each sync completes, even if it emits nothing.
        Courses.synchronizer().syncCourseList(user).toBlocking().lastOrDefault(null);
        Courses.synchronizer().syncNotices(user, NEW, false).toBlocking().lastOrDefault(null);
        TUNowActivity activity = Robolectric.buildActivity(TUNowActivity.class).setup().get();
        View card = waitForCard(activity, R.id.course_title, "操作系统");
        assertNotNull(card);
        // A count that has not been synced shows the NA text inside the unread string.
        assertEquals(activity.getString(R.string.unread_count, activity.getString(R.string.NA)), text(card, R.id.unread_count));
    }

    @Test
    public void thePluginsTasksSyncWhatTheyName() throws Exception {
        User user = NowApplication.getInstance().getAppComponent().getUserStore().getUser();
        Courses.synchronizer().syncCourseList(user).toBlocking().lastOrDefault(null);
        // After a list-only sync the new course's endWeek is -1.
        assertEquals(-1, Courses.stored(NEW).endWeek);
        // The regular task waits for the list to be old enough: 37 hours on the emulated mobile network.
        assertNull(Courses.plugin().createTask(0));

        // The check task syncs the courses whose counts are still unknown.
        Courses.plugin().createTask(1).run();
        // Courses.synced is polled because the task's sync finishes asynchronously.
        for (int i = 0; i < 200 && !Courses.synced(); i++) {
            Screens.idle();
        }
        assertTrue(Courses.synced());
        assertEquals(1, Courses.stored(NEW).endWeek);

        JSONObject data = Servers.shippedData();
        // Adds a third, old-site course, then dates the list refresh 38 hours back, past the 37
        // hours task 0 waits for, so task 0 now returns work and stores the new course.
        data.getJSONArray("accounts").getJSONObject(0).getJSONArray("courses").put(new JSONObject()
                .put("id", "131999").put("name", "编译原理").put("old", true));
        Servers.load(data);
        CourseListPrefs.setCourseListRefreshDate(System.currentTimeMillis() - 38 * 3600 * 1000L);
        Courses.plugin().createTask(0).run();
        for (int i = 0; i < 200 && Courses.stored("131999") == null; i++) {
            Screens.idle();
        }
        assertNotNull(Courses.stored("131999"));
    }

    @Test
    public void aHomeworkWithoutABodyShowsOnItsCardAndInTheLists() throws Exception {
        JSONObject data = Servers.shippedData();
        // Removes the body of the new course's first homework before syncing.
        data.getJSONArray("accounts").getJSONObject(0).getJSONArray("courses").getJSONObject(1)
                .getJSONArray("homework").getJSONObject(0).remove("detail");
        Servers.load(data);
        Courses.syncNow();
        TUNowActivity activity = Robolectric.buildActivity(TUNowActivity.class).setup().get();
        View deadline = waitForCard(activity, R.id.deadline_title, "操作系统 实验一报告");
        assertNotNull(deadline);
        // The card hides its detail view when the homework has no body.
        assertEquals(View.GONE, deadline.findViewById(R.id.homework_detail).getVisibility());
        View news = waitForCard(activity, R.id.course_title, "操作系统");
        assertNotNull(news);
        Intent intent = new Intent().putExtra(NewsListActivity.Course_ID, NEW).putExtra(NewsListActivity.Course_Name, "操作系统");
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        // The homework still appears in the news list despite having no body.
        assertTrue(Screens.showsSoon(list.getWindow().getDecorView(), "实验一报告"));
    }
}
