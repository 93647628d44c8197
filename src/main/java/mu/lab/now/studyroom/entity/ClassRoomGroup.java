/*
 * Read-only view of a named group of floor seat statuses.
 */
package mu.lab.now.studyroom.entity;

import java.util.List;

public interface ClassRoomGroup {
    String getName();

    List<FloorSeatStatus> getRooms();
}
