package mu.lab.now.gpacalculator;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.gpa.GpaRepository;

/**
 * Sets gpaRepository only. The fragment fetches its credential from the application in
 * onCreateView, and a null instance throws.
 */
public final class ScoreListFragment_MembersInjector implements MembersInjector<ScoreListFragment> {
  private final Provider<GpaRepository> gpaServiceProvider;

  public ScoreListFragment_MembersInjector(Provider<GpaRepository> gpaServiceProvider) {  
    assert gpaServiceProvider != null;
    this.gpaServiceProvider = gpaServiceProvider;
  }

  public static MembersInjector<ScoreListFragment> create(Provider<GpaRepository> gpaServiceProvider) {  
    return new ScoreListFragment_MembersInjector(gpaServiceProvider);
  }

  @Override
  public void injectMembers(ScoreListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gpaRepository = this.gpaServiceProvider.get();
  }
}
