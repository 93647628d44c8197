/*
 * Holds one process-wide injection component, built eagerly when the class loads.
 */
package mu.lab.now.studyroom.common;

public class ComponentHolder {

    private static StudyRoomComponent component = DaggerStudyRoomComponent.builder().build();

    public static StudyRoomComponent getComponent() {
        return component;
    }

}
