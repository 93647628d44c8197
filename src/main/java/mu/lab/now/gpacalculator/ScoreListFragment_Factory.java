/*
 * Produces ScoreListFragment instances ready to use. get builds a new fragment and runs the
 * members injector on it before returning, so each call yields a separate fragment with
 * gpaRepository already set. create wraps a given injector in a new factory.
 */
package mu.lab.now.gpacalculator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ScoreListFragment_Factory implements Factory<ScoreListFragment> {
  private final MembersInjector<ScoreListFragment> scoreListFragmentMembersInjector;

  /**
   * The assert rejects a null injector only when assertions are enabled; otherwise get fails
   * later.
   */
  public ScoreListFragment_Factory(MembersInjector<ScoreListFragment> scoreListFragmentMembersInjector) {  
    assert scoreListFragmentMembersInjector != null;
    this.scoreListFragmentMembersInjector = scoreListFragmentMembersInjector;
  }

  @Override
  public ScoreListFragment get() {  
    return MembersInjectors.injectMembers(scoreListFragmentMembersInjector, new ScoreListFragment());
  }

  public static Factory<ScoreListFragment> create(MembersInjector<ScoreListFragment> scoreListFragmentMembersInjector) {  
    return new ScoreListFragment_Factory(scoreListFragmentMembersInjector);
  }
}
