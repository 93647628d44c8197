/*
 * Declares the app's singleton-scoped dependency graph, assembled from the service, app and
 * network modules. It hands out the user store, Wi-Fi info provider and connectivity manager
 * directly, and fills the @Inject fields of the listed activities, plugins and the application.
 */
package mu.lab.now;

import android.net.ConnectivityManager;

import dagger.Component;

import javax.inject.Singleton;

import mu.lab.now.curriculum.CurriculumActivity;
import mu.lab.now.curriculum.UnscheduledCoursesActivity;
import mu.lab.now.gpacalculator.GpaCalculatorActivity;
import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.now.learnhelper.LearnHelperActivity;
import mu.lab.now.network.WifiInfoProvider;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.ui.TUNowActivity;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.UserStore;

@Singleton
@Component(modules = {
        ServiceModule.class,
        AppModule.class,
        NetworkModule.class
})
public interface AppComponent {

    UserStore getUserStore();

    // Injection follows the parameter's declared type, so a subclass passed here only receives the
    // fields BaseActivity itself declares.
    void inject(BaseActivity baseActivity);

    void inject(GpaCalculatorActivity gpaCalculatorActivity);

    void inject(CurriculumActivity curriculumActivity);

    void inject(UnscheduledCoursesActivity unscheduledCoursesActivity);

    void inject(TUNowActivity tuNowActivity);

    void inject(CourseDetailActivity courseDetailActivity);

    void inject(LearnHelperActivity learnHelperActivity);

    void inject(Plugin plugin);

    void inject(NowApplication nowApplication);

    WifiInfoProvider getWifiInfoProvider();

    ConnectivityManager getConnectivityManager();

}
