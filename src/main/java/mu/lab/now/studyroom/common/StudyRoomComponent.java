package mu.lab.now.studyroom.common;

import dagger.Component;

import javax.inject.Singleton;

import mu.lab.now.AppModule;
import mu.lab.now.studyroom.StudyRoomActivity;
import mu.lab.now.studyroom.StudyRoomFragment;
import mu.lab.thulib.NetworkModule;

/**
 * Singleton scope is what lets the OkHttpClient binding be cached per component.
 */
@Singleton
@Component(modules = {NetworkModule.class, AppModule.class})
public interface StudyRoomComponent {

    void injectStudyRoomActivity(StudyRoomActivity activity);

    void injectStudyRoomFragment(StudyRoomFragment fragment);

}
