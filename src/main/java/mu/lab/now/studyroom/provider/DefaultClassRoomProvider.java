/*
 * Merges one room's current-week and next-week records only when its name starts with the prefix,
 * the letter four from the end of the rest matches the suffix, and the digit three from the end
 * equals the floor. The returned name has the prefix removed, and rooms failing any check give
 * null.
 */
package mu.lab.now.studyroom.provider;

import android.text.TextUtils;

import mu.lab.now.studyroom.entity.ClassRoomWrapper;
import mu.lab.now.studyroom.entity.ClassroomWrapperImpl;
import mu.lab.thulib.campus.RealmClassroom;

public class DefaultClassRoomProvider extends BaseClassRoomProvider {

    public DefaultClassRoomProvider(String prefix, String suffix, int floor) {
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

        // At least one record is non-null here, and when both are present they share a name.
        RealmClassroom classroom = classroomCur != null ? classroomCur : classroomNext;
        String name = classroom.getClassroomName();
        if (!TextUtils.isEmpty(name) && name.startsWith(prefix)) {
            name = name.substring(prefix.length());
            // 若 suffix 中有效则检查末尾字母是否一致
            int j = name.length() - 4;
            // For a remaining name of B305, the letter B is checked against the suffix and digit 3
            // against the floor. A null suffix skips the letter check, and the j >= 0 guards keep
            // short names from indexing out of range.
            if (suffix == null || (j >= 0) && (suffix.charAt(0) == name.charAt(j))) {
                // 检查楼层是否符合要求
                j = name.length() - 3;
                if ((j >= 0) && (floor == name.charAt(j) - '0')) {
                    return new ClassroomWrapperImpl(buildStatusGrid(classroomCur, classroomNext, weekday), name);
                }
            }
        }
        return null;
    }

}
