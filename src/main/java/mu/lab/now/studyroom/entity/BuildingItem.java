/*
 * Pairs a TeachingBuilding with a selection flag and a display category, and builds the full list
 * of buildings for a picker. Selection is persisted as sticky indexes in StudyRoomPrefs, keyed by
 * the enum ordinal. getAllBuildingItems reads those indexes to put the selected buildings first,
 * in stored order, followed by every other building in enum order. The category chosen in the
 * constructor decides the icon returned by getIconResId.
 */
package mu.lab.now.studyroom.entity;

import java.util.ArrayList;
import java.util.List;

import mu.lab.now.R;
import mu.lab.thulib.status.StudyRoomPrefs;
import mu.lab.thulib.campus.TeachingBuilding;

public class BuildingItem {

    private boolean selected;
    private TeachingBuilding building;
    private BuildingCategory category;

    public BuildingItem(boolean selected, TeachingBuilding building) {
        this.selected = selected;
        this.building = building;
        // The category is fixed at construction, and any building not listed here falls to OTHER.
        switch (building) {
            case FIRST_TEACHING_BUILDING:
            case SECOND_TEACHING_BUILDING:
            case THIRD_TEACHING_BUILDING:
            case FORTH_TEACHING_BUILDING:
            case FIFTH_TEACHING_BUILDING:
            case SIXTH_TEACHING_BUILDING:
            case WEST_TEACHING_BUILDING:
            case EAST_TEACHING_BUILDING:
                category = BuildingCategory.TEACHING_BUILDING;
                break;
            case TSINGHUA_TEACHING_BUILDING:
            case ARCHITECTURE_DEPARTMENT_BUILDING:
            case OLD_HYDRAULIC_DEPARTMENT_BUILDING:
            case NEW_HYDRAULIC_DEPARTMENT_BUILDING:
            case ECONOMICS_MANAGEMENT_DEPARTMENT_BUILDING:
            case PHYSICS_BUILDING:
                category = BuildingCategory.DEPARTMENT_MUSEUM;
                break;
            case HUMANITIES_AND_SOCIAL_SCIENCE_LIBRARY:
                category = BuildingCategory.LIBRARY;
                break;
            default:
                category = BuildingCategory.OTHER;
                break;
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The preference is written before the flag changes, and it is keyed by the enum ordinal, so
     * stored indexes point at different buildings if TeachingBuilding constants are reordered.
     */
    public void setSelected(boolean selected) {
        if (selected) {
            StudyRoomPrefs.addStickyIndex(building.ordinal());
        } else {
            StudyRoomPrefs.removeStickyIndex(building.ordinal());
        }
        this.selected = selected;
    }

    public String getBuildingName() {
        return building.getFullName();
    }

    public BuildingCategory getCategory() {
        return category;
    }

    public int getIconResId() {
        int resId;
        // Teaching buildings and department buildings each get their own icon, while LIBRARY and
        // OTHER share the default one.
        switch (category) {
            case TEACHING_BUILDING:
                resId = R.drawable.icon_study_room2;
                break;
            case DEPARTMENT_MUSEUM:
                resId = R.drawable.icon_study_room1;
                break;
            default:
                resId = R.drawable.icon_study_room3;
                break;
        }
        return resId;
    }

    public int getBuildingOrdinal() {
        return building.ordinal();
    }

    public static List<BuildingItem> getAllBuildingItems() {
        List<Integer> stickyIndexes = StudyRoomPrefs.getStickyIndexes();
        List<BuildingItem> buildingItems = new ArrayList<>();
        TeachingBuilding[] buildings = TeachingBuilding.values();
        boolean[] used = new boolean[buildings.length];

        for (int i = 0; i < used.length; ++i) {
            used[i] = false;
        }
        // Stored indexes are used directly as positions in values(), so each must lie between 0
        // and values().length - 1. With sticky indexes [4, 1], the list starts with buildings 4
        // and 1 marked selected, then continues with 0, 2, 3, 5 and so on.
        for (int i : stickyIndexes) {
            buildingItems.add(new BuildingItem(true, buildings[i]));
            used[i] = true;
        }

        for (int i = 0; i < buildings.length; ++i) {
            if (!used[i]) {
                buildingItems.add(new BuildingItem(false, buildings[i]));
            }
        }
        return buildingItems;
    }

    public enum BuildingCategory {
        TEACHING_BUILDING,
        DEPARTMENT_MUSEUM,
        LIBRARY,
        OTHER
    }

}
