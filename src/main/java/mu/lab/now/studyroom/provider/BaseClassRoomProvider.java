/*
 * Shared base for classroom providers. It stores the name prefix, suffix letter and floor that
 * subclasses use to filter rooms. It merges two weeks of per-slot status codes into one grid that
 * starts at a given weekday. Its factory picks a provider subclass for each building. Subclasses
 * decide whether a room matches and then call buildStatusGrid to build its ClassroomWrapperImpl.
 */
package mu.lab.now.studyroom.provider;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import mu.lab.now.studyroom.entity.RoomStatusWrapper;
import mu.lab.thulib.campus.ClassroomStatus;
import mu.lab.thulib.campus.RealmClassroom;
import mu.lab.thulib.campus.RealmInteger;
import mu.lab.thulib.campus.TeachingBuilding;

public abstract class BaseClassRoomProvider implements ClassRoomProvider {

    protected String prefix;
    protected String suffix;
    protected int floor;

    public BaseClassRoomProvider(String prefix, String suffix, int floor) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.floor = floor;
    }

    // 从 cur 和 next 两个房间状态列表中构建成一个二维列表
    protected List<List<RoomStatusWrapper>> buildStatusGrid(
            RealmClassroom classroomCur, RealmClassroom classroomNext, int weekday) {
        // Either week may be absent: every slot without a stored code, whether its list is null or
        // shorter than the index, is filled as AVAILABLE.
        RealmList<RealmInteger> curStatus = classroomCur == null ? null : classroomCur.getStatus();
        RealmList<RealmInteger> nextStatus =
                classroomNext == null ? null : classroomNext.getStatus();
        List<List<RoomStatusWrapper>> statusGrid = new ArrayList<>();
        // Rows for days weekday to 6 come from the current week and rows for days 0 to weekday - 1
        // from the next week, so the grid always has seven rows. For weekday 5, the rows are
        // current days 5 and 6, then next-week days 0 to 4.
        for (int i = weekday; i < 7; ++i) {
            List<RoomStatusWrapper> statusGridRow = new ArrayList<>();
            for (int j = 0; j < 6; ++j) {
                // Status lists are flat, six entries per day: day i, slot j sits at 6*i+j, so day
                // 2, slot 3 is entry 15.
                int index = 6 * i + j;
                if ((curStatus != null) && (index < curStatus.size())) {
                    statusGridRow.add(RoomStatusWrapper.create(curStatus.get(index).getItem(), index));
                } else {
                    statusGridRow.add(RoomStatusWrapper
                            .create(ClassroomStatus.AVAILABLE.getCode(), index));
                }
            }
            statusGrid.add(statusGridRow);
        }
        for (int i = 0; i < weekday; ++i) {
            List<RoomStatusWrapper> statusGridRow = new ArrayList<>();
            for (int j = 0; j < 6; ++j) {
                int index = 6 * i + j;
                if ((nextStatus != null) && (index < nextStatus.size())) {
                    statusGridRow.add(RoomStatusWrapper.create(nextStatus.get(index).getItem(), index));
                } else {
                    statusGridRow.add(RoomStatusWrapper
                            .create(ClassroomStatus.AVAILABLE.getCode(), index));
                }
            }
            statusGrid.add(statusGridRow);
        }
        return statusGrid;
    }

    /**
     * The building's short name becomes the required name prefix and filter becomes the suffix
     * letter. West and east teaching buildings use the prefix-only provider, the architecture
     * building gets its special-case provider, and all others use letter and floor matching.
     */
    public static ClassRoomProvider create(TeachingBuilding building, String filter, int floor) {
        switch (building) {
            case WEST_TEACHING_BUILDING:
            case EAST_TEACHING_BUILDING:
                return new TeachingBuildingClassRoomProvider(building.getShortName(), filter, floor);
            case ARCHITECTURE_DEPARTMENT_BUILDING:
                return new ArchitectureClassRoomProvider(building.getShortName(), filter, floor);
            default:
                return new DefaultClassRoomProvider(building.getShortName(), filter, floor);
        }
    }

}
