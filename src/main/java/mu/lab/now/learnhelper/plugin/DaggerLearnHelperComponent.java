/*
 * Assembles CourseUpdatePlugin's dependencies from AppModule and NetworkModule. initialize chains
 * providers in dependency order. The context feeds preferences, and both feed the user store. Two
 * OkHttp clients feed an authenticator, then a course service, then a course synchronizer, each
 * built through its factory and members injector. The last step is the plugin's members injector.
 * inject hands a plugin to that last injector. Each CourseUpdatePlugin calls create, so each
 * plugin gets its own component and its own cached clients.
 */
package mu.lab.now.learnhelper.plugin;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import mu.lab.now.AppModule;
import mu.lab.now.ContextFactory;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.NetworkModuleDefaultClientFactory;
import mu.lab.thulib.NetworkModulePreferencesFactory;
import mu.lab.thulib.NetworkModuleReadTimeoutClientFactory;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.UserStoreFactory;
import mu.lab.thulib.auth.Authenticator;
import mu.lab.thulib.auth.AuthenticatorFactory;
import mu.lab.thulib.auth.AuthenticatorMembersInjector;
import mu.lab.thulib.course.CourseService;
import mu.lab.thulib.course.CourseServiceFactory;
import mu.lab.thulib.course.CourseServiceMembersInjector;
import mu.lab.thulib.course.CourseSynchronizer;
import mu.lab.thulib.course.CourseSynchronizerFactory;
import mu.lab.thulib.course.CourseSynchronizerMembersInjector;

import okhttp3.OkHttpClient;

public final class DaggerLearnHelperComponent implements CourseUpdatePlugin.CourseUpdateComponent {
  private Provider<Context> contextProvider;

  private Provider<RxSharedPreferences> preferencesProvider;

  private Provider<UserStore> userStoreProvider;

  private MembersInjector<Authenticator> authenticatorMembersInjector;

  private Provider<Authenticator> authenticatorProvider;

  private Provider<OkHttpClient> defaultClientProvider;

  private Provider<OkHttpClient> readTimeoutClientProvider;

  private MembersInjector<CourseService> courseServiceMembersInjector;

  private Provider<CourseService> courseServiceProvider;

  private MembersInjector<CourseSynchronizer> courseSynchronizerMembersInjector;

  private Provider<CourseSynchronizer> courseSynchronizerProvider;

  private MembersInjector<CourseUpdatePlugin> pluginMembersInjector;

  private DaggerLearnHelperComponent(DaggerLearnHelperComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerLearnHelperComponentBuilder builder() {
    return new DaggerLearnHelperComponentBuilder();
  }

  public static CourseUpdatePlugin.CourseUpdateComponent create() {
    return builder().build();
  }

  /**
   * Each assignment reads providers set on earlier lines. Moving a line above its inputs would
   * pass a null provider into the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DaggerLearnHelperComponentBuilder builder) {
    this.contextProvider =
        ContextFactory.create(builder.appModule);

    this.preferencesProvider =
        NetworkModulePreferencesFactory.create(builder.networkModule, contextProvider);

    this.userStoreProvider =
        UserStoreFactory.create(preferencesProvider, contextProvider);

    // ScopedProvider keeps the first client it creates and returns that same instance for the rest
    // of this component's life. Only the two clients are cached this way.
    this.defaultClientProvider =
        ScopedProvider.create(
            NetworkModuleDefaultClientFactory.create(builder.networkModule));

    this.readTimeoutClientProvider =
        ScopedProvider.create(
            NetworkModuleReadTimeoutClientFactory.create(builder.networkModule));

    // The authenticator and the course service share the same default client instance through this
    // cached provider.
    this.authenticatorMembersInjector =
        AuthenticatorMembersInjector.create(defaultClientProvider, userStoreProvider);

    this.authenticatorProvider =
        AuthenticatorFactory.create(authenticatorMembersInjector);

    this.courseServiceMembersInjector =
        CourseServiceMembersInjector.create(
            defaultClientProvider, readTimeoutClientProvider, authenticatorProvider);

    this.courseServiceProvider =
        CourseServiceFactory.create(courseServiceMembersInjector);

    this.courseSynchronizerMembersInjector =
        CourseSynchronizerMembersInjector.create(courseServiceProvider);

    this.courseSynchronizerProvider =
        CourseSynchronizerFactory.create(courseSynchronizerMembersInjector);

    this.pluginMembersInjector =
        CourseUpdateMembersInjector.create(userStoreProvider, courseSynchronizerProvider);
  }

  /**
   * Sets both the plugin field and courseSynchronizer, the same way
   * CourseUpdateMembersInjector.injectFields does.
   */
  @Override
  public void inject(CourseUpdatePlugin courseUpdatePlugin) {
    pluginMembersInjector.injectMembers(courseUpdatePlugin);
  }

  public static final class DaggerLearnHelperComponentBuilder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private DaggerLearnHelperComponentBuilder() {}

    /**
     * The module fields are private and only assigned here, so every component built through this
     * builder uses a fresh AppModule and a fresh NetworkModule.
     */
    public CourseUpdatePlugin.CourseUpdateComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerLearnHelperComponent(this);
    }
  }
}
