/*
 * Sets CourseSynchronizer's service field, asking the provider for a value on every injectMembers
 * call; a null instance is rejected with NullPointerException before the provider is used.
 */
package mu.lab.thulib.course;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseSynchronizerMembersInjector implements MembersInjector<CourseSynchronizer> {
  private final Provider<CourseService> serviceProvider;

  public CourseSynchronizerMembersInjector(Provider<CourseService> serviceProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(CourseSynchronizer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<CourseSynchronizer> create(
      Provider<CourseService> serviceProvider) {
    return new CourseSynchronizerMembersInjector(serviceProvider);
  }
}
