/*
 * Each test loads server data whose latestVersionCode answers the update check, starts the main
 * screen and waits for a message on its window. A higher code is announced at start. An equal code
 * stays silent until the check is asked for from drawer position 6. A non-numeric answer reports a
 * failure.
 */
package mu.lab.now.ui;

import android.support.v7.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The update check against the app's host; this build's version code is 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private TUNowActivity start(Object latestVersion) throws JSONException {
        // JSONObject.put takes any value, so a string can be sent where a version number is
        // expected.
        JSONObject data = Servers.shippedData().put("latestVersionCode", latestVersion);
        Servers.load(data);
        return Robolectric.buildActivity(TUNowActivity.class).setup().get();
    }

    private static boolean shows(TUNowActivity activity, int text) throws InterruptedException {
        // showsSoon waits for the text to appear anywhere under the window's decor view.
        return Screens.showsSoon(activity.getWindow().getDecorView(), activity.getString(text));
    }

    private static void askFromTheDrawer(TUNowActivity activity) {
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawer_list);
        drawer.findViewHolderForAdapterPosition(6).itemView.performClick();
    }

    @Test
    public void aHigherVersionIsAnnouncedAtStart() throws Exception {
        assertTrue(shows(start(2), R.string.new_version_available));
    }

    @Test
    public void theSameVersionIsUpToDateWhenAskedFromTheDrawer() throws Exception {
        TUNowActivity activity = start(1);
        // At start an equal version shows nothing; only an explicit check reports that the app is
        // up to date.
        assertFalse(shows(activity, R.string.up_to_date));
        askFromTheDrawer(activity);
        assertTrue(shows(activity, R.string.up_to_date));
    }

    @Test
    public void anAnswerThatIsNoVersionShowsTheFailure() throws Exception {
        TUNowActivity activity = start("maintenance");
        askFromTheDrawer(activity);
        assertTrue(shows(activity, R.string.check_update_failure));
    }
}
