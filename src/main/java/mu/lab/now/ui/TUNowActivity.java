/*
 * Runs the main screen: a collapsing toolbar over a random campus picture, a navigation drawer
 * showing the signed-in username, and a list of cards supplied by the injected plugin manager.
 * onCreate injects dependencies and binds views, then builds the toolbar, drawer and card list,
 * starts push setup and runs a silent version check. Each resume checks for stored credentials,
 * asking for them through a dialog when needed. It also subscribes to user changes so that a
 * logged-in user triggers a phone-state permission request. Pause drops that subscription, while
 * the username subscription made during onCreate lasts until destroy.
 */
package mu.lab.now.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.IOException;

import javax.inject.Inject;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.network.AppUtils;
import mu.lab.now.network.CredentialDialogShower;
import mu.lab.now.network.SnackbarBuilder;
import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.now.service.UmengUserUploader;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.auth.User;
import mu.lab.tufeedback.agent.FeedbackPushHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class TUNowActivity extends BaseActivity{
    /**
     * Canonical class name, used as the log tag for every error logged in this class.
     */
    static final String TAG = TUNowActivity.class.getCanonicalName();
    /**
     * Set when the drawer finishes opening and cleared when it finishes closing, and each change
     * also invalidates the options menu.
     */
    private boolean drawerOpen = false;
    // Held while resumed, and while created, so that each is cancelled in its turn.
    private Subscription userChangesSubscription, usernameSubscription;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @Bind(R.id.drawer_list)
    RecyclerView drawerList;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Bind(R.id.card_recycler_view)
    RecyclerView cardRecyclerView;

    @Bind(R.id.username_text)
    TextView usernameText;

    @Bind(R.id.wait_later_text)
    TextView waitLaterText;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * Twenty drawable IDs for the header scenery; setupToolbar loads one chosen by
     * AppUtils.randomInt over the array length, so the choice follows the array's size.
     */
    public static final int[] tsinghuaImages = {
            R.drawable.tsinghua1, R.drawable.tsinghua2, R.drawable.tsinghua3, R.drawable.tsinghua4,
            R.drawable.tsinghua5, R.drawable.tsinghua6, R.drawable.tsinghua7, R.drawable.tsinghua8,
            R.drawable.tsinghua9, R.drawable.tsinghua10, R.drawable.tsinghua11,
            R.drawable.tsinghua12, R.drawable.tsinghua13, R.drawable.tsinghua14,
            R.drawable.tsinghua15, R.drawable.tsinghua16, R.drawable.tsinghua17,
            R.drawable.tsinghua18, R.drawable.tsinghua19, R.drawable.tsinghua20
    };

    /**
     * Supplies the card adapter and the item count used by setupCardList, and is told about each
     * resume; it is null until getComponent().inject runs.
     */
    @Inject
    PluginManagerImpl pluginManager;

    /**
     * Set by injection and used once, at the end of initPush, to upload the current user.
     */
    @Inject UmengUserUploader userUploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: setupCardList and initPush use pluginManager and userUploader,
        // and loadUsername uses userStore.
        getComponent().inject(this);
        setContentView(R.layout.activity_tunow);
        // Binding must follow setContentView, because the views are looked up in the content view
        // just set, and every setup step below uses the bound fields.
        ButterKnife.bind(this);

        // Toolbar setup comes before the drawer, because the drawer toggle takes the toolbar and
        // its slide callback reads the support action bar that setSupportActionBar installs.
        setupToolbar();
        setupDrawer();
        setupCardList();
        initPush();
        // false keeps this automatic check quiet, so only an available newer version produces a
        // message.
        checkUpdate(false);
    }

    /**
     * Fetches the latest version code over HTTP on the I/O scheduler and compares it with the
     * installed one on the main thread. showResult decides whether failures and the up-to-date
     * case are reported, while a newer version is announced either way. Example: with 12
     * installed, a server value of 13 shows the update snackbar, and 12 shows up_to_date only when
     * showResult is true.
     */
    public void checkUpdate(final boolean showResult) {
        final OkHttpClient client = new OkHttpClient();
        // defer holds back the blocking request until subscription, so it runs on the io scheduler
        // chosen below instead of the caller's thread.
        Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                return fetchVersion();
            }

            public Observable<Integer> fetchVersion() {
                try {
                    final Response response = client.newCall(new Request.Builder()
                            .url("http://api.app.example/android_version").build()
                    ).execute();
                    // The response body is read as a bare integer version code, and an IOException
                    // from the call becomes an onError signal instead of a value.
                    return Observable.just(Integer.parseInt(response.body().string()));
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }
        })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    // Network failures are reported only when the user asked for the check, so the
                    // check started from onCreate fails silently.
                    if (showResult) {
                        SnackbarBuilder alertBuilder = new SnackbarBuilder(
                                cardRecyclerView, Snackbar.LENGTH_SHORT
                        );
                        alertBuilder.setTextRes(R.string.check_update_failure);
                        alertBuilder.build().show();
                    }
                }

                @Override
                public void onNext(Integer latestVersion) {
                    handleVersion(latestVersion);
                }

                public void handleVersion(final Integer latestVersion) {
                    SnackbarBuilder alertBuilder;
                    try {
                        alertBuilder = new SnackbarBuilder(cardRecyclerView, Snackbar.LENGTH_LONG);
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(
                        getPackageName(), 0
                        );
                        // An installed versionCode equal to or higher than the server's counts as
                        // up to date.
                        if (packageInfo.versionCode < latestVersion) {
                            alertBuilder.setTextRes(R.string.new_version_available);
                            alertBuilder.setActionRes(R.string.view_update, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://app.example"));
                                    startActivity(intent);
                                }
                            });
                            alertBuilder.build().show();
                        } else if (showResult) {
                            alertBuilder.setTextRes(R.string.up_to_date);
                            alertBuilder.build().show();
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                        if (showResult) {
                            alertBuilder = new SnackbarBuilder(cardRecyclerView, Snackbar.LENGTH_SHORT);
                            alertBuilder.setTextRes(R.string.get_version_failure);
                            alertBuilder.build().show();
                        }
                    }
                }
            });
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, so coming back to this screen with no valid stored user asks for
        // credentials again.
        checkCredential();
        subscribeUserChanges();
        pluginManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next resume subscribes again.
        userChangesSubscription.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the username subscription that loadUsername made during onCreate.
        usernameSubscription.unsubscribe();
    }

    /**
     * Requests the permission only while it is denied, so the request made on each login does
     * nothing once the permission is granted.
     */
    private void requestPermission(String permission){
        final int requestCode = 0;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED){
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
        }
    }
    private void requestPhoneStatePermission(){
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Each resume subscribes afresh to the user stream and, on the main thread, requests
     * READ_PHONE_STATE whenever a non-null user is emitted. A null user requests nothing, and
     * stream errors are only logged.
     */
    private void subscribeUserChanges(){
        userChangesSubscription = userStore.getUserObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>(){
                    public void call(User user){
                        requestPhoneStateIfLoggedIn(user);
                    }

                    public void requestPhoneStateIfLoggedIn(User user){
                        if (user != null){
                            requestPhoneStatePermission();
                        }
                    }
                }, new Action1<Throwable>(){
                    public void call(Throwable e){
                        handleError(e);
                    }

                    public void handleError(Throwable e){
                        Logger.error(TAG, "requestPermissions", e);
                    }
                });
    }

    /**
     * Builds the toggle that ties the toolbar's navigation icon to the drawer, fills the drawer
     * list, and shows the username in the drawer header.
     */
    private void setupDrawer(){
        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer
        ){
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset){
                super.onDrawerSlide(drawerView, slideOffset);
                // Raises the bar from elevation 0 to 5 as the drawer slides open, so an offset of
                // 0.5 gives 2.5. Without an action bar the toolbar's own elevation is set instead,
                // which needs API 21.
                if (getSupportActionBar() != null){
                    getSupportActionBar().setElevation(5f * slideOffset);
                }else if (Build.VERSION.SDK_INT >= 21) {
                    toolbar.setElevation(5f * slideOffset);
                }
                toolbar.setTitle(R.string.app_name);
                // The shift binds before the OR, so the slide offset becomes the alpha byte over
                // white: offset 0 gives 0x00FFFFFF (transparent), 0.5 gives 0x7FFFFFFF, and 1
                // gives opaque 0xFFFFFFFF.
                toolbar.setTitleTextColor(0xffffff | (int) Math.floor(255.0 * slideOffset) << 24);
            }

            @Override
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
                drawerOpen = true;
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView){
                super.onDrawerClosed(drawerView);
                drawerOpen = false;
                supportInvalidateOptionsMenu();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Registers the toggle as the drawer's listener so that the slide, open and close
        // callbacks above fire.
        drawerLayout.setDrawerListener(drawerToggle);

        // Set the adapter for the drawer list
        drawerList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        drawerList.setAdapter(new DrawerListAdapter(this, drawerLayout));
        loadUsername();
    }

    /**
     * Shows the current username at once, then keeps the header text in step with later user
     * changes until onDestroy. A null user or a stream error falls back to the generic campus
     * account label.
     */
    private void loadUsername(){
        User user = userStore.getUser();
        if (user == null){
            usernameText.setText(R.string.campus_account);
        }else {
            usernameText.setText(user.username);
        }

        usernameSubscription = userStore.getUserObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<User>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    Logger.error(TAG, "TUNow drawer", e);
                    usernameText.setText(R.string.campus_account);
                }
                @Override
                public void onNext(User user) {
                    showUsername(user);
                }

                public void showUsername(User user) {
                    if (user == null) {
                        usernameText.setText(R.string.campus_account);
                    } else {
                        usernameText.setText(user.username);
                    }
                }
            });
    }

    /**
     * Picks one scenery picture at random and loads it with Picasso; once it is shown, palette
     * colours are taken from its bitmap. The expanded title is made transparent so it does not
     * cover the picture.
     */
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        final ImageView scenery = (ImageView)findViewById(R.id.tsinghua_scenery);
        Picasso.with(this).load(tsinghuaImages[AppUtils.randomInt(tsinghuaImages.length)]).into(scenery,
                new Callback() {
                    @Override
                    public void onSuccess() {
                        // The cast expects Picasso to have put a BitmapDrawable into the view, and
                        // generate works asynchronously, calling back with the palette.
                        Palette.from(((BitmapDrawable) scenery.getDrawable()).getBitmap())
                                .generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        applyPalette(palette);
                                    }
                                });
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Takes the picture's vibrant colour for both scrims and its dark muted colour for the
     * navigation bar on API 21 and up. Each falls back to primary_blue when the palette has no
     * such swatch.
     */
    private void applyPalette(Palette palette){
        int defaultColor = getResources().getColor(R.color.primary_blue);
        collapsingToolbar.setContentScrimColor(palette.getVibrantColor(defaultColor));
        collapsingToolbar.setStatusBarScrimColor(palette.getVibrantColor(defaultColor));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(palette.getDarkMutedColor(defaultColor));
        }
    }

    /**
     * Asks for credentials in MISSING mode when no user is stored, or in ERROR mode when the
     * stored user fails possibleRight. A user that passes gets no dialog.
     */
    private void checkCredential(){
        User user = userStore.getUser();
        if (user == null || !user.possibleRight()){
            CredentialChangeDialogFragment.DialogMode errorMode = user == null ?
                    CredentialChangeDialogFragment.DialogMode.MISSING :
                    CredentialChangeDialogFragment.DialogMode.ERROR;
            showCredentialDialog(errorMode, getSupportFragmentManager());
        }
    }

    /**
     * Sets up the card list from the plugin manager and toggles the wait-later placeholder. The
     * placeholder is hidden once a card attaches while items exist, and shown again when a card
     * detaches after the count has dropped to zero.
     */
    private void setupCardList(){
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so the container need not be laid out again for them.
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cardRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View v) {
                if (pluginManager.getItemCount() != 0) {
                    waitLaterText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View v) {
                if (pluginManager.getItemCount() == 0) {
                    waitLaterText.setVisibility(View.VISIBLE);
                }
            }
        });
        cardRecyclerView.setAdapter(pluginManager.getAdapter(this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's indicator in line with the drawer's state once the activity's state
        // has been restored.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toggle must see the item first, because it consumes the navigation click that opens
        // or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)){
            return true;
        }

        int id = item.getItemId();
        // action_settings is consumed without doing anything.
        if (id == R.id.action_settings){
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the credential dialog from the drawer header in MISSING mode, the same mode
     * checkCredential uses when no user is stored.
     */
    @OnClick(R.id.drawer_header) void onChangeCredential(View view){
        showCredentialDialog(CredentialChangeDialogFragment.DialogMode.MISSING,
                getSupportFragmentManager());
    }

    @OnClick(R.id.drawer_footer) void onOpenAboutPage(View view){
        Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 显示修改用户名、密码的对话框。
     * @param mode 显示模式，错误或缺失
     * @param fragmentManager Activity的FragmentManager
     * @return 是否显示
     */
    public boolean showCredentialDialog(
            CredentialChangeDialogFragment.DialogMode mode, FragmentManager fragmentManager
    ){
        return new CredentialDialogShower(fragmentManager).setErrorType(mode).show();
    }

    /**
     * Initialize Umeng push and feedback push helper.
     */
    protected void initPush() {
        // Enables the push agent, registers the username alias on a separate thread, routes
        // incoming messages to the feedback helper first, and finally uploads the user record.
        FeedbackPushHelper.openFeedback();
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable();
        startAliasThread();
        // A message the feedback helper handles (handlePushMessage returns true) stops there, and
        // all others go on to the base handler's default handling.
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage message) {
                if (!FeedbackPushHelper.handlePushMessage(
                        getApplicationContext(), message.custom)) {
                    super.handleMessage(context, message);
                }
            }
        });

        userUploader.upload();
    }

    protected void startAliasThread() {
        new AliasThread(this).start();
    }

    /**
     * Adds the stored username as a push alias of type "username" on its own thread, doing nothing
     * when no user is stored. Any exception from addAlias is logged and ends the thread.
     */
    protected class AliasThread extends Thread {
        private Context context;

        public AliasThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            User user = userStore.getUser();
            if (user == null) {
                return;
            }
            String username = user.username;
            PushAgent pushAgent = PushAgent.getInstance(context);
            try {
                pushAgent.addAlias(username, "username");
            } catch (Exception e) {
                Logger.error(TAG, "Failed to add alias.", e);
            }
        }
    }
}
