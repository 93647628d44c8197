/*
 * Holds a course's auto-mute flag, which starts false and goes back to false on clear; CourseImpl
 * makes a new instance each time the flag is set.
 */
package mu.lab.thulib.curriculum.entity;

public class CourseSettings {
    private boolean autoMute = false; // 上课自动静音

    public CourseSettings() {}

    public CourseSettings(boolean autoMute) {
        this.autoMute = autoMute;
    }

    public boolean isAutoMute() {
        return autoMute;
    }

    public void setAutoMute(boolean autoMute) {
        this.autoMute = autoMute;
    }

    public void clear() { this.autoMute = false; }
}
