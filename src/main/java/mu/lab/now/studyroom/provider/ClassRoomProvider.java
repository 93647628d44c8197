/*
 * Turns a room's current-week and next-week records into one displayable classroom, or null when
 * the room is rejected.
 */
package mu.lab.now.studyroom.provider;

import mu.lab.now.studyroom.entity.ClassRoomWrapper;
import mu.lab.thulib.campus.RealmClassroom;

public interface ClassRoomProvider {

    ClassRoomWrapper buildClassRoom(RealmClassroom classroomCur, RealmClassroom classroomNext, int weekday);

}
