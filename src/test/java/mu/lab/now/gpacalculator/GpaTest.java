/*
 * Robolectric tests for the GPA calculator screen and the GPA refresh plugin, run through the
 * shared Servers fixture. openSignedIn loads the shipped account data, signs in and builds the
 * activity; it must run first, because every other helper reads the activity it sets. A refresh is
 * triggered through the options menu, and the score and GPA lists are read by binding their
 * adapters' rows directly. Later steps rewrite the server data with Servers.load to show what an
 * error or a new transcript entry does to a refresh.
 */
package mu.lab.now.gpacalculator;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWifiInfo;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.R;
import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.thulib.gpa.GpaPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The transcript and GPA screen and the GPA refresh plugin, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GpaTest {

    /**
     * Set only by openSignedIn and read by list and refreshedScores, so a test that skips
     * openSignedIn fails on null.
     */
    private GpaCalculatorActivity activity;

    private void openSignedIn(String username, String password) {
        // The data is loaded and the user signed in before setup, so the activity starts with an
        // account that has a transcript.
        Servers.loadShippedData();
        Servers.signIn(username, password);
        activity = Robolectric.buildActivity(GpaCalculatorActivity.class).setup().get();
    }

    /**
     * Switches to the tab without animation, then idles so the fragment's view exists before it is
     * searched. getItem serves as the fragment lookup, so this relies on the adapter returning the
     * fragment that is shown.
     */
    private RecyclerView list(int tab, int id) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.gpa_calculator_paper);
        pager.setCurrentItem(tab, false);
        Screens.idle();
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(id);
    }

    /** A row's texts as the list's adapter binds it. */
    @SuppressWarnings("unchecked")
    private static String[] row(RecyclerView list, int position, int... ids) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates and binds a fresh holder with view type 0 instead of reading laid-out children,
        // so rows off screen can be read too; every row is assumed to use view type 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) holder.itemView.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    /**
     * Selects the refresh item, then idles up to 200 rounds until the score list holds the
     * expected count. If the count is never reached, the assertion reports the count instead of
     * the test hanging.
     */
    private RecyclerView refreshedScores(int expected) throws InterruptedException {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        RecyclerView scores = list(0, R.id.gpaScoreList);
        for (int i = 0; i < 200 && scores.getAdapter().getItemCount() != expected; i++) {
            Screens.idle();
        }
        assertEquals(expected, scores.getAdapter().getItemCount());
        return scores;
    }

    /**
     * Linear search on column 0, the course name; it returns null when no row matches.
     */
    private String[] scoreRow(RecyclerView scores, String course) {
        for (int i = 0; i < scores.getAdapter().getItemCount(); i++) {
            String[] texts = row(scores, i, R.id.gpa_courseName, R.id.gpa_courseScore, R.id.gpa_courseTerm);
            if (texts[0].equals(course)) {
                return texts;
            }
        }
        return null;
    }

    @Test
    public void anUndergraduatesPercentageTranscriptIsStoredShownAndAveraged() throws Exception {
        openSignedIn("zhangsan", "s3cret!");
        RecyclerView scores = refreshedScores(3);
        String autumn = "2014-2015 " + activity.getString(R.string.gpa_term_autumn);
        String spring = "2014-2015 " + activity.getString(R.string.gpa_term_spring);
        // A scored course shows its hundred-point score followed by the grade point and letter,
        // e.g. 92 gives "92(3.7, A-)".
        assertEquals("92(3.7, A-)", scoreRow(scores, "微积分A(1)")[1]);
        assertEquals(autumn, scoreRow(scores, "微积分A(1)")[2]);
        // A pass-only course shows the pass text in place of a score.
        assertEquals(activity.getString(R.string.passgrade_pass), scoreRow(scores, "体育(1)")[1]);
        assertEquals("85(3.3, B+)", scoreRow(scores, "程序设计基础")[1]);

        // The GPA tab has one row per term and then the overall row: autumn, spring, overall.
        RecyclerView gpa = list(1, R.id.gpaResultList);
        assertEquals(3, gpa.getAdapter().getItemCount());
        int[] ids = {R.id.gpa_term, R.id.gpa_HundredScore, R.id.gpa_HierarchyScore};
        // By hand: autumn 92 and 3.7 (the pass course has no score); spring 85 and 3.3;
        // overall (5*92 + 3*85) / 8 = 89.375 -> 89.38 and (5*3.7 + 3*3.3) / 8 = 3.55.
        assertEquals(autumn + ",92.0,3.7", String.join(",", row(gpa, 0, ids)));
        assertEquals(spring + ",85.0,3.3", String.join(",", row(gpa, 1, ids)));
        assertEquals(activity.getString(R.string.gpa_term_all) + ",89.38,3.55", String.join(",", row(gpa, 2, ids)));
    }

    @Test
    public void aGraduatesLetterGradesAreShownAndAveraged() throws Exception {
        openSignedIn("lisi", "pa55word");
        RecyclerView scores = refreshedScores(2);
        assertEquals("98(4.0, A)", scoreRow(scores, "高等计算机网络")[1]);
        assertEquals(activity.getString(R.string.passgrade_pass), scoreRow(scores, "英语")[1]);
        RecyclerView gpa = list(1, R.id.gpaResultList);
        int[] ids = {R.id.gpa_term, R.id.gpa_HundredScore, R.id.gpa_HierarchyScore};
        // Only the lettered course is scored: 98 and 4.0; the pass-only term averages to 0.
        assertEquals("2015-2016 " + activity.getString(R.string.gpa_term_spring) + ",0.0,0.0", String.join(",", row(gpa, 1, ids)));
        // The overall row averages only the lettered course, so the term that averages to 0 does
        // not pull it down.
        assertEquals(activity.getString(R.string.gpa_term_all) + ",98.0,4.0", String.join(",", row(gpa, 2, ids)));
    }

    @Test
    public void anExpiredSessionGivesItsErrorAndKeepsTheOldRecords() throws Exception {
        openSignedIn("zhangsan", "s3cret!");
        RecyclerView scores = refreshedScores(3);
        // Sets a server fault and empties the first account's transcript, so a refresh that went
        // through would shrink the list. The list still holding three rows shows that the failed
        // refresh left the stored records alone.
        JSONObject data = Servers.shippedData().put("zhjwFault", "forbidden");
        data.getJSONArray("accounts").getJSONObject(0).put("transcript", new org.json.JSONArray());
        Servers.load(data);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        assertTrue(Screens.showsSoon(activity.getWindow().getDecorView(), "403 Forbidden."));
        assertEquals(3, scores.getAdapter().getItemCount());
    }

    @Test
    public void thePluginRefreshesOnTheCampusNetworkOnceTheLastRefreshIsOldEnough() throws Exception {
        openSignedIn("zhangsan", "s3cret!");
        refreshedScores(3);
        GpaRefreshPlugin plugin = null;
        // Scans plugin ids upward from 0 until getPlugin returns null and keeps the last
        // GpaRefreshPlugin found. The scan reaches the plugin only if the ids are contiguous from
        // 0.
        for (int id = 0; PluginManagerImpl.getInstance().getPlugin(id) != null; id++) {
            if (PluginManagerImpl.getInstance().getPlugin(id) instanceof GpaRefreshPlugin) {
                plugin = (GpaRefreshPlugin) PluginManagerImpl.getInstance().getPlugin(id);
            }
        }
        // Last refresh 18 hours ago but not on the campus network: no task.
        GpaPreferences.setRefreshDate(System.currentTimeMillis() - 18 * 3600 * 1000L);
        assertNull(plugin.createTask(1));

        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo campus = ShadowWifiInfo.newInstance();
        // Makes the emulated connection report the campus SSID.
        shadowOf(campus).setSSID("Tsinghua-5G");
        shadowOf(wifi).setConnectionInfo(campus);
        // On campus with only 16 hours elapsed there is still no task, so the age the plugin needs
        // lies above 16 hours.
        GpaPreferences.setRefreshDate(System.currentTimeMillis() - 16 * 3600 * 1000L);
        assertNull(plugin.createTask(1));

        JSONObject data = Servers.shippedData();
        // Adds a fourth course to the first account so that a run task can be seen fetching it.
        data.getJSONArray("accounts").getJSONObject(0).getJSONArray("transcript").put(new JSONObject()
                .put("courseId", "30240042").put("courseIdx", "0").put("name", "编译原理").put("credit", 2)
                .put("hours", "32").put("grade", "80").put("property", "必修").put("term", "2015-2016-1"));
        Servers.load(data);
        // On campus and 18 hours old: the plugin now returns a task.
        GpaPreferences.setRefreshDate(System.currentTimeMillis() - 18 * 3600 * 1000L);
        Runnable task = plugin.createTask(1);
        assertNotNull(task);
        // The task runs on the test thread, but its result reaches the list asynchronously, hence
        // the idle loop until four rows show.
        task.run();
        RecyclerView scores = list(0, R.id.gpaScoreList);
        for (int i = 0; i < 200 && scores.getAdapter().getItemCount() != 4; i++) {
            Screens.idle();
        }
        assertEquals(4, scores.getAdapter().getItemCount());
    }
}
