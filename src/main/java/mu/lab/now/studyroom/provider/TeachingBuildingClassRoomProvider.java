/*
 * Merges a room's current-week and next-week records whenever its name starts with the prefix,
 * with no letter or floor checks.
 */
package mu.lab.now.studyroom.provider;

import android.text.TextUtils;

import mu.lab.now.studyroom.entity.ClassRoomWrapper;
import mu.lab.now.studyroom.entity.ClassroomWrapperImpl;
import mu.lab.thulib.campus.RealmClassroom;

public class TeachingBuildingClassRoomProvider extends BaseClassRoomProvider {

    public TeachingBuildingClassRoomProvider(String prefix, String suffix, int floor) {
        super(prefix, suffix, floor);
    }

    @Override
    public ClassRoomWrapper buildClassRoom(RealmClassroom classroomCur, RealmClassroom classroomNext, int weekday) {
        // 检测两个教室状态列表的名称是否一致，若一致则可以进行合并
        if (classroomCur == null && classroomNext == null
                || classroomCur != null && classroomNext != null && !classroomCur.getClassroomName().equals(
                classroomNext.getClassroomName())) {
            return null;
        }

        RealmClassroom classroom = classroomCur != null ? classroomCur : classroomNext;
        String name = classroom.getClassroomName();
        // Unlike the default provider, the displayed name keeps the prefix, and suffix and floor
        // play no part in the match.
        if (!TextUtils.isEmpty(name) && name.startsWith(prefix)) {
            return new ClassroomWrapperImpl(buildStatusGrid(classroomCur, classroomNext, weekday),
                    classroom.getClassroomName());
        }

        return null;
    }

}
