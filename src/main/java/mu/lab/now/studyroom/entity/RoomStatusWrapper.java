/*
 * Wraps one classroom status for a single teaching slot of a day. It turns that status into
 * display values: an occupied flag, a color resource, localized text, an icon resource, and the
 * slot's start and end times. slotIndex is 0-based: it indexes TIME_SLOTS directly and, plus one,
 * the term calendar's period numbering. Instances come from create, using a raw status code and a
 * flat week index, or are rebuilt from a Parcel.
 */
package mu.lab.now.studyroom.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mu.lab.now.R;
import mu.lab.now.network.TermCalendar;
import mu.lab.thulib.campus.ClassroomStatus;

public class RoomStatusWrapper implements Parcelable {

    /**
     * Six start and end pairs in slot order; getTimeSlot indexes this list by slotIndex, so valid
     * indexes run from 0 to 5.
     */
    private static final List<Pair<String, String>> TIME_SLOTS = Arrays.asList(
            Pair.create("8:00", "9:35"),
            Pair.create("9:50", "12:15"),
            Pair.create("13:30", "15:05"),
            Pair.create("15:20", "16:55"),
            Pair.create("17:05", "18:40"),
            Pair.create("19:20", "21:45")
    );

    // 表示教室的占用状况，可能是课程/借用等
    ClassroomStatus status;
    // 每天课程时间，6节
    // 从0开始，0为第一节课
    int slotIndex;

    public RoomStatusWrapper(ClassroomStatus status, int slotIndex) {
        this.status = status;
        this.slotIndex = slotIndex;
    }

    public boolean isOccupied() {
        // Any status other than AVAILABLE counts as occupied, including BORROWED and FORBIDDEN.
        return status != ClassroomStatus.AVAILABLE;
    }

    public boolean isCurrentSlot(boolean inWeek) {
        return inWeek && TermCalendar.getCurrentPeriod() == slotIndex + 1;
    }

    /**
     * Returns a color resource id, not a color value: FORBIDDEN slots get the framework's
     * transparent color and all others the app's white.
     */
    public int getColor() {
        return status == ClassroomStatus.FORBIDDEN ?
                android.R.color.transparent : R.color.WHITE;
    }

    public String getStatusText(Context context) {
        return context.getResources().getString(status.getTextRes());
    }

    private static final HashMap<ClassroomStatus, Integer> STATUS_ICONS =
            new HashMap<ClassroomStatus, Integer>() {{
                put(ClassroomStatus.COURSE, R.drawable.ic_room_status_course);
                put(ClassroomStatus.AVAILABLE, R.drawable.ic_room_status_available);
                put(ClassroomStatus.BORROWED, R.drawable.ic_room_status_borrowed);
                put(ClassroomStatus.FORBIDDEN, R.drawable.ic_room_status_forbidden);
            }};

    public int getIconResId() {
        return STATUS_ICONS.get(this.status);
    }

    public Pair<String, String> getTimeSlot() {
        return TIME_SLOTS.get(slotIndex);
    }

    /**
     * Reads the two ints in the order writeToParcel writes them, status value first and slot index
     * second, and maps the status through ClassroomStatus.fromCode.
     */
    public static final Creator<RoomStatusWrapper> CREATOR = new Creator<RoomStatusWrapper>() {
        @Override
        public RoomStatusWrapper createFromParcel(Parcel parcel) {
            int roomStatus = parcel.readInt();
            int slot = parcel.readInt();
            return new RoomStatusWrapper(ClassroomStatus.fromCode(roomStatus), slot);
        }

        @Override
        public RoomStatusWrapper[] newArray(int size) {
            return new RoomStatusWrapper[size];
        }
    };

    /**
     * index is a flat position in a week of six slots per day, so index % 6 gives the slot within
     * the day. Flat index 15 (day 2, slot 3) becomes slotIndex 3. The day is dropped here because
     * the grid row already carries it.
     */
    public static RoomStatusWrapper create(int status, int index) {
        ClassroomStatus classroomStatus = ClassroomStatus.fromCode(status);
        return new RoomStatusWrapper(classroomStatus, index % 6);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status.ordinal());
        parcel.writeInt(slotIndex);
    }
}
