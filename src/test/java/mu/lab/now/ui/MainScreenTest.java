/*
 * Builds the main screen once per test through a kept controller, so tests can pause, resume and
 * destroy it. credentialDialog looks the credential dialog up by its fragment tag, and submit
 * fills and confirms it. Tests cover the first screen's contents and the dialog a fresh install
 * opens. They also cover how accepted credentials are stored and how the screen reacts to sign-ins
 * while paused and after being destroyed.
 */
package mu.lab.now.ui;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.NowApplication;
import mu.lab.now.R;
import mu.lab.thulib.auth.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's main screen and the credential dialog it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityController<TUNowActivity> controller;
    private TUNowActivity activity;

    @Before
    public void start() throws InterruptedException {
        controller = Robolectric.buildActivity(TUNowActivity.class).setup();
        activity = controller.get();
        Screens.settle();
    }

    private DialogFragment credentialDialog() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CredentialChangeDialogFragment.TAG);
        // Null once the dialog has been dismissed and its fragment removed.
        return fragment == null ? null : (DialogFragment) fragment;
    }

    private void submit(MaterialDialog dialog, String username, String password) {
        ((EditText) dialog.findViewById(R.id.username)).setText(username);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        // Clicking the positive button runs the dialog's own checks on both fields.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void opensOnTheMainScreenWithSceneryAndAnEmptyCardList() {
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(((ImageView) activity.findViewById(R.id.tsinghua_scenery)).getDrawable());
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        // A fresh start has no cards, and the waiting text is visible in their place.
        assertEquals(0, cards.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.wait_later_text).isShown());
    }

    @Test
    public void aFreshInstallAsksForTheAccountAndStoresItEncrypted() throws InterruptedException {
        // With no stored user the dialog is already open right after start.
        MaterialDialog dialog = (MaterialDialog) credentialDialog().getDialog();
        assertEquals(activity.getString(R.string.please_input_credential_info), dialog.getTitleView().getText().toString());

        // Input that fails both checks puts both messages in the alert, joined by a newline, sets
        // an animation on each field and keeps the dialog open.
        submit(dialog, "bad name", "密码");
        TextView alert = (TextView) dialog.findViewById(R.id.alert);
        assertEquals(activity.getString(R.string.credential_change_invalid_username) + "\n"
                + activity.getString(R.string.credential_change_invalid_password), alert.getText().toString());
        assertNotNull(dialog.findViewById(R.id.username).getAnimation());
        assertNotNull(dialog.findViewById(R.id.password).getAnimation());
        assertTrue(dialog.isShowing());

        submit(dialog, "zhangsan", "s3cret!");
        Screens.settle();
        assertNull(credentialDialog());
        User user = NowApplication.getInstance().getAppComponent().getUserStore().getUser();
        assertEquals("zhangsan", user.username);
        assertEquals("s3cret!", user.password);
        // The stored USER value must exist yet contain neither the name nor the password as plain
        // text, while the user store still returns both.
        String stored = activity.getSharedPreferences("TsinghuaNow", Context.MODE_PRIVATE).getString("USER", "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("zhangsan") || stored.contains("s3cret!"));
        assertEquals("zhangsan", ((TextView) activity.findViewById(R.id.username_text)).getText().toString());

        // Clicking the drawer header opens the dialog again for changing the account.
        activity.findViewById(R.id.drawer_header).performClick();
        Screens.settle();
        assertTrue(credentialDialog().getDialog().isShowing());
    }

    @Test
    public void aPausedScreenAsksForNoPermissionAndAClosedOneNoLongerFollowsTheUser() throws InterruptedException {
        // While paused, a sign-in must not request the phone-state permission; the request comes
        // once the screen resumes.
        controller.pause();
        Servers.signIn("zhangsan", "s3cret!");
        Screens.settle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        controller.resume();
        Screens.settle();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // After destroy, a second user's sign-in leaves the header showing the first name, so the
        // destroyed screen no longer follows user changes.
        controller.pause().stop().destroy();
        Servers.signIn("lisi", "pa55word");
        Screens.settle();
        assertEquals("zhangsan", ((TextView) activity.findViewById(R.id.username_text)).getText().toString());
    }
}
