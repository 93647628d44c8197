/*
 * Produces GpaListFragment instances ready to use. get constructs a new fragment with its
 * no-argument constructor and runs the members injector on it before returning. Each call
 * therefore yields a distinct fragment whose gpaRepository is already set.
 */
package mu.lab.now.gpacalculator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GpaListFragment_Factory implements Factory<GpaListFragment> {
  private final MembersInjector<GpaListFragment> gpaListFragmentMembersInjector;

  public GpaListFragment_Factory(MembersInjector<GpaListFragment> gpaListFragmentMembersInjector) {  
    assert gpaListFragmentMembersInjector != null;
    this.gpaListFragmentMembersInjector = gpaListFragmentMembersInjector;
  }

  @Override
  public GpaListFragment get() {  
    return MembersInjectors.injectMembers(gpaListFragmentMembersInjector, new GpaListFragment());
  }

  /**
   * Wraps the given injector in a new factory; nothing is shared between factories.
   */
  public static Factory<GpaListFragment> create(MembersInjector<GpaListFragment> gpaListFragmentMembersInjector) {  
    return new GpaListFragment_Factory(gpaListFragmentMembersInjector);
  }
}
