/*
 * Fills a GpaCalculatorActivity's injected fields from four providers. The user store goes through
 * the base activity's injector first. The score list fragment, the GPA list fragment and the
 * repository are then assigned directly. Each injectMembers call asks every provider for a value
 * again, so the activity gets new fragments unless a provider caches.
 */
package mu.lab.now.gpacalculator;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.widget.BaseActivityMembersInjector;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.gpa.GpaRepository;

public final class GpaCalculatorActivity_MembersInjector implements MembersInjector<GpaCalculatorActivity> {
  private final Provider<UserStore> userSessionProvider;
  private final Provider<ScoreListFragment> scoreListFragmentProvider;
  private final Provider<GpaListFragment> gpaListFragmentProvider;
  private final Provider<GpaRepository> gpaRepositoryProvider;

  /**
   * The asserts reject null providers only when assertions are enabled. Otherwise a null provider
   * fails later, inside injectMembers.
   */
  public GpaCalculatorActivity_MembersInjector(Provider<UserStore> userSessionProvider, Provider<ScoreListFragment> scoreListFragmentProvider, Provider<GpaListFragment> gpaListFragmentProvider, Provider<GpaRepository> gpaRepositoryProvider) {  
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert scoreListFragmentProvider != null;
    this.scoreListFragmentProvider = scoreListFragmentProvider;
    assert gpaListFragmentProvider != null;
    this.gpaListFragmentProvider = gpaListFragmentProvider;
    assert gpaRepositoryProvider != null;
    this.gpaRepositoryProvider = gpaRepositoryProvider;
  }

  public static MembersInjector<GpaCalculatorActivity> create(Provider<UserStore> userSessionProvider, Provider<ScoreListFragment> scoreListFragmentProvider, Provider<GpaListFragment> gpaListFragmentProvider, Provider<GpaRepository> gpaRepositoryProvider) {  
    return new GpaCalculatorActivity_MembersInjector(userSessionProvider, scoreListFragmentProvider, gpaListFragmentProvider, gpaRepositoryProvider);
  }

  @Override
  public void injectMembers(GpaCalculatorActivity instance) {  
    // A null activity fails at once with a clear message, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set before this class's own fields.
    BaseActivityMembersInjector.injectActivityProvider(instance, userSessionProvider);
    instance.scoreListFragment = this.scoreListFragmentProvider.get();
    instance.gpaListFragment = this.gpaListFragmentProvider.get();
    instance.gpaRepository = this.gpaRepositoryProvider.get();
  }
}
