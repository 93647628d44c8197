/*
 * Sets a ScoreListFragment's gpaRepository field from one provider, rejecting a null fragment with
 * a NullPointerException before any assignment. The fragment's userStore is not set here; its
 * onCreateView fetches it from the application component.
 */
package mu.lab.now.gpacalculator;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.gpa.GpaRepository;

public final class ScoreListFragment_MembersInjector implements MembersInjector<ScoreListFragment> {
  private final Provider<GpaRepository> gpaRepositoryProvider;

  public ScoreListFragment_MembersInjector(Provider<GpaRepository> gpaRepositoryProvider) {  
    assert gpaRepositoryProvider != null;
    this.gpaRepositoryProvider = gpaRepositoryProvider;
  }

  public static MembersInjector<ScoreListFragment> create(Provider<GpaRepository> gpaRepositoryProvider) {  
    return new ScoreListFragment_MembersInjector(gpaRepositoryProvider);
  }

  @Override
  public void injectMembers(ScoreListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per call; sharing depends on the provider given to create.
    instance.gpaRepository = this.gpaRepositoryProvider.get();
  }
}
