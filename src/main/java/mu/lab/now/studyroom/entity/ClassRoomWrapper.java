/*
 * Parcelable view of one classroom's week: a 7-day by 6-slot status grid, its name, date labels
 * for the grid rows and the status to show first.
 */
package mu.lab.now.studyroom.entity;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;

public interface ClassRoomWrapper extends Parcelable {

    RoomStatusWrapper getFirstAvailableStatus();

    // 获取教室名
    String getName();

    // 以当前日期加上偏移天数得到日期文字
    String getDateLabel(Context context, int weekday);

    // 返回7个列表，然后每个列表中有6个对象
    List<List<RoomStatusWrapper>> getStatusGrid();
}
