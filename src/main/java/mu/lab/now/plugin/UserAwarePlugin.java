/*
 * Plugin base that watches the user store and calls onUserChanged on the main thread when the
 * username changes. The value seen first is skipped. getUser reads the store's current user
 * directly.
 */
package mu.lab.now.plugin;

import mu.lab.log.Logger;
import mu.lab.thulib.auth.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class UserAwarePlugin extends Plugin {
    private static final String TAG = UserAwarePlugin.class.getCanonicalName();
    public UserAwarePlugin(PluginManager manager) {
        super(manager);
        getUserStore().getUserObservable()
                .distinctUntilChanged(new Func1<User, Object>() {
                    @Override
                    public Object call(User user) {
                        // The comparison key is the username, with null for no user. Updates that
                        // keep the same username are suppressed, so the users a, a, b, null yield
                        // only a, b, null.
                        return  usernameOf(user);
                    }

                    public String usernameOf(User user) {
                        return user == null ? null : user.username;
                    }
                })
                .skip(1) // skip initial value
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                               @Override
                               public void call(User user) {
                                   handleUser(user);
                               }

                               public void handleUser(User user) {
                                   onUserChanged(user);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            // An error ends the stream, so onUserChanged is not called after it.
                            public void handleError(Throwable throwable) {
                                Logger.error(TAG, "error when user change", throwable);
                            }
                        });

    }

    protected final User getUser() {
        return getUserStore().getUser();
    }

    protected abstract void onUserChanged(User newUser);
}
