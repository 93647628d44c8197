/*
 * Builds the dependency graph behind AppComponent out of Provider and MembersInjector objects. The
 * Builder fills in default modules, and the constructor runs initialize once. Initialize creates
 * each provider in dependency order and hands every factory the providers it needs. Six providers
 * are wrapped in ScopedProvider, so they build their object on the first get() and return that
 * same object for the life of this component. The rest are used as their factories return them.
 * The public methods only delegate to these fields.
 */
package mu.lab.now;

import android.content.Context;
import android.net.ConnectivityManager;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import mu.lab.now.curriculum.CurriculumActivity;
import mu.lab.now.curriculum.CurriculumActivityMembersInjector;
import mu.lab.now.curriculum.UnscheduledCoursesActivity;
import mu.lab.now.curriculum.UnscheduledCoursesActivityMembersInjector;
import mu.lab.now.gpacalculator.GpaCalculatorActivity;
import mu.lab.now.gpacalculator.GpaListFragment;
import mu.lab.now.gpacalculator.ScoreListFragment;
import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.now.learnhelper.CourseDetailActivityMembersInjector;
import mu.lab.now.learnhelper.LearnHelperActivity;
import mu.lab.now.learnhelper.LearnHelperActivityMembersInjector;
import mu.lab.now.network.WifiInfoProvider;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.now.service.UmengUserUploader;
import mu.lab.now.ui.TUNowActivity;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.auth.Authenticator;
import mu.lab.thulib.course.CourseService;
import mu.lab.thulib.course.CourseSynchronizer;
import mu.lab.thulib.gpa.GpaFetcher;
import mu.lab.thulib.gpa.GpaRepository;
import mu.lab.thulib.gpa.GpaRepositoryImpl;
import mu.lab.thulib.curriculum.CurriculumFetcher;
import mu.lab.thulib.curriculum.CurriculumLoader;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {

    /**
     * Each field is assigned exactly once, in initialize, and is never changed afterwards.
     */
    private MembersInjector<TUNowActivity> tuNowActivityMembersInjector;
    private Provider<OkHttpClient> defaultClientProvider;
    private Provider<Authenticator> authenticatorProvider;
    private Provider<CourseSynchronizer> courseSynchronizerProvider;
    private Provider<ScoreListFragment> scoreListFragmentProvider;
    private Provider<GpaListFragment> gpaListFragmentProvider;
    private MembersInjector<GpaCalculatorActivity> gpaCalculatorActivityMembersInjector;
    private Provider<CurriculumFetcher> curriculumFetcherProvider;
    private Provider<CurriculumLoader> curriculumLoaderProvider;
    private Provider<PluginManagerImpl> pluginManagerProvider;
    private Provider<UmengUserUploader> umengUserUploaderProvider;
    private Provider<OkHttpClient> readTimeoutClientProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<Context> contextProvider;
    private Provider<WifiInfoProvider> wifiInfoProvider;
    private Provider<GpaRepository> gpaRepositoryProvider;
    private Provider<GpaRepositoryImpl> gpaRepositoryImplProvider;
    private Provider<GpaFetcher> gpaFetcherProvider;
    private Provider<RxSharedPreferences> preferencesProvider;
    private Provider<UserStore> userStoreProvider;
    private MembersInjector<CurriculumActivity> curriculumActivityMembersInjector;
    private MembersInjector<UnscheduledCoursesActivity> unscheduledCoursesActivityMembersInjector;
    private MembersInjector<CourseService> courseServiceMembersInjector;
    private MembersInjector<NowApplication> nowApplicationMembersInjector;
    private MembersInjector<Plugin> pluginMembersInjector;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<CourseDetailActivity> courseDetailActivityMembersInjector;
    private MembersInjector<LearnHelperActivity> learnHelperActivityMembersInjector;

    /**
     * The assert only runs when assertions are enabled; otherwise a null builder fails on its
     * first field access in initialize.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for a component that uses only default modules; each call builds a separate graph
     * with its own scoped instances.
     */
    public static AppComponent create() {
        return builder().build();
    }


    /**
     * Line order matters: each factory receives the provider fields that are set at the moment of
     * the call, so moving a line above a dependency would pass null. For example,
     * userStoreProvider needs preferencesProvider and contextProvider, which must already be set
     * by the two lines above it.
     */
    private void initialize(final Builder builder) {
        // The context provider calls AppModule.provideContext on each get(), so it returns
        // whatever NowApplication.getInstance() holds at that moment.
        this.contextProvider = ContextFactory.create(builder.appModule);
        this.preferencesProvider = mu.lab.thulib.NetworkModulePreferencesFactory.create(builder.networkModule, this.contextProvider);
        this.userStoreProvider = mu.lab.thulib.UserStoreFactory.create(this.preferencesProvider, this.contextProvider);
        this.baseActivityMembersInjector = mu.lab.now.widget.BaseActivityMembersInjector.create(this.userStoreProvider);
        // One scoped OkHttpClient is shared by the injectors for Authenticator, GpaFetcher,
        // CurriculumFetcher and CourseService.
        this.defaultClientProvider = ScopedProvider.create(mu.lab.thulib.NetworkModuleDefaultClientFactory.create(builder.networkModule));
        // Authenticator is not scoped here. Its factory applies a members injector that supplies
        // the shared client and the user store.
        this.authenticatorProvider = mu.lab.thulib.auth.AuthenticatorFactory.create(
                mu.lab.thulib.auth.AuthenticatorMembersInjector.create(this.defaultClientProvider, this.userStoreProvider));
        this.gpaFetcherProvider = mu.lab.thulib.gpa.GpaFetcherFactory.create(
                mu.lab.thulib.gpa.GpaFetcherMembersInjector.create(this.defaultClientProvider, this.authenticatorProvider));
        this.gpaRepositoryImplProvider = mu.lab.thulib.gpa.GpaRepositoryImplFactory.create(
                mu.lab.thulib.gpa.GpaRepositoryImplMembersInjector.create(this.gpaFetcherProvider));
        // The GPA repository is scoped, and the score list fragment, the GPA list fragment and
        // GpaCalculatorActivity all receive this same provider, so they share one repository per
        // component.
        this.gpaRepositoryProvider = ScopedProvider.create(
                mu.lab.thulib.NetworkModuleGpaRepositoryFactory.create(builder.networkModule, this.gpaRepositoryImplProvider));
        this.scoreListFragmentProvider = mu.lab.now.gpacalculator.ScoreListFragment_Factory.create(
                mu.lab.now.gpacalculator.ScoreListFragment_MembersInjector.create(this.gpaRepositoryProvider));
        this.gpaListFragmentProvider = mu.lab.now.gpacalculator.GpaListFragment_Factory.create(
                mu.lab.now.gpacalculator.GpaListFragment_MembersInjector.create(this.gpaRepositoryProvider));
        // The activity receives providers for its fragments, so each fragment it requests comes
        // from the graph with the repository already injected.
        this.gpaCalculatorActivityMembersInjector = mu.lab.now.gpacalculator.GpaCalculatorActivity_MembersInjector.create(
                this.userStoreProvider, this.scoreListFragmentProvider, this.gpaListFragmentProvider, this.gpaRepositoryProvider);
        // Curriculum chain: the fetcher gets the client and authenticator, the loader wraps the
        // fetcher, and both curriculum activities share the same loader provider.
        this.curriculumFetcherProvider = mu.lab.thulib.curriculum.CurriculumFetcherFactory.create(
                mu.lab.thulib.curriculum.CurriculumFetcherMembersInjector.create(this.defaultClientProvider, this.authenticatorProvider));
        this.curriculumLoaderProvider = mu.lab.thulib.curriculum.CurriculumLoaderFactory.create(
                mu.lab.thulib.curriculum.CurriculumLoaderMembersInjector.create(this.curriculumFetcherProvider));
        this.curriculumActivityMembersInjector = CurriculumActivityMembersInjector.create(
                this.userStoreProvider, this.curriculumLoaderProvider);
        this.unscheduledCoursesActivityMembersInjector =
                UnscheduledCoursesActivityMembersInjector.create(
                        this.userStoreProvider, this.curriculumLoaderProvider);
        // The plugin manager is scoped, so NowApplication and TUNowActivity get the same
        // PluginManagerImpl from one component.
        this.pluginManagerProvider = ScopedProvider.create(
                PluginFactory.create(builder.serviceModule));
        this.umengUserUploaderProvider = mu.lab.now.service.UmengUserUploader_Factory.create(
                mu.lab.now.service.UmengUserUploader_MembersInjector.create(this.userStoreProvider), this.contextProvider);
        this.tuNowActivityMembersInjector = mu.lab.now.ui.TUNowActivityMembersInjector.create(
                this.userStoreProvider, this.pluginManagerProvider, this.umengUserUploaderProvider);
        // The second OkHttpClient is scoped on its own and stays separate from the default client;
        // CourseService is the only consumer of both.
        this.readTimeoutClientProvider = ScopedProvider.create(
                mu.lab.thulib.NetworkModuleReadTimeoutClientFactory.create(builder.networkModule));
        this.courseServiceMembersInjector = mu.lab.thulib.course.CourseServiceMembersInjector.create(
                this.defaultClientProvider, this.readTimeoutClientProvider, this.authenticatorProvider);
        // Course chain: CourseService (two clients plus the authenticator) feeds the synchronizer,
        // which both CourseDetailActivity and LearnHelperActivity receive.
        this.courseSynchronizerProvider = mu.lab.thulib.course.CourseSynchronizerFactory.create(
                mu.lab.thulib.course.CourseSynchronizerMembersInjector.create(
                        mu.lab.thulib.course.CourseServiceFactory.create(this.courseServiceMembersInjector)));
        this.courseDetailActivityMembersInjector = CourseDetailActivityMembersInjector.create(
                this.userStoreProvider, this.courseSynchronizerProvider);
        this.learnHelperActivityMembersInjector = LearnHelperActivityMembersInjector.create(
                this.userStoreProvider, this.courseSynchronizerProvider);
        this.pluginMembersInjector = mu.lab.now.plugin.PluginMembersInjector.create(
                this.userStoreProvider);
        this.nowApplicationMembersInjector = NowApplicationMembersInjector.create(
                this.pluginManagerProvider);
        // WifiInfoProvider and ConnectivityManager are also scoped, so getWifiInfoProvider and
        // getConnectivityManager return the same object on every call.
        this.wifiInfoProvider = ScopedProvider.create(
                WifiInfoProviderFactory.create(builder.serviceModule, this.contextProvider));
        this.connectivityManagerProvider = ScopedProvider.create(
                ConnectivityManagerFactory.create(builder.serviceModule, this.contextProvider));
    }

    /**
     * userStoreProvider is not wrapped in ScopedProvider, so whether repeated calls return one
     * object depends on its factory.
     */
    @Override
    public UserStore getUserStore() {
        return this.userStoreProvider.get();
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        this.baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(GpaCalculatorActivity gpaCalculatorActivity) {
        this.gpaCalculatorActivityMembersInjector.injectMembers(gpaCalculatorActivity);
    }

    @Override
    public void inject(CurriculumActivity curriculumActivity) {
        this.curriculumActivityMembersInjector.injectMembers(curriculumActivity);
    }

    @Override
    public void inject(UnscheduledCoursesActivity unscheduledCoursesActivity) {
        this.unscheduledCoursesActivityMembersInjector.injectMembers(unscheduledCoursesActivity);
    }

    @Override
    public void inject(TUNowActivity tuNowActivity) {
        this.tuNowActivityMembersInjector.injectMembers(tuNowActivity);
    }

    @Override
    public void inject(CourseDetailActivity courseDetailActivity) {
        this.courseDetailActivityMembersInjector.injectMembers(courseDetailActivity);
    }

    @Override
    public void inject(LearnHelperActivity learnHelperActivity) {
        this.learnHelperActivityMembersInjector.injectMembers(learnHelperActivity);
    }

    @Override
    public void inject(Plugin plugin) {
        this.pluginMembersInjector.injectMembers(plugin);
    }

    /**
     * NowApplication.onCreate calls this right after building the component, so pluginManager is
     * filled before initPlugins uses it.
     */
    @Override
    public void inject(NowApplication nowApplication) {
        this.nowApplicationMembersInjector.injectMembers(nowApplication);
    }


    @Override
    public WifiInfoProvider getWifiInfoProvider() {
        return this.wifiInfoProvider.get();
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return this.connectivityManagerProvider.get();
    }


    /**
     * The module fields are private and have no setters, and nothing else assigns them, so build
     * always supplies the three defaults.
     */
    public static final class Builder {
        private NetworkModule networkModule;
        private AppModule appModule;
        private ServiceModule serviceModule;

        private Builder() {
        }

        /**
         * Each missing module is replaced by a new default instance. Every call returns a new
         * component that does not share scoped objects with earlier ones.
         */
        public AppComponent build() {
            if (this.appModule == null) {
                this.appModule = new AppModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            return new DaggerAppComponent(this);
        }
    }
}
