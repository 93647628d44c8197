/*
 * A named, growable list of floor seat statuses, filled one room at a time, where null rooms are
 * dropped.
 */
package mu.lab.now.studyroom.entity;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomGroupImpl implements ClassRoomGroup {

    private String name;
    private List<FloorSeatStatus> rooms;

    public ClassRoomGroupImpl(String name) {
        this.name = name;
        this.rooms = new ArrayList<>();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<FloorSeatStatus> getRooms() {
        return rooms;
    }

    public void addRoom(FloorSeatStatus room) {
        if (room != null) {
            rooms.add(room);
        }
    }

}
