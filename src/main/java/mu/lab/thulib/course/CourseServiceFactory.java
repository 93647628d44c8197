/*
 * Creates CourseService instances: each get() builds a new object with the package-private
 * constructor and then fills its fields through the given members injector, so no instance is ever
 * shared.
 */
package mu.lab.thulib.course;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseServiceFactory implements Factory<CourseService> {
  private final MembersInjector<CourseService> membersInjector;

  @Override
  public CourseService get() {
    return newInstance();
  }

  public CourseServiceFactory(MembersInjector<CourseService> membersInjector) {
    // The assert runs only when assertions are on, so a null injector otherwise fails later in
    // newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public CourseService newInstance() {
    return MembersInjectors.injectMembers(membersInjector, new CourseService());
  }

  public static Factory<CourseService> create(MembersInjector<CourseService> membersInjector) {
    return new CourseServiceFactory(membersInjector);
  }
}
