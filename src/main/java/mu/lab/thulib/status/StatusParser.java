/*
 * Turns the JSON text returned by the study-room service into model objects: one LibraryStatus per
 * known library area, and one BuildingSchedule per teaching building holding its RealmClassroom
 * entries with their status numbers. Both public methods read an object whose "result" member
 * holds the data. They skip entries that lack required fields rather than failing, and they answer
 * an unparseable document with an empty list instead of an exception. parseClassrooms hands each
 * room object to parseClassroom with the building and week, so every room gets an id that depends
 * on all three.
 */
package mu.lab.thulib.status;

import android.util.Log;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import mu.lab.thulib.campus.BuildingSchedule;
import mu.lab.thulib.campus.LibraryStatus;
import mu.lab.thulib.campus.RealmClassroom;
import mu.lab.thulib.campus.RealmInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser {
    private static final String TAG = StatusParser.class.getCanonicalName();

    public static List<LibraryStatus> parseLibraryStatus(String jsonData) {
        // Only these keys are read from the result object, and the output follows this order; keys
        // beyond them are ignored and absent ones are skipped, so the list holds between zero and
        // eight entries.
        final String[] areaNames = new String[] {"G层自修室", "F2A区", "F2C区", "F3A区", "F3B区", "F3C区", "F4C区", "ALL"};
        List<LibraryStatus> statuses = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(jsonData);
            obj = obj.optJSONObject("result");
            if (obj != null) {
                for (String areaName : areaNames) {
                    final JSONObject statusObj = obj.optJSONObject(areaName);
                    if (statusObj != null) {
                        // A missing or non-numeric count becomes 0, so an area object with no
                        // counts still appears, as used 0 and left 0.
                        int used = statusObj.optInt("used", 0);
                        int left = statusObj.optInt("left", 0);
                        LibraryStatus status = new LibraryStatus();
                        status.setAreaName(areaName);
                        status.setUsed(used);
                        status.setLeft(left);
                        statuses.add(status);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "cannot parse library status data from server.", e);
            // Clearing makes sure no partial list is returned after a failure.
            statuses.clear();
        }
        return statuses;
    }

    public static List<BuildingSchedule> parseClassrooms(String jsonData, int week) {
        List<BuildingSchedule> schedules = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(jsonData);
            JSONArray arr = obj.optJSONArray("result");
            if (arr != null) {
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject object = arr.optJSONObject(i);
                    if (object != null) {
                        // An entry needs a non-empty building name and a classrooms array;
                        // otherwise it is dropped without affecting the other entries.
                        String buildingName = object.optString("teachingbuilding", null);
                        JSONArray classrooms = object.optJSONArray("classrooms");
                        if (classrooms != null && buildingName != null && !"".equals(buildingName)) {
                            RealmList<RealmClassroom> rooms = new RealmList<>();
                            for (int j = 0; j < classrooms.length(); ++j) {
                                // Rooms that parseClassroom rejects are left out, so a building
                                // can end up with an empty room list.
                                RealmClassroom room = parseClassroom(classrooms.optJSONObject(j), buildingName, week);
                                if (room != null) {
                                    rooms.add(room);
                                }
                            }
                            BuildingSchedule schedule = new BuildingSchedule();
                            // The id joins name and week directly: building "X" in week 5 hashes
                            // the string "X5", so the same building gets a different id each week.
                            schedule.setId((buildingName + week).hashCode());
                            schedule.setTeachingBuildingName(buildingName);
                            schedule.setWeekNumber(week);
                            schedule.setRooms(rooms);
                            schedules.add(schedule);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "cannot parse classrooms status data from server.", e);
            schedules.clear();
        }
        return schedules;
    }

    protected static RealmClassroom parseClassroom(JSONObject object, String buildingName, int week) {
        RealmClassroom room = null;
        if (object != null) {
            String roomName = object.optString("name", null);
            JSONArray statusArr = object.optJSONArray("status");
            if (statusArr != null && roomName != null && !"".equals(roomName)) {
                room = new RealmClassroom();
                RealmList<RealmInteger> status = new RealmList<>();
                for (int i = 0; i < statusArr.length(); ++i) {
                    // Each status entry becomes one RealmInteger in array order; an entry that is
                    // not a number is stored as 0, so the list length matches the array.
                    final int item = statusArr.optInt(i, 0);
                    RealmInteger element = new RealmInteger();
                    element.setItem(item);
                    status.add(element);
                }
                // Building, name and week, kept apart, so that rooms of the same name in two
                // buildings, or a name and week whose digits run together, get their own ids.
                room.setId((buildingName + "/" + roomName + "/" + week).hashCode());
                room.setClassroomName(roomName);
                room.setStatus(status);
            }
        }
        // Null when the object is null, has no non-empty name or has no status array; callers must
        // check for it.
        return room;
    }
}
