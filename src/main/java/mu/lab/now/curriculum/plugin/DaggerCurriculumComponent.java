/*
 * Builds the injection graph that gives CurriculumPlugin its UserStore and CurriculumLoader. The
 * graph is made with default AppModule and NetworkModule instances. Providers are chained in
 * order: context and preferences feed the user store. The HTTP client and user store feed the
 * authenticator, which leads to the curriculum fetcher and then the loader. inject hands the
 * finished providers to CurriculumPluginMembersInjector. create() returns a new component on each
 * call, so each caller gets its own graph.
 */
package mu.lab.now.curriculum.plugin;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import mu.lab.now.AppModule;
import mu.lab.now.ContextFactory;
import mu.lab.now.curriculum.plugin.CurriculumPlugin.CurriculumComponent;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.NetworkModuleDefaultClientFactory;
import mu.lab.thulib.NetworkModulePreferencesFactory;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.UserStoreFactory;
import mu.lab.thulib.auth.Authenticator;
import mu.lab.thulib.auth.AuthenticatorFactory;
import mu.lab.thulib.auth.AuthenticatorMembersInjector;
import mu.lab.thulib.curriculum.CurriculumFetcher;
import mu.lab.thulib.curriculum.CurriculumFetcherFactory;
import mu.lab.thulib.curriculum.CurriculumFetcherMembersInjector;
import mu.lab.thulib.curriculum.CurriculumLoader;
import mu.lab.thulib.curriculum.CurriculumLoaderFactory;
import mu.lab.thulib.curriculum.CurriculumLoaderMembersInjector;

import okhttp3.OkHttpClient;

/**
 * Implements the plugin's own component interface, so the only operation it offers is
 * inject(CurriculumPlugin).
 */
public final class DaggerCurriculumComponent implements CurriculumComponent {
  private Provider<Context> contextProvider;
  private Provider<RxSharedPreferences> preferencesProvider;
  private Provider<UserStore> userStoreProvider;
  private Provider<OkHttpClient> httpClientProvider;
  private MembersInjector<Authenticator> authenticatorMembersInjector;
  private Provider<Authenticator> authenticatorProvider;
  private MembersInjector<CurriculumFetcher> curriculumFetcherMembersInjector;
  private Provider<CurriculumFetcher> curriculumFetcherProvider;
  private MembersInjector<CurriculumLoader> curriculumLoaderMembersInjector;
  private Provider<CurriculumLoader> curriculumLoaderProvider;
  private MembersInjector<CurriculumPlugin> pluginMembersInjector;

  private DaggerCurriculumComponent(DaggerCurriculumComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static DaggerCurriculumComponentBuilder builder() {  
    return new DaggerCurriculumComponentBuilder();
  }

  /**
   * This shortcut is the same as builder().build(), using only default modules.
   */
  public static CurriculumComponent create() {  
    return builder().build();
  }

  /**
   * Order matters because each provider is built from earlier ones, e.g. userStoreProvider needs
   * preferencesProvider and contextProvider.
   */
  private void initialize(final DaggerCurriculumComponentBuilder builder) {  
    this.contextProvider = ContextFactory.create(builder.appModule);
    this.preferencesProvider = NetworkModulePreferencesFactory.create(builder.networkModule, contextProvider);
    this.userStoreProvider = UserStoreFactory.create(preferencesProvider, contextProvider);
    // ScopedProvider keeps the first client it creates, so the authenticator and the fetcher in
    // this component share one OkHttpClient.
    this.httpClientProvider = ScopedProvider.create(NetworkModuleDefaultClientFactory.create(builder.networkModule));
    this.authenticatorMembersInjector = AuthenticatorMembersInjector.create(httpClientProvider, userStoreProvider);
    this.authenticatorProvider = AuthenticatorFactory.create(authenticatorMembersInjector);
    this.curriculumFetcherMembersInjector = CurriculumFetcherMembersInjector.create(httpClientProvider, authenticatorProvider);
    this.curriculumFetcherProvider = CurriculumFetcherFactory.create(curriculumFetcherMembersInjector);
    this.curriculumLoaderMembersInjector = CurriculumLoaderMembersInjector.create(curriculumFetcherProvider);
    this.curriculumLoaderProvider = CurriculumLoaderFactory.create(curriculumLoaderMembersInjector);
    // The plugin receives userStoreProvider for its UserStore and the loader chain for
    // curriculumLoader.
    this.pluginMembersInjector = CurriculumPluginMembersInjector.create(userStoreProvider, curriculumLoaderProvider);
  }

  @Override
  public void inject(CurriculumPlugin plugin) {  
    // All providers are already set up by initialize, so this call only fills the plugin's fields.
    pluginMembersInjector.injectMembers(plugin);
  }

  public static final class DaggerCurriculumComponentBuilder {
    private NetworkModule networkModule;
    private AppModule appModule;
    
    /**
     * The builder can only be obtained through builder() or create().
     */
    private DaggerCurriculumComponentBuilder() {
    }
    
    /**
     * The builder has no setters, so both modules are always the defaults created here.
     */
    public CurriculumComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerCurriculumComponent(this);
    }
  }
}
