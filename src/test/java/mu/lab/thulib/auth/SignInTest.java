/*
 * Signs a user in through a freshly built Authenticator under Robolectric, after
 * Servers.loadShippedData() has run in setUp. Each test puts a User into the app component's
 * UserStore and subscribes a TestSubscriber to getUserObservable. It then blocks until the sign-in
 * ends and checks both the events and what the store now holds. NAME_ASCENDING fixes the order by
 * name: "anAccepted…" sorts before "thenAWrong…" because 'a' comes before 't'.
 */
package mu.lab.thulib.auth;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mu.lab.Servers;
import mu.lab.now.NowApplication;
import mu.lab.now.R;
import mu.lab.now.ui.CredentialChangeDialogFragment;
import mu.lab.now.ui.TUNowActivity;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.NetworkModuleDefaultClientFactory;
import mu.lab.thulib.UserStore;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signing in to the campus services against the stand-in server. The wrong password runs last:
 * the plugins' own sign-ins that it sets off go on for a while in the background and would mark
 * the next test's user wrong.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignInTest {

    private UserStore userStore;
    private Authenticator authenticator;

    @Before
    public void setUp() {
        Servers.loadShippedData();
        // This is the application component's own store, not a new one, because the second test's
        // TUNowActivity must find the user that this sign-in marks.
        userStore = NowApplication.getInstance().getAppComponent().getUserStore();
        // Built as the app's components build it.
        authenticator = AuthenticatorFactory.create(AuthenticatorMembersInjector.create(
                NetworkModuleDefaultClientFactory.create(new NetworkModule()), () -> userStore)).get();
    }

    @Test
    public void anAcceptedPasswordIsCheckedAndLogsIntoTheAcademicSystem() {
        // The authenticator reads its user through the () -> userStore provider, so the user must
        // go in before subscribing.
        userStore.setUser(new User("zhangsan", "s3cret!"));
        TestSubscriber<User> signIn = new TestSubscriber<>();
        authenticator.getUserObservable().subscribe(signIn);
        // This blocks with no time limit until onCompleted or onError arrives, since the sign-in
        // may finish on another thread.
        signIn.awaitTerminalEvent();
        assertEquals(String.valueOf(signIn.getOnErrorEvents()), 0, signIn.getOnErrorEvents().size());

        User stored = userStore.getUser();
        assertTrue(stored.hasBeenChecked());
        assertEquals("张三", stored.realName);
        assertEquals(User.Type.Undergraduate, stored.getType());
        assertEquals("计算机系", stored.department);
        assertEquals(stored, signIn.getOnNextEvents().get(0));
    }

    @Test
    public void thenAWrongPasswordMarksTheUserAndTheMainScreenAsksAgain() {
        userStore.setUser(new User("zhangsan", "wrong"));
        TestSubscriber<User> signIn = new TestSubscriber<>();
        authenticator.getUserObservable().subscribe(signIn);
        signIn.awaitTerminalEvent();
        // The credential error arrives wrapped, hence getCause(). If no error was emitted, get(0)
        // throws and the test fails there instead.
        assertTrue(signIn.getOnErrorEvents().get(0).getCause() instanceof CredentialErrorException);
        assertFalse(userStore.getUser().possibleRight());

        TUNowActivity activity = Robolectric.buildActivity(TUNowActivity.class).setup().get();
        // If no dialog was shown, the lookup gives null and the cast chain below fails with a
        // NullPointerException.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(CredentialChangeDialogFragment.TAG);
        assertEquals(activity.getString(R.string.input_credential_info_again_when_error),
                ((MaterialDialog) ((CredentialChangeDialogFragment) dialog).getDialog()).getTitleView().getText().toString());
    }
}
