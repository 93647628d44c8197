/*
 * Tests the timetable screens against CampusServer data. Each test fixes the term start to this
 * week's Monday, loads data, signs in and opens CurriculumActivity, then reads the weekday pages
 * of its ViewPager. day binds rows through each page's adapter and reads six session names;
 * waitFor repeats that while the looper runs; tapRow clicks a row the RecyclerView really laid
 * out. Menu items go straight to onOptionsItemSelected. Dialogs are read from the fragment manager
 * or from ShadowDialog.
 */
package mu.lab.now.curriculum;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.R;
import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.now.network.TermCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timetable screen, its week picker, level toggle and class details, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumTest {

    /**
     * Set by each test from open. After a recreate, the test reads the new instance from the
     * controller.
     */
    private CurriculumActivity activity;
    /**
     * Kept so a test can recreate the activity and then get the rebuilt instance.
     */
    private ActivityController<CurriculumActivity> controller;

    @Before
    public void setUp() {
        // The term began this Monday, so this is week 1.
        Calendar monday = Calendar.getInstance();
        // Goes back getDayOfWeek() days to reach Monday. For example, if it returns 2 on a
        // Wednesday, going back two days lands on Monday. Hour and minute are then set to 0;
        // seconds are left as they are.
        monday.add(Calendar.DAY_OF_MONTH, -TermCalendar.getDayOfWeek());
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        // TermCalendar is static, so this start holds for the whole test until tearDown clears it.
        TermCalendar.setTermStart(monday);
        // Every test begins with the shipped data. A test that needs changed data loads again over
        // it.
        Servers.loadShippedData();
    }

    @After
    public void tearDown() {
        // A null start puts the term back, so this week's Monday doesn't carry into later tests in
        // the same JVM.
        TermCalendar.setTermStart(null);
    }

    /** Opens the timetable on this week; the picked week is kept process-wide, so an earlier pick is undone. */
    private CurriculumActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(CurriculumActivity.class).setup();
        CurriculumActivity opened = controller.get();
        opened.onOptionsItemSelected(new RoboMenuItem(R.id.menu_back_today));
        return opened;
    }

    /** The course names shown on one weekday's page (0 is Monday), one per session, "" for none. */
    private String[] day(int page) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.curriculum_paper);
        // Moves to the page without smooth scrolling, so it is current at once. The idle then
        // gives the pager time to create the page's fragment.
        pager.setCurrentItem(page, false);
        Screens.idle();
        Fragment fragment = page(page);
        // Allows up to twenty more idles, about one second of real sleep, for the fragment's view.
        // If the view is still null, row fails on it.
        for (int i = 0; i < 20 && fragment.getView() == null; i++) {
            Screens.idle();
        }
        // Six sessions per day: row 0 is session 1 and row 5 is session 6, so session n is at
        // index n-1, as waitFor reads it.
        String[] names = new String[6];
        for (int i = 0; i < 6; i++) {
            // Each name comes from a fresh holder bound to one position, so no earlier binding
            // leaks into it.
            names[i] = ((TextView) row(fragment, i).findViewById(R.id.course_name)).getText().toString();
        }
        return names;
    }

    /** A page's row as its adapter binds it, to each position in turn, as a list reuses a row. */
    @SuppressWarnings("unchecked")
    private static View row(Fragment page, int... positions) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.curriculum_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates a holder of view type 0 that the list doesn't own. Binding several positions to
        // it in order mimics recycling: positions 3 then 2 give a row that first showed a class
        // and then a free session.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        for (int position : positions) {
            adapter.onBindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** Taps a row of a page as shown on screen. */
    private void tapRow(int page, int position) throws InterruptedException {
        day(page);
        RecyclerView list = (RecyclerView) page(page).getView().findViewById(R.id.curriculum_list);
        // Unlike row, this clicks the holder the RecyclerView laid out itself. Scrolling first
        // makes that holder exist; findViewHolderForAdapterPosition returns null for a row that
        // isn't laid out.
        list.scrollToPosition(position);
        Screens.idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.course_layout).performClick();
        Screens.idle();
    }

    private <T extends Fragment> T find(Class<T> type) {
        // The first fragment of the type is returned. isInstance is false for null entries, so
        // those are skipped. null comes back when none matches, which the recreation test checks.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private Fragment page(int index) {
        return ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.curriculum_paper)).getAdapter()).getItem(index);
    }

    /** Waits up to ten seconds for a course to show on a page. */
    private boolean waitFor(int page, int session, String name) throws InterruptedException {
        // Each round calls day, which sets the page and idles before reading. session is 1-based,
        // so session 2 reads index 1.
        for (int i = 0; i < 100; i++) {
            if (name.equals(day(page)[session - 1])) {
                return true;
            }
        }
        return false;
    }

    private void menu(int id) throws InterruptedException {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        Screens.idle();
    }

    @Test
    public void anUndergraduatesRefreshShowsTheClassesOfTheWeekInTheirSessions() throws Exception {
        Servers.signIn("zhangsan", "s3cret!");
        activity = open();
        assertTrue(waitFor(0, 2, "计算机网络"));
        assertEquals("操作系统", day(2)[0]);
        assertEquals("软件工程", day(4)[3]);
        // A row that showed a class, reused for a free session, keeps nothing of it.
        View reused = row(page(4), 3, 2);
        assertEquals("", ((TextView) reused.findViewById(R.id.course_name)).getText().toString());
        assertNull(reused.findViewById(R.id.course_layout).getTag());
        assertEquals("", day(1)[2]);
    }

    @Test
    public void aGraduateGetsTheirOwnTimetable() throws Exception {
        Servers.signIn("lisi", "pa55word");
        activity = open();
        assertTrue(waitFor(1, 2, "高等计算机网络"));
        assertEquals("", day(0)[1]);
    }

    @Test
    public void anExpiredSessionFailsTheRefreshVisiblyAndALaterRefreshWorks() throws Exception {
        // The shipped data gets a zhjwFault of "expired". The first refresh then has to show the
        // ticket message and leave Monday's second session empty.
        JSONObject data = Servers.shippedData().put("zhjwFault", "expired");
        Servers.load(data);
        Servers.signIn("zhangsan", "s3cret!");
        activity = open();
        assertTrue(Screens.showsSoon(activity.getWindow().getDecorView(), "Ticket expired or roam failed."));
        assertEquals("", day(0)[1]);

        // Reloading the shipped data drops the fault. The refresh menu item then has to fetch
        // again and fill Monday.
        Servers.loadShippedData();
        menu(R.id.menu_refresh_curriculum);
        assertTrue(waitFor(0, 2, "计算机网络"));
    }

    @Test
    public void pickingAWeekShowsThatWeeksClasses() throws Exception {
        Servers.signIn("zhangsan", "s3cret!");
        activity = open();
        // Waits for Friday's fourth-session class (page 4, session 4) in week 1 before picking
        // another week.
        assertTrue(waitFor(4, 4, "软件工程"));

        menu(R.id.menu_item_tell_current_week);
        WeekPickerFragment picker = find(WeekPickerFragment.class);
        MaterialDialog dialog = (MaterialDialog) picker.getDialog();
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.week_picker);
        // The progress is zero-based: 0 is week 1, so setting it to 1 picks week 2. The dialog's
        // title has to follow at once, before any button is pressed.
        assertEquals(0, seekBar.getProgress());
        seekBar.setProgress(1);
        assertEquals(activity.getString(R.string.jump_to_week, 2), dialog.getTitleView().getText().toString());
        // The positive button applies the pick. The menu item's title then names week 2.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.idle();

        // Week 2 is even: the odd-week class is gone, the others stay.
        assertEquals("", day(4)[3]);
        assertEquals("计算机网络", day(0)[1]);
        assertEquals(activity.getString(R.string.week_curriculum, 2),
                shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_tell_current_week).getTitle().toString());
    }

    @Test
    public void theLevelToggleShowsSecondLevelClassesWithTheirTeacher() throws Exception {
        // Two teachers, and a space after the comma before the weeks.
        JSONObject data = Servers.shippedData();
        // Changes the first account's first second-level class: two teachers joined by a
        // full-width comma, and weeks with a leading space.
        data.getJSONArray("accounts").getJSONObject(0).getJSONArray("secondLevel").getJSONObject(0)
                .put("teacher", "王五，李四").put("weeks", " 1-8周");
        Servers.load(data);
        Servers.signIn("zhangsan", "s3cret!");
        activity = open();
        assertTrue(waitFor(0, 2, "计算机网络"));
        // The toggle switches the pages to second-level classes: Tuesday's third session shows the
        // class, and Monday's class is gone.
        menu(R.id.menu_course_type);
        assertEquals("文献检索与利用", day(1)[2]);
        assertEquals("", day(0)[1]);

        // The class has no venue, so its row shows an empty venue and its details dialog hides the
        // venue section.
        assertEquals("", ((TextView) row(page(1), 2).findViewById(R.id.course_venue)).getText().toString());
        tapRow(1, 2);
        MaterialDialog details = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("王五，李四", ((TextView) details.findViewById(R.id.teacher_text)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.venue_content).getVisibility());
    }

    @Test
    public void aClassOpensItsDetailsAndItsCoursePage() throws Exception {
        Servers.signIn("zhangsan", "s3cret!");
        activity = open();
        assertTrue(waitFor(0, 2, "计算机网络"));
        // Session 2 of Monday is row 1.
        tapRow(0, 1);
        MaterialDialog details = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("计算机网络", details.getTitleView().getText().toString());
        assertEquals("张老师", ((TextView) details.findViewById(R.id.teacher_text)).getText().toString());
        assertEquals("六教6A017", ((TextView) details.findViewById(R.id.course_venue_text)).getText().toString());

        // The negative button starts CourseDetailActivity with the class's course id and name as
        // extras.
        details.getActionButton(DialogAction.NEGATIVE).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("30240184", course.getStringExtra("CourseDetailActivity.Course_ID"));
        assertEquals("计算机网络", course.getStringExtra("CourseDetailActivity.Course_Name"));
    }

    @Test
    public void aRecreatedTimetableShowsItsClassesAndClosesTheDialogsItCannotRebuild() throws Exception {
        Servers.signIn("zhangsan", "s3cret!");
        activity = open();
        assertTrue(waitFor(0, 2, "计算机网络"));
        tapRow(0, 1);
        // recreate destroys the activity and builds it again. The details dialog opened before
        // must not come back, while the timetable fills again.
        controller.recreate();
        activity = controller.get();
        Screens.idle();
        assertNull(find(ClazzDetailsFragment.class));
        assertTrue(waitFor(0, 2, "计算机网络"));

        // The same holds for the week picker opened from the menu.
        menu(R.id.menu_item_tell_current_week);
        controller.recreate();
        activity = controller.get();
        Screens.idle();
        assertNull(find(WeekPickerFragment.class));
    }

    @Test
    public void theUnscheduledCoursesScreenListsCoursesWithoutTimeAndRefreshes() throws Exception {
        Servers.signIn("zhangsan", "s3cret!");
        activity = open();
        assertTrue(waitFor(0, 2, "计算机网络"));
        menu(R.id.menu_unscheduled_courses);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started activity, so the test builds it from the recorded
        // intent.
        Activity unscheduled = Robolectric.buildActivity(UnscheduledCoursesActivity.class, intent).setup().get();
        Screens.idle();
        RecyclerView list = (RecyclerView) unscheduled.findViewById(R.id.unscheduled_courses_list);
        // Up to 100 idles for the list to fill. The shipped data has one course without a time,
        // and the empty text must stay hidden.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 1; i++) {
            Screens.idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(unscheduled.findViewById(R.id.empty_text).isShown());

        JSONObject data = Servers.shippedData();
        // Adds a second course without a time to the first account. The unscheduled screen's own
        // refresh item then has to show both.
        data.getJSONArray("accounts").getJSONObject(0).getJSONArray("unscheduled")
                .put(new JSONObject().put("courseId", "00510022").put("courseIdx", "0").put("name", "体育(2)"));
        Servers.load(data);
        unscheduled.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh_curriculum));
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Screens.idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
