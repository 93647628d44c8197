/*
 * Builds the object graph that fills a GpaRefreshPlugin's injected fields. initialize wires the
 * providers in dependency order: application context, then shared preferences, user store, one
 * HTTP client, authenticator and fetcher, and finally a single GPA repository. Only the HTTP
 * client and the repository are wrapped in ScopedProvider, so one component hands out one of each.
 * The other providers may build new objects on every get. Callers get a component from create() or
 * builder().build(), then call inject on a plugin.
 */
package mu.lab.now.gpacalculator;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import mu.lab.now.AppModule;
import mu.lab.now.ContextFactory;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.NetworkModuleDefaultClientFactory;
import mu.lab.thulib.NetworkModuleGpaRepositoryFactory;
import mu.lab.thulib.NetworkModulePreferencesFactory;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.UserStoreFactory;
import mu.lab.thulib.auth.Authenticator;
import mu.lab.thulib.auth.AuthenticatorFactory;
import mu.lab.thulib.auth.AuthenticatorMembersInjector;
import mu.lab.thulib.gpa.GpaFetcher;
import mu.lab.thulib.gpa.GpaFetcherFactory;
import mu.lab.thulib.gpa.GpaFetcherMembersInjector;
import mu.lab.thulib.gpa.GpaRepository;
import mu.lab.thulib.gpa.GpaRepositoryImpl;
import mu.lab.thulib.gpa.GpaRepositoryImplFactory;
import mu.lab.thulib.gpa.GpaRepositoryImplMembersInjector;

import okhttp3.OkHttpClient;

public final class DaggerGpaComponent implements GpaRefreshPlugin.GpaComponent {
  private Provider<Context> contextProvider;
  private Provider<RxSharedPreferences> rxSharedPreferencesProvider;
  private Provider<UserStore> userStoreProvider;
  private Provider<OkHttpClient> defaultClientProvider;
  private MembersInjector<Authenticator> authenticatorMembersInjector;
  private Provider<Authenticator> authenticatorProvider;
  private MembersInjector<GpaFetcher> gpaFetcherMembersInjector;
  private Provider<GpaFetcher> gpaFetcherProvider;
  private MembersInjector<GpaRepositoryImpl> gpaRepositoryImplMembersInjector;
  private Provider<GpaRepositoryImpl> gpaRepositoryImplProvider;
  private Provider<GpaRepository> gpaRepositoryProvider;
  private MembersInjector<GpaRefreshPlugin> gpaRefreshPluginMembersInjector;

  /**
   * Private, so a component comes only from Builder.build, which has already filled in both
   * modules. The assert only runs when Java assertions are enabled.
   */
  private DaggerGpaComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), which supplies default AppModule and NetworkModule instances.
   */
  public static GpaRefreshPlugin.GpaComponent create() {  
    return builder().build();
  }

  /**
   * Each provider is built from fields assigned earlier in this method. Moving an assignment above
   * one it reads would hand a null provider to the factory.
   */
  private void initialize(final Builder builder) {  

    this.contextProvider = ContextFactory.create(builder.appModule);

    this.rxSharedPreferencesProvider = NetworkModulePreferencesFactory.create(builder.networkModule, contextProvider);

    this.userStoreProvider = UserStoreFactory.create(rxSharedPreferencesProvider, contextProvider);

    // ScopedProvider keeps the first client it returns, so the authenticator and the fetcher share
    // one OkHttpClient within this component.
    this.defaultClientProvider = ScopedProvider.create(NetworkModuleDefaultClientFactory.create(builder.networkModule));

    this.authenticatorMembersInjector = AuthenticatorMembersInjector.create(defaultClientProvider, userStoreProvider);

    this.authenticatorProvider = AuthenticatorFactory.create(authenticatorMembersInjector);

    this.gpaFetcherMembersInjector = GpaFetcherMembersInjector.create(defaultClientProvider, authenticatorProvider);

    this.gpaFetcherProvider = GpaFetcherFactory.create(gpaFetcherMembersInjector);

    this.gpaRepositoryImplMembersInjector = GpaRepositoryImplMembersInjector.create(gpaFetcherProvider);

    this.gpaRepositoryImplProvider = GpaRepositoryImplFactory.create(gpaRepositoryImplMembersInjector);

    // Also cached, so every inject call on this component sets the same repository instance.
    this.gpaRepositoryProvider = ScopedProvider.create(NetworkModuleGpaRepositoryFactory.create(builder.networkModule, gpaRepositoryImplProvider));

    this.gpaRefreshPluginMembersInjector = GpaRefreshPlugin_MembersInjector.create(userStoreProvider, gpaRepositoryProvider);
  }

  @Override
  public void inject(GpaRefreshPlugin plugin) {  
    gpaRefreshPluginMembersInjector.injectMembers(plugin);
  }

  public static final class Builder {
    private NetworkModule networkModule;
    private AppModule appModule;
    
    private Builder() {  
    }
    
    /**
     * Any module still null gets a fresh default instance before the component is constructed, so
     * build() needs nothing set beforehand.
     */
    public GpaRefreshPlugin.GpaComponent build() {  
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerGpaComponent(this);
    }
    
  }
}
