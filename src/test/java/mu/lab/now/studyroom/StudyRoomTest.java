/*
 * Drives the study-room screens end to end. setUp moves the term start two weeks before the
 * current week and loads server data built by data(). The helpers bind list rows straight through
 * their adapters, tap rows, and walk from the building list through the sixth building's floor
 * screen to zone A floor 1's room grid. Tests cover favourite ordering across restarts, room
 * status and the availability filter, and a room's week. They also cover refetching stale data,
 * falling back to the stored week when the service is down, a room screen without extras, and the
 * library's seat counts.
 */
package mu.lab.now.studyroom;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.R;
import mu.lab.now.network.TermCalendar;
import mu.lab.thulib.campus.TeachingBuilding;
import mu.lab.thulib.status.StudyRoomPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Study rooms: buildings, floors, rooms and their status, and the library's seats. */
@RunWith(RobolectricTestRunner.class)
public class StudyRoomTest {

    @Before
    public void setUp() throws Exception {
        Calendar monday = Calendar.getInstance();
        // getDayOfWeek is a 0-based index here (data() compares it with day indices 0 to 6), so
        // subtracting it reaches day 0 of this week, and 14 more days go two weeks back; on day
        // index 2 that is 16 days ago.
        monday.add(Calendar.DAY_OF_MONTH, -TermCalendar.getDayOfWeek() - 14);
        TermCalendar.setTermStart(monday);
        // Status code 2 for today makes 六教A101 borrowed for the whole of today.
        Servers.load(data(2));
    }

    /**
     * 六教A101 has the given status all day today (2 borrowed, 1 free) and classes on other days;
     * 六教A102 is free all week. Another building lists a room of the same name, borrowed all week.
     */
    private static JSONObject data(int today) throws Exception {
        JSONObject data = Servers.shippedData();
        JSONArray a101 = new JSONArray();
        JSONArray free = new JSONArray();
        JSONArray borrowed = new JSONArray();
        // 42 entries are 7 days of 6 sessions: entry i belongs to day i / 6 and session i % 6, so
        // entry 15 is day 2, session 3.
        for (int i = 0; i < 42; i++) {
            a101.put(i / 6 == TermCalendar.getDayOfWeek() ? today : 0);
            free.put(1);
            borrowed.put(2);
        }
        // Only 六教A101 and 六教A102 may reach the zone A floor 1 grid, which the tests expect to hold
        // 2 rooms; 六教B101 and the other building's room of the same name must stay out of it.
        return data.put("classrooms", new JSONArray().put(new JSONObject().put("building", "六教").put("rooms", new JSONArray()
                .put(new JSONObject().put("name", "六教A101").put("status", a101))
                .put(new JSONObject().put("name", "六教A102").put("status", free))
                .put(new JSONObject().put("name", "六教B101").put("status", free))))
                .put(new JSONObject().put("building", "一教").put("rooms", new JSONArray()
                .put(new JSONObject().put("name", "六教A101").put("status", borrowed)))));
    }

    @After
    public void tearDown() {
        // Clears the term start so later tests do not see the shifted calendar.
        TermCalendar.setTermStart(null);
    }

    /** A row of a list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // The row is bound on a fresh holder that is never attached or laid out, so it reflects
        // the adapter's data at call time, even for positions off screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int position(RecyclerView list, String building) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Returns -1 when no row carries that name, and tapRow then cannot find a holder.
            if (text(row(list, i), R.id.tb_name_tv).equals(building)) {
                return i;
            }
        }
        return -1;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist and its
        // lists can fill.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A click on the view; a building row (R.id.sml) gets a finger's tap, down and up at its middle. */
    private static Intent tapRow(Activity activity, RecyclerView list, int position, int id) throws InterruptedException {
        // Scrolling and idling first make the holder at this position exist;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.scrollToPosition(position);
        Screens.idle();
        View view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        if (id == R.id.sml) {
            long now = SystemClock.uptimeMillis();
            // Both events share one down time, and the up comes 50 ms later at the same point, so
            // together they form a single tap rather than a drag.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        } else {
            view.performClick();
        }
        Screens.idle();
        // Null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ClassroomActivity openSixthBuildingZoneAFloor1() throws InterruptedException {
        StudyRoomActivity buildings = Robolectric.buildActivity(StudyRoomActivity.class).setup().get();
        RecyclerView list = (RecyclerView) buildings.findViewById(R.id.recycler_view);
        Intent floors = tapRow(buildings, list, position(list, "第六教学楼"), R.id.sml);
        StudyRoomFloorActivity floorScreen = start(StudyRoomFloorActivity.class, floors);
        ViewGroup zones = (ViewGroup) floorScreen.findViewById(R.id.zones_ll);
        ViewGroup zoneA = (ViewGroup) zones.getChildAt(0);
        // Zone A is the first child of the zone container.
        assertEquals("A " + floorScreen.getString(R.string.zone_unit), text(zoneA, R.id.zone_tv));
        // After the zone's title and its (empty) floor list come its floors, 0 to 4.
        assertEquals("1 " + floorScreen.getString(R.string.floor_unit), text(zoneA.getChildAt(3), R.id.floor_tv));
        zoneA.getChildAt(3).findViewById(R.id.floor_tv).performClick();
        Intent rooms = shadowOf(floorScreen).getNextStartedActivity();
        // The three extras carry the building's ordinal, the zone letter and the floor number, and
        // ClassroomActivity is started from exactly this intent.
        assertEquals(TeachingBuilding.SIXTH_TEACHING_BUILDING.ordinal(), rooms.getIntExtra("STUDY_ROOM:FIRST_BUNDLE_KEY", -1));
        assertEquals("A", rooms.getStringExtra("STUDY_ROOM:SECOND_BUNDLE_KEY"));
        assertEquals(1, rooms.getIntExtra("STUDY_ROOM:THIRD_BUNDLE_KEY", -1));
        return start(ClassroomActivity.class, rooms);
    }

    private static RecyclerView waitForRooms(Activity activity, int count) throws InterruptedException {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Rooms load asynchronously; this polls up to 200 idles until the grid holds the expected
        // number.
        for (int i = 0; i < 200 && grid.getAdapter().getItemCount() != count; i++) {
            Screens.idle();
        }
        assertEquals(count, grid.getAdapter().getItemCount());
        return grid;
    }

    @Test
    public void aFavouriteBuildingComesFirstAndStaysSoAfterARestart() throws Exception {
        StudyRoomActivity activity = Robolectric.buildActivity(StudyRoomActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // There is one row per TeachingBuilding value, and 第一教学楼 comes first while nothing is a
        // favourite.
        assertEquals(TeachingBuilding.values().length, list.getAdapter().getItemCount());
        assertEquals("第一教学楼", text(row(list, 0), R.id.tb_name_tv));
        tapRow(activity, list, position(list, "第六教学楼"), R.id.favorite_btn);
        assertEquals("第六教学楼", text(row(list, 0), R.id.tb_name_tv));

        // A new activity reads the ordering again, so the favourite must have been stored, not
        // just kept in the old screen.
        StudyRoomActivity restarted = Robolectric.buildActivity(StudyRoomActivity.class).setup().get();
        RecyclerView again = (RecyclerView) restarted.findViewById(R.id.recycler_view);
        assertEquals("第六教学楼", text(row(again, 0), R.id.tb_name_tv));
        // Tapping the favourite button on the now-first row removes the favourite and restores the
        // default order.
        tapRow(restarted, again, 0, R.id.favorite_btn);
        assertEquals("第一教学楼", text(row(again, 0), R.id.tb_name_tv));
    }

    @Test
    public void aFloorShowsItsRoomsStatusNowTheFilterAndARoomsWeek() throws Exception {
        ClassroomActivity rooms = openSixthBuildingZoneAFloor1();
        RecyclerView grid = waitForRooms(rooms, 2);
        assertEquals("A101", text(row(grid, 0), R.id.room_name_tv));
        // Today's code 2 shows A101 as borrowed; A102, whose entries are all 1, is available.
        assertEquals(rooms.getString(R.string.status_borrowed), text(row(grid, 0), R.id.status_tv));
        assertEquals(rooms.getString(R.string.status_available), text(row(grid, 1), R.id.status_tv));

        RoboMenuItem toggle = new RoboMenuItem(R.id.menu_item_toggle);
        rooms.onOptionsItemSelected(toggle);
        // The grid is laid out again with one room fewer.
        Screens.idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("A102", text(row(grid, 0), R.id.room_name_tv));
        // After filtering, the toggle's title offers showing all rooms again.
        assertEquals(rooms.getString(R.string.toggle_classroom_all), toggle.getTitle().toString());
        rooms.onOptionsItemSelected(toggle);
        assertEquals(2, grid.getAdapter().getItemCount());

        Intent week = tapRow(rooms, grid, 0, R.id.current_status_container);
        ClassroomStatusActivity status = start(ClassroomStatusActivity.class, week);
        RecyclerView days = (RecyclerView) status.findViewById(R.id.recycler_view);
        // There are seven rows, one per day. The first is today, whose six sessions are all
        // borrowed, and the second is a day whose sessions hold classes.
        assertEquals(7, days.getAdapter().getItemCount());
        View today = row(days, 0);
        ViewGroup sessions = (ViewGroup) today.findViewById(R.id.status_list_ll);
        assertEquals(6, sessions.getChildCount());
        assertEquals(status.getString(R.string.status_borrowed), text(sessions.getChildAt(0), R.id.status_tv));
        assertEquals(status.getString(R.string.status_course), text(((ViewGroup) row(days, 1).findViewById(R.id.status_list_ll)).getChildAt(0), R.id.status_tv));
    }

    @Test
    public void aFetchADayLaterReplacesTheStoredWeekWhichShowsWithoutAnAnswer() throws Exception {
        waitForRooms(openSixthBuildingZoneAFloor1(), 2);
        // A day later 六教A101 is free today; the fetched week replaces the stored one.
        Servers.load(data(1));
        // A sync time 25 hours back makes the stored week more than a day old, so the next opening
        // fetches again and receives today's code 1.
        StudyRoomPrefs.setClassroomSyncTime(System.currentTimeMillis() - 25 * 3600 * 1000L);
        ClassroomActivity later = openSixthBuildingZoneAFloor1();
        String available = later.getString(R.string.status_available);
        RecyclerView grid = waitForRooms(later, 2);
        // Polls until A101 turns available, which shows that the fetched week replaced the stored
        // one.
        for (int i = 0; i < 200 && !available.equals(text(row(grid, 0), R.id.status_tv)); i++) {
            Screens.idle();
        }
        // Lets the fetch finish storing its week before the server answer changes.
        Screens.settle();

        // With the study-room service down, the screen can only show the stored week, which
        // already says available.
        Servers.load(Servers.shippedData().put("studyRoomDown", true));
        ClassroomActivity offline = openSixthBuildingZoneAFloor1();
        grid = waitForRooms(offline, 2);
        assertEquals(available, text(row(grid, 0), R.id.status_tv));
    }

    @Test
    public void aRoomScreenWithoutABuildingCloses() {
        ActivityController<ClassroomActivity> rooms = Robolectric.buildActivity(ClassroomActivity.class, new Intent()).create();
        // Without the building extras the activity finishes during create; destroy then releases
        // it.
        assertTrue(rooms.get().isFinishing());
        rooms.destroy();
    }

    @Test
    public void theLibraryShowsItsSeatsAndARefreshShowsNewNumbers() throws Exception {
        StudyRoomActivity buildings = Robolectric.buildActivity(StudyRoomActivity.class).setup().get();
        RecyclerView list = (RecyclerView) buildings.findViewById(R.id.recycler_view);
        Intent intent = tapRow(buildings, list, position(list, "人文社科图书馆"), R.id.sml);
        LibraryStatusActivity library = start(LibraryStatusActivity.class, intent);
        RecyclerView floors = (RecyclerView) library.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && floors.getAdapter().getItemCount() == 0; i++) {
            Screens.idle();
        }
        // The shipped library data has four floors; the second row is F2, and its first area, A区,
        // shows 3 used and 40 left.
        assertEquals(4, floors.getAdapter().getItemCount());
        View second = row(floors, 1);
        assertEquals(library.getString(R.string.library_f2), text(second, R.id.zone_tv));
        ViewGroup parts = (ViewGroup) second.findViewById(R.id.floors_ll);
        assertEquals("A区", text(parts.getChildAt(0), R.id.part_tv));
        assertEquals("3", text(parts.getChildAt(0), R.id.used_tv));
        assertEquals("40", text(parts.getChildAt(0), R.id.left_tv));

        JSONObject data = Servers.shippedData();
        // Area keys join the floor and the area name, so F2A区 changes the same area the second row
        // shows.
        data.getJSONObject("library").put("F2A区", new JSONObject().put("used", 30).put("left", 13));
        Servers.load(data);
        library.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        String used = "";
        // The refresh completes asynchronously, so each round binds the row again to read the
        // current count.
        for (int i = 0; i < 200 && !used.equals("30"); i++) {
            Screens.idle();
            used = text(((ViewGroup) row(floors, 1).findViewById(R.id.floors_ll)).getChildAt(0), R.id.used_tv);
        }
        assertEquals("30", used);

        // A refresh that finds no areas leaves no rows on screen.
        Servers.load(Servers.shippedData().put("library", new JSONObject()));
        library.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        for (int i = 0; i < 200 && floors.getAdapter().getItemCount() > 0; i++) {
            Screens.idle();
        }
        Screens.idle();
        // After one more idle, the list's laid-out children are counted rather than the adapter's
        // items, so this checks that no rows remain on screen.
        assertEquals(0, floors.getChildCount());
    }
}
