/*
 * Holds a classroom name and its status grid, where row k is the day k days after today;
 * getDateLabel adds the same offset to the current date. It finds the current slot in today's row.
 * It crosses process boundaries as a Parcel holding the name followed by seven typed arrays of six
 * slot statuses.
 */
package mu.lab.now.studyroom.entity;

import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mu.lab.now.network.TermCalendar;

public class ClassroomWrapperImpl implements ClassRoomWrapper {

    List<List<RoomStatusWrapper>> statusGrid;
    String name;

    public ClassroomWrapperImpl(List<List<RoomStatusWrapper>> statusGrid, String name) {
        this.statusGrid = statusGrid;
        this.name = name;
    }

    @Override
    public RoomStatusWrapper getFirstAvailableStatus() {
        // Only row 0 is searched. isCurrentSlot(true) matches the slot whose 1-based period equals
        // the term calendar's current period, so period 3 picks slotIndex 2. When nothing matches
        // the first slot is returned, and an empty row yields null.
        if (statusGrid == null || statusGrid.isEmpty()) return null;
        List<RoomStatusWrapper> statusRows = statusGrid.get(0);
        for (RoomStatusWrapper room : statusRows) {
            if (room.isCurrentSlot(true)) return room;
        }

        return statusRows.isEmpty() ? null : statusRows.get(0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDateLabel(Context context, int weekday) {
        // 计算日期差
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, weekday);
        return TermCalendar.formatDate(calendar, context);
    }

    @Override
    public List<List<RoomStatusWrapper>> getStatusGrid() {
        return statusGrid;
    }

    public static final Creator<ClassRoomWrapper> CREATOR = new Creator<ClassRoomWrapper>() {
        @Override
        public ClassRoomWrapper createFromParcel(Parcel parcel) {
            String className = parcel.readString();
            List<List<RoomStatusWrapper>> statusGrid = new ArrayList<>();
            // Always reads seven rows to match the seven written by writeToParcel; a null array
            // keeps its row null.
            for (int i = 0; i < 7; ++i) {
                RoomStatusWrapper[] row = parcel.createTypedArray(
                        RoomStatusWrapper.CREATOR);
                statusGrid.add(row == null ? null : Arrays.asList(row));
            }
            return new ClassroomWrapperImpl(statusGrid, className);
        }

        @Override
        public ClassRoomWrapper[] newArray(int size) {
            return new ClassRoomWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        // The seven days and six slots here must stay in step with createFromParcel. A null day
        // row is written as six null entries, so it reads back as a list of nulls rather than a
        // null row.
        for (int day = 0; day < 7; day++) {
            List<RoomStatusWrapper> statusRow = statusGrid.get(day);
            RoomStatusWrapper[] row = new RoomStatusWrapper[6];
            for (int time = 0; time < 6; time++) {
                row[time] = statusRow != null && statusRow.get(time) != null ?
                        statusRow.get(time) : null;
            }
            parcel.writeTypedArray(row, day);
        }
    }
}
