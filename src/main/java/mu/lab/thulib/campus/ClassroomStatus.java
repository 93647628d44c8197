/*
 * Maps integer status codes 0 to 3 to classroom states, each paired with the string resource that
 * labels it.
 */
package mu.lab.thulib.campus;

import mu.lab.thulib.R;

public enum ClassroomStatus {
    COURSE(0, R.string.status_course),
    AVAILABLE(1, R.string.status_available),
    BORROWED(2, R.string.status_borrowed),
    FORBIDDEN(3, R.string.status_forbidden);


    int code;
    int textRes;

    ClassroomStatus(int code, int textRes) {
        this.code = code;
        this.textRes = textRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search over values(); any code outside 0 to 3 returns null, so callers must check the
     * result.
     */
    public static ClassroomStatus fromCode(int code) {
        for (ClassroomStatus status : values()) {
            if (code == status.code) return status;
        }
        return null;
    }
}
