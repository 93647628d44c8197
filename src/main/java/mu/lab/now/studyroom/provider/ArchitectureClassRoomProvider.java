/*
 * Provider for the architecture building: it handles one hard-coded room name itself and passes
 * every other room to DefaultClassRoomProvider's prefix, letter and floor matching.
 */
package mu.lab.now.studyroom.provider;

import mu.lab.now.studyroom.entity.ClassRoomWrapper;
import mu.lab.now.studyroom.entity.ClassroomWrapperImpl;
import mu.lab.thulib.campus.RealmClassroom;

public class ArchitectureClassRoomProvider extends DefaultClassRoomProvider {

    public ArchitectureClassRoomProvider(String prefix, String suffix, int floor) {
        super(prefix, suffix, floor);
    }

    @Override
    public ClassRoomWrapper buildClassRoom(RealmClassroom classroomCur, RealmClassroom classroomNext, int weekday) {
        // The pairing check is repeated here because the special case reads names before super
        // runs. If both inputs are null, or the two rooms have different names, there is no
        // classroom.
        if (classroomCur == null && classroomNext == null
                || classroomCur != null && classroomNext != null && !classroomCur.getClassroomName().equals(
                classroomNext.getClassroomName())) {
            return null;
        }

        // The special room skips the prefix, suffix and floor filters, so it matches for every
        // floor and suffix. Its display name drops as many leading characters as the leading
        // literal has.
        if (classroomCur != null && "建馆报告厅0".equals(classroomCur.getClassroomName())
                || classroomNext != null && "建馆报告厅0".equals(classroomNext.getClassroomName())) {
            return new ClassroomWrapperImpl(buildStatusGrid(classroomCur, classroomNext, weekday),
                    "建馆报告厅0".substring("建馆".length()));
        }

        return super.buildClassRoom(classroomCur, classroomNext, weekday);
    }

}
