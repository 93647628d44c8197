/*
 * Application entry point that sets up process-wide state in a fixed order inside onCreate. It
 * starts analytics, publishes the static instance, opens preferences, builds the dependency
 * component and injects itself. It then configures Realm with a 1-to-2 schema migration,
 * initialises the feedback and library helpers, starts the record upload and registers the
 * plugins. The static instance and preferences are shared with the rest of the app through
 * getInstance and the MAC address accessors, and both are cleared in onTerminate.
 */
package mu.lab.now;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgent.UMAnalyticsConfig;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import javax.inject.Inject;

import mu.lab.log.Logger;
import mu.lab.now.curriculum.plugin.CurriculumPlugin;
import mu.lab.now.gpacalculator.GpaRefreshPlugin;
import mu.lab.now.learnhelper.plugin.CourseNewsCardFactory;
import mu.lab.now.learnhelper.plugin.CourseUpdatePlugin;
import mu.lab.now.learnhelper.plugin.DeadlineCardFactory;
import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.now.service.RecordUploader;
import mu.lab.now.weather.WeatherPlugin;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.tufeedback.agent.FeedbackPushHelper;
import mu.lab.thulib.ThuLibInitializer;
import mu.lab.thulib.ThuLibRealmModule;
import mu.lab.thulib.curriculum.CurriculumSync;
import mu.lab.thulib.gpa.GpaPreferences;
import mu.lab.thulib.raw.RawStore;

public class NowApplication extends Application {

    public static final String TAG = NowApplication.class.getCanonicalName();
    /**
     * This field is null before onCreate and after onTerminate. AppModule's Context binding reads
     * it, so any Context requested outside that window is null.
     */
    private static NowApplication instance = null;
    /**
     * Backs the static MAC address accessors. It is assigned in onCreate and cleared in
     * onTerminate, so the accessors need a running application.
     */
    private static SharedPreferences preferences = null;
    private AppComponent appComponent;

    /**
     * Filled by appComponent.inject(this). Because that binding is scoped, this is the same
     * manager TUNowActivity receives.
     */
    @Inject
    PluginManagerImpl pluginManager;

    public static NowApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The analytics app key comes from the manifest meta-data. If the package lookup fails,
        // the error is logged and startup continues without starting analytics.
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            UMAnalyticsConfig config = new UMAnalyticsConfig(this, bundle.getString("UMENG_APPKEY"), "market_tencent");
            MobclickAgent.startWithConfigure(config);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "Getting Umeng AppKey.", e);
        }
        // This must run before the component is used, because the Context binding calls
        // getInstance(); any Context requested before this line would be null.
        instance = this;
        initCrashReporter(true);
        preferences = getSharedPreferences("TsinghuaNow", MODE_PRIVATE);

        appComponent = DaggerAppComponent.create();
        // Injection has to happen before initPlugins, which dereferences pluginManager.
        appComponent.inject(this);

        ThuLibInitializer.initModules(this);

        // Initialize Realm database.
        RealmExecutor.setConfiguration(new RealmConfiguration.Builder(this)
                .name("mu.lab.now.realm")
                .schemaVersion(2)
                .setModules(Realm.getDefaultModule(), new ThuLibRealmModule())
                .migration(new RealmMigration() {
                    // Realm calls this when the file on disk has an older schema version than the
                    // configured 2. Only the step from 1 to 2 is handled; any other pair of
                    // versions changes nothing.
                    @Override
                    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                        if (oldVersion == 1 && newVersion == 2) {
                            RealmSchema schema = realm.getSchema();
                            // The contains checks let each creation step be skipped when a class
                            // already exists, instead of failing on a duplicate.
                            if (!schema.contains("WeatherPM25")) {
                                schema.create("WeatherPM25")
                                        .addField("city", String.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("pm25", int.class);
                            }
                            // WeatherPM25 must exist before this line, because the new pm25 field
                            // links to that class.
                            schema.get("WeatherBundle")
                                    .addRealmObjectField("pm25", schema.get("WeatherPM25"));
                            schema.get("WeatherBundle")
                                    .addField("timestamp", long.class);

                            // Removing a class also drops every stored row of it.
                            if (schema.contains("CourseRealmObject")) {
                                schema.remove("CourseRealmObject");
                            }
                            if (schema.contains("RealmHomework")) {
                                schema.get("RealmHomework")
                                        .addField("expiration", long.class);
                            }

                            // The curriculum sync date is set to 0 in the same step that swaps the
                            // old course class for ClazzRealmObject.
                            CurriculumSync.setSyncDate(0);

                            if (!schema.contains("ClazzRealmObject")) {
                                schema.create("ClazzRealmObject")
                                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("isSecondLevel", boolean.class)
                                        .addField("courseId", String.class)
                                        .addField("courseIdx", String.class)
                                        .addField("courseName", String.class)
                                        .addField("teacher", String.class)
                                        .addField("type", String.class)
                                        .addField("weeksStr", String.class)
                                        .addField("weeksFlag", int.class)
                                        .addField("venue", String.class)
                                        .addField("weekday", int.class)
                                        .addField("session", int.class)
                                        .addField("startHour", int.class)
                                        .addField("startMin", int.class)
                                        .addField("endHour", int.class)
                                        .addField("endMin", int.class);
                            }

                            if (schema.contains("GpaRealmObject")) {
                                schema.remove("GpaRealmObject");
                            }
                            if (!schema.contains("RecordRealmObject")) {
                                schema.create("RecordRealmObject")
                                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("isGraduate", boolean.class)
                                        .addField("courseId", String.class)
                                        .addField("courseIdx", String.class)
                                        .addField("courseName", String.class)
                                        .addField("alternativeCourseName", String.class)
                                        .addField("courseProperty", int.class)
                                        .addField("courseLabel", int.class)
                                        .addField("credit", int.class)
                                        .addField("length", int.class)
                                        .addField("year", int.class)
                                        .addField("season", int.class)
                                        .addField("isScored", boolean.class)
                                        .addField("isPercentage", boolean.class)
                                        .addField("percentageScore", int.class)
                                        .addField("gradePoint", double.class)
                                        .addField("level", String.class)
                                        .addField("passGrade", int.class);
                            }

                            // The GPA refresh date is set to 0 in the same step that swaps
                            // GpaRealmObject for RecordRealmObject.
                            GpaPreferences.setRefreshDate(0);

                            // Creation order follows the links: RealmInteger first, then
                            // RealmClassroom, which lists RealmInteger, then RealmClassrooms,
                            // which lists RealmClassroom.
                            if (!schema.contains("RealmInteger")) {
                                schema.create("RealmInteger")
                                        .addField("item", int.class);
                            }
                            if (!schema.contains("RealmClassroom")) {
                                schema.create("RealmClassroom")
                                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("classroomName", String.class)
                                        .addRealmListField("status", schema.get("RealmInteger"));
                            }
                            if (!schema.contains("RealmClassrooms")) {
                                schema.create("RealmClassrooms")
                                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("weekNumber", int.class)
                                        .addField("teachingBuildingName", String.class)
                                        .addRealmListField("rooms", schema.get("RealmClassroom"));
                            }
                            if (!schema.contains("RealmLibrary")) {
                                schema.create("RealmLibrary")
                                        .addField("areaName", String.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("used", int.class)
                                        .addField("left", int.class);
                            }
                        }
                    }
                })
                .build());

        FeedbackPushHelper.init(this);
        ThuLibInitializer.init(this);

        // The upload receives the observable streams of stored curriculum and GPA data together
        // with this application.
        RecordUploader.uploadCurriculumAndGpa(
                RawStore.observeCurriculum(),
                RawStore.observeGpa(),
                this);

        // Registers six plugin classes with the injected manager.
        initPlugins();
        // Logger.init runs only when the argument is true, so with false it is not called here.
        initLogger(false);
        Logger.info(TAG, "Application started...");
    }

    /**
     * MultiDex must be installed before any class from a secondary dex is loaded, which is why
     * this happens here and not in onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Clears the statics, so getInstance returns null and the MAC address accessors can no longer
     * reach preferences after this.
     */
    @Override
    public void onTerminate() {
        Logger.info(TAG, "Application terminated...");
        preferences = null;
        instance = null;
        super.onTerminate();
    }

    /**
     * A CrashReporter is constructed only when startup is true; no reference to it is kept here.
     */
    private void initCrashReporter(boolean startup) {
        if (startup) {
            new CrashReporter();
        }
    }

    private void initLogger(boolean start) {
        if (start) {
            Logger.init(this);
        }
    }

    private void initPlugins() {
        pluginManager.init(this,
                CurriculumPlugin.class,
                WeatherPlugin.class,
                DeadlineCardFactory.class,
                CourseNewsCardFactory.class,
                CourseUpdatePlugin.class,
                GpaRefreshPlugin.class
        );
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    // Global Storage
    public synchronized static @Nullable
    String getMacAddress() {
        // Returns null when no address has been stored yet.
        return preferences.getString("mac_address", null);
    }

    /**
     * Stores the address in upper case, so "aa:bb" becomes "AA:BB". apply() writes asynchronously,
     * while the in-memory value is updated at once.
     */
    public synchronized static void setMacAddress(@NonNull String mac) {
        preferences.edit().putString("mac_address", mac.toUpperCase()).apply();
    }

}
