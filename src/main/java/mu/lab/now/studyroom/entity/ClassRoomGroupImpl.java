package mu.lab.now.studyroom.entity;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomGroupImpl implements ClassRoomGroup {

    private String name;
    private List<RoomItem> rooms;

    public ClassRoomGroupImpl(String name) {
        this.name = name;
        this.rooms = new ArrayList<>();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the live list, so callers' changes show up in the group.
     */
    @Override
    public List<RoomItem> getRooms() {
        return rooms;
    }

    /**
     * Null rooms are dropped, so the list holds no nulls.
     */
    public void addRoom(RoomItem room) {
        if (room != null) {
            rooms.add(room);
        }
    }

}
