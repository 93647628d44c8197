/*
 * Declares the singleton injection component, built from NetworkModule and AppModule, that fills
 * in the dependencies of the two study-room presenters.
 */
package mu.lab.now.studyroom.common;

import dagger.Component;

import javax.inject.Singleton;

import mu.lab.now.AppModule;
import mu.lab.now.studyroom.ClassRoomPresenter;
import mu.lab.now.studyroom.LibraryStatusPresenter;
import mu.lab.thulib.NetworkModule;

@Singleton
@Component(modules = {NetworkModule.class, AppModule.class})
public interface StudyRoomComponent {

    void inject(ClassRoomPresenter presenter);

    void inject(LibraryStatusPresenter presenter);

}
