package mu.lab.now.curriculum.plugin;

import java.util.List;

import mu.lab.now.plugin.PluginItem;
import mu.lab.now.plugin.PluginTask;
import mu.lab.thulib.curriculum.entity.Clazz;

/**
 * Data model for {@link CurriculumPlugin}.
 */

public class CurriculumData extends PluginItem {

    private Clazz nextClazz;
    private List<Clazz> upcomingClazzes;
    private Status status;

    /**
     * Constructs a CurriculumData object based on specified CurriculumSelector.
     *
     * @param selector CurriculumSelector instance to construct from.
     */
    public CurriculumData(CurriculumSelector selector) {
        // The task's priority and timestamp are fixed here. copyFrom leaves them unchanged, so
        // in-place updates keep the original time.
        super(selector.getPlugin(), new PluginTask(PluginTask.Priority.HIGH, System.currentTimeMillis()));

        setNextClazz(selector.getNextClazz());
        setUpcomingClazzes(selector.getUpcomingClazzes());
        setStatus(selector.getStatus());
    }

    /**
     * Gets the nearest clazz.
     *
     * @return The nearest clazz in clazzes.
     */
    public Clazz getNextClazz() {
        return nextClazz;
    }

    /**
     * Sets the nearest clazz.
     */
    public void setNextClazz(Clazz nextClazz) {
        this.nextClazz = nextClazz;
    }

    /**
     * Gets the upcoming clazzes that follow the nearest one.
     *
     * @return the upcoming clazzes in a list.
     */
    public List<Clazz> getUpcomingClazzes() {
        return upcomingClazzes;
    }

    /**
     * Sets the upcoming clazzes that follow the nearest one.
     */
    public void setUpcomingClazzes(List<Clazz> nextClazzes) {
        this.upcomingClazzes = nextClazzes;
    }

    /**
     * status must be set first, or equals throws. A selector built without select() yields a null
     * status.
     */
    public boolean isNoMoreClazz() {
        return status.equals(Status.NO_MORE_CLAZZ);
    }

    public boolean hasUpcomingClazz() {
        return status.equals(Status.HAS_CLAZZ_UPCOMING);
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Copies the list reference without copying the list itself, and leaves the plugin and task
     * untouched.
     */
    public void copyFrom(CurriculumData newData) {
        setNextClazz(newData.getNextClazz());
        setUpcomingClazzes(newData.getUpcomingClazzes());
        setStatus(newData.status);
    }

    enum Status {
        HAS_CLAZZ_UPCOMING, NO_CLAZZ, NO_MORE_CLAZZ
    }
}
