/*
 * Opens the main screen, lets it settle and clicks drawer rows by adapter position, reading the
 * intent each click starts. Positions 0 to 3 and 5 open fixed screens, and the footer opens
 * AboutActivity. Position 4 starts nothing and shows a dialog offering the client download
 * instead. Each started screen is also built from its intent to show that it sets up.
 */
package mu.lab.now.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mu.lab.Screens;
import mu.lab.now.R;
import mu.lab.now.curriculum.CurriculumActivity;
import mu.lab.now.gpacalculator.GpaCalculatorActivity;
import mu.lab.now.learnhelper.LearnHelperActivity;
import mu.lab.now.studyroom.StudyRoomActivity;
import mu.lab.tufeedback.ui.UmengFeedbackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's entries and its footer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private TUNowActivity activity;
    private RecyclerView drawer;

    @Before
    public void start() throws InterruptedException {
        activity = Robolectric.buildActivity(TUNowActivity.class).setup().get();
        Screens.settle();
        // The list is looked up after settling, so its holders are laid out when click() asks for
        // them.
        drawer = (RecyclerView) activity.findViewById(R.id.drawer_list);
    }

    private Intent click(int position) throws InterruptedException {
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle();
        // Null when the click started no activity; each call consumes one started intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Class<?>[] screens = {LearnHelperActivity.class, CurriculumActivity.class, GpaCalculatorActivity.class,
                StudyRoomActivity.class};
        // For the first four entries the array index equals the drawer position; position 4 is
        // tested separately.
        for (int i = 0; i < screens.length; i++) {
            Intent intent = click(i);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Setting up each target from the received intent shows that the intent alone is
            // enough for that screen to start.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
        Intent feedback = click(5);
        assertEquals(UmengFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        Robolectric.buildActivity(UmengFeedbackActivity.class, feedback).setup();

        activity.findViewById(R.id.drawer_footer).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Robolectric.buildActivity(AboutActivity.class, about).setup();
    }

    @Test
    public void tunetOffersTheClientDownloadWhereItIsAbsent() throws InterruptedException {
        // The entry starts no activity; the latest dialog is the download offer instead.
        assertEquals(null, click(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.download_tunet), ((MaterialDialog) dialog).getTitleView().getText().toString());
        assertTrue(dialog.isShowing());
    }
}
