/*
 * Lists the campus teaching buildings, each with a short and a full Chinese name. Each constant's
 * Slot groups come from the static allSlots table, looked up by the constant's ordinal the first
 * time getSlots runs. Enum order and table order must therefore stay in step.
 */
package mu.lab.thulib.campus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Available Teaching Buildings
 * <p>includes slot information</p>
 */
public enum TeachingBuilding {
    FIRST_TEACHING_BUILDING("一教", "第一教学楼"),
    SECOND_TEACHING_BUILDING("二教", "第二教学楼"),
    THIRD_TEACHING_BUILDING("三教", "第三教学楼"),
    FORTH_TEACHING_BUILDING("四教", "第四教学楼"),
    FIFTH_TEACHING_BUILDING("五教", "第五教学楼"),
    SIXTH_TEACHING_BUILDING("六教", "第六教学楼"),
    HUMANITIES_AND_SOCIAL_SCIENCE_LIBRARY("文图", "人文社科图书馆"),
    ARCHITECTURE_DEPARTMENT_BUILDING("建馆", "建筑系馆"),
    WEST_TEACHING_BUILDING("西阶", "西阶梯教室"),
    EAST_TEACHING_BUILDING("东阶", "东阶梯教室"),
    OLD_HYDRAULIC_DEPARTMENT_BUILDING("旧水", "旧水利系馆"),
    NEW_HYDRAULIC_DEPARTMENT_BUILDING("新水", "新水利系馆"),
    TSINGHUA_TEACHING_BUILDING("清华学堂", "清华学堂"),
    ECONOMICS_MANAGEMENT_DEPARTMENT_BUILDING("经管伟伦楼", "经管伟伦楼"),
    SCIENCE_BUILDING("技科楼", "逸夫技科楼"),
    MAIN_BUILDING("主楼后厢", "主楼后厢"),
    PHYSICS_BUILDING("工物馆", "工物馆");

    String shortName;
    String fullName;
    /**
     * Stays null until the first getSlots call, then holds this constant's allSlots entry.
     */
    List<Slot> slots;

    TeachingBuilding(String shortName, String fullName) {
        this.shortName = shortName;
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public List<Slot> getSlots() {
        // The lookup is lazy because the enum constructor may not read the static allSlots field,
        // which is initialized after the constants.
        if (slots == null) {
            slots = allSlots.get(this.ordinal());
        }
        return slots;
    }

    /**
     * Indexed by ordinal: entry 0 is FIRST_TEACHING_BUILDING and entry 16 is PHYSICS_BUILDING.
     * Adding, removing or reordering constants needs the same change here, or getSlots returns
     * another building's slots or throws IndexOutOfBoundsException.
     */
    private static final List<List<Slot>> allSlots = Arrays.asList(
            /*0.*/Collections.singletonList(new Slot(null, 1, 2)),
            /*1.*/Collections.singletonList(new Slot(null, 4)),
            /*2.*/Arrays.asList(new Slot("1", 1, 2, 3), new Slot("2", 1, 3), new Slot("3", 1, 2, 3)),
            /*3.*/Collections.singletonList(new Slot(null, 1, 2, 3, 4)),
            /*4.*/Collections.singletonList(new Slot(null, 1, 2, 3)),
            /*5.*/Arrays.asList(new Slot("A", 0, 1, 2, 3, 4), new Slot("B", 1, 2, 3, 4), new Slot("C", 1, 2, 3)),
            /*6.*/Collections.singletonList(new Slot(null, 0)),
            /*7.*/Collections.singletonList(new Slot(null, 1, 2, 5)),
            /*8.*/Collections.singletonList(new Slot(null, 1)),
            /*9.*/Collections.singletonList(new Slot(null, 1)),
            /*10.*/Collections.singletonList(new Slot(null, 3)),
            /*11.*/Collections.singletonList(new Slot(null, 3, 4)),
            /*12.*/Collections.singletonList(new Slot(null, 1, 2)),
            /*13.*/Collections.singletonList(new Slot(null, 4, 5)),
            /*14.*/Collections.singletonList(new Slot("3", 2, 3, 4)),
            /*15.*/Collections.singletonList(new Slot(null, 1)),
            /*16.*/Collections.singletonList(new Slot(null, 3, 4))
    );

    /**
     * A group of periods with an optional name (null where a building has one unnamed group);
     * getPeriods returns the stored varargs array itself, so edits to it are seen by every later
     * caller.
     */
    public static class Slot {
        String name;
        int[] periods;

        public Slot(String name, int... periods) {
            this.name = name;
            this.periods = periods;
        }

        public String getName() {
            return name;
        }

        public int[] getPeriods() {
            return periods;
        }
    }
}
