/*
 * Checks the today card on the main screen against the time of day the test runs at. The term
 * start is set to the Monday a week before this one, and the first account gets two classes today,
 * in sessions 1 and 6. What the card must show is chosen from the current period: both classes
 * early in the day, then the last class with its venue, then the text for a finished day. In every
 * case its button has to start CurriculumActivity.
 */
package mu.lab.now.curriculum;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.R;
import mu.lab.now.network.TermCalendar;
import mu.lab.now.ui.TUNowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The today card on the main screen, which follows the time of day. */
@RunWith(RobolectricTestRunner.class)
public class TodayCardTest {

    @After
    public void tearDown() {
        // The term start is process-wide, so null puts it back for later tests.
        TermCalendar.setTermStart(null);
    }

    /**
     * The course id and the venue both end in the session number, so session 6 gives id "30246"
     * and a venue ending in 6A016, as the test expects. weekday is getDayOfWeek()+1, which puts
     * the class on today.
     */
    private static JSONObject clazz(String name, int session) throws Exception {
        return new JSONObject().put("courseId", "3024" + session).put("courseIdx", "0").put("name", name)
                .put("teacher", "张老师").put("venue", "六教6A01" + session)
                .put("weekday", TermCalendar.getDayOfWeek() + 1).put("session", session).put("weeks", "全周");
    }

    @Test
    public void theCardShowsTodaysNextClassOrThatTheDayIsOverAndOpensTheTimetable() throws Exception {
        Calendar monday = Calendar.getInstance();
        // Goes back getDayOfWeek() days to this Monday and then seven more, so today falls in the
        // term's second week. The time of day is kept.
        monday.add(Calendar.DAY_OF_MONTH, -TermCalendar.getDayOfWeek() - 7);
        TermCalendar.setTermStart(monday);
        // Today's classes: the first and the last session.
        JSONObject data = Servers.shippedData();
        data.getJSONArray("accounts").getJSONObject(0).put("classes",
                new JSONArray().put(clazz("早课", 1)).put(clazz("晚课", 6)));
        Servers.load(data);

        // The account is stored only after the activity is set up. The checks below first wait
        // with showsSoon, then read the screen.
        TUNowActivity activity = Robolectric.buildActivity(TUNowActivity.class).setup().get();
        Servers.signIn("zhangsan", "s3cret!");
        // The period is read once and chooses the branch. Period 1 or earlier expects the first
        // class, with the last also shown. Up to 6 expects the last class and its venue line.
        // Later periods expect the no-more-classes text.
        int period = TermCalendar.getCurrentPeriod();
        View screen = activity.getWindow().getDecorView();
        if (period <= 1) {
            assertTrue(Screens.showsSoon(screen, "早课"));
            assertTrue(Screens.showsText(screen, "晚课"));
        } else if (period <= 6) {
            assertTrue(Screens.showsSoon(screen, "晚课"));
            assertTrue(Screens.showsText(screen, activity.getString(R.string.course_venue, "六教6A016")));
        } else {
            assertTrue(Screens.showsSoon(screen, activity.getString(R.string.no_more_class_today_detail)));
        }

        // Uses the same split as above: the card's own button while a class is left, the empty
        // layout's button after session 6.
        View button = activity.findViewById(period <= 6 ? R.id.go_curriculum_button : R.id.empty_layout_go_curriculum_button);
        button.performClick();
        Intent timetable = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurriculumActivity.class.getName(), timetable.getComponent().getClassName());
    }
}
