/*
 * Verifies that the timetable fetched after sign-in is uploaded to the app's host exactly once.
 * The test polls the host's recorded uploads for curriculum entries until one arrives and RawStore
 * marks it sent, then checks its contents. It then forces a second fetch from CurriculumActivity's
 * refresh menu and confirms the upload count stays at one.
 */
package mu.lab.now.service;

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
import mu.lab.now.curriculum.CurriculumActivity;
import mu.lab.thulib.raw.RawStore;
import standin.CampusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The raw timetable pages that the app's start hands to RecordUploader, sent once to the app's host. */
@RunWith(RobolectricTestRunner.class)
public class RecordUploadTest {

    /**
     * Uploads of every kind share one list; only entries with the "curriculum:" prefix are
     * counted.
     */
    private static List<String> curriculumUploads() {
        List<String> found = new ArrayList<>();
        for (String upload : CampusServer.uploads()) {
            if (upload.startsWith("curriculum:")) {
                found.add(upload);
            }
        }
        return found;
    }

    private static long fetchTime() {
        // Blocks until the stored record's first emission; its fetch time is what proves a refresh
        // really fetched again.
        return RawStore.observeCurriculum().toBlocking().first().fetchTime;
    }

    @Test
    public void aFetchedTimetableIsUploadedOnceWithoutThePassword() throws Exception {
        Servers.loadShippedData();
        Servers.signIn("zhangsan", "s3cret!");
        // Stops after at most 200 idles, or once exactly one curriculum upload exists and the sent
        // flag is set.
        for (int i = 0; i < 200 && !(curriculumUploads().size() == 1 && RawStore.isCurriculumUploaded()); i++) {
            Screens.idle();
        }
        assertTrue(RawStore.isCurriculumUploaded());
        String upload = curriculumUploads().get(0);
        assertTrue(upload.contains("计算机网络") && upload.contains("zhangsan"));
        assertFalse(upload.contains("s3cret!"));

        long first = fetchTime();
        CurriculumActivity timetable = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        timetable.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh_curriculum));
        for (int i = 0; i < 200 && fetchTime() == first; i++) {
            Screens.idle();
        }
        assertTrue(fetchTime() > first);
        // Lets any upload started by the second fetch finish before the uploads are counted.
        Screens.settle();
        assertEquals(1, curriculumUploads().size());
    }
}
