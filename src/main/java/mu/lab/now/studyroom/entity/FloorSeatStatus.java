/*
 * Immutable value holding one floor part's name with its used and free seat counts, set once by
 * the constructor and only read afterwards.
 */
package mu.lab.now.studyroom.entity;

/**
 * Used and free seats of one part of a library floor.
 */
public class FloorSeatStatus {

    private final String partName;
    private final int usedCount;
    private final int leftCount;

    public FloorSeatStatus(String partName, int usedCount, int leftCount) {
        this.partName = partName;
        this.usedCount = usedCount;
        this.leftCount = leftCount;
    }

    public String getPartName() {
        return partName;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public int getLeftCount() {
        return leftCount;
    }
}
