package mu.lab.now.curriculum.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mu.lab.now.network.TermCalendar;
import mu.lab.now.plugin.Plugin;
import mu.lab.thulib.curriculum.entity.Clazz;

/**
 * A builder that builds {@link CurriculumData} object.
 */

public class CurriculumSelector {
    private Plugin plugin;
    private int week;
    private CurriculumData.Status status;
    private Clazz nextClazz;
    private List<Clazz> upcomingClazzes;

    /**
     * Constructs a CurriculumSelector.
     *
     * @param plugin the instance of plugin to which the built object should belong.
     * @param week   the week of curriculum to select.
     */
    public CurriculumSelector(Plugin plugin, int week) {
        if (plugin == null) throw new IllegalArgumentException("plugin should not be null");
        this.plugin = plugin;
        this.week = week;
    }

    /**
     * Selects upcoming clazzes for building the CurriculumData object.
     *
     * @param clazzes the list of all clazzes to select from.
     * @return This builder for further operations.
     */
    public CurriculumSelector select(List<Clazz> clazzes) {
        // This local list shadows the field. When nothing is upcoming, nextClazz and
        // upcomingClazzes keep their previous values, which are null on a fresh selector.
        List<Clazz> upcomingClazzes = new ArrayList<>();
        boolean hasPastClass = false;

        for (Clazz clazz : clazzes) {
            // Null entries and unscheduled clazzes are skipped entirely.
            if (clazz != null && !clazz.isUnscheduled()) {
                // Weekday numbering is offset by one from TermCalendar.getDayOfWeek(), e.g.
                // day-of-week 0 matches weekday 1.
                if (clazz.occursInWeek(week) && clazz.getWeekday() == TermCalendar.getDayOfWeek() + 1) {
                    // A class whose session equals the current period still counts as upcoming.
                    if (clazz.getSession() >= TermCalendar.getCurrentPeriod()) {
                        upcomingClazzes.add(clazz);
                    } else {
                        hasPastClass = true;
                    }
                }
            }
        }

        if (!upcomingClazzes.isEmpty()) {
            this.status = CurriculumData.Status.HAS_CLAZZ_UPCOMING;

            Collections.sort(upcomingClazzes, new Comparator<Clazz>() {
                @Override
                public int compare(Clazz lhs, Clazz rhs) {
                    return compareSession(lhs, rhs);
                }

                public int compareSession(Clazz lhs, Clazz rhs) {
                    // Sorts in ascending session order, so the earliest class comes first.
                    return lhs.getSession() - rhs.getSession();
                }
            });

            this.nextClazz = upcomingClazzes.get(0);
            // The earliest class becomes nextClazz and the rest form a subList view. With a single
            // class that view is empty, not null.
            this.upcomingClazzes = upcomingClazzes.subList(1, upcomingClazzes.size());
        } else {
            this.status = hasPastClass ? CurriculumData.Status.NO_MORE_CLAZZ : CurriculumData.Status.NO_CLAZZ;
        }

        return this;
    }

    /**
     * Builds the CurriculumData object from the plugin, status, next class and upcoming classes.
     *
     * @return the CurriculumData object.
     */
    public CurriculumData build() {
        return new CurriculumData(this);
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public Clazz getNextClazz() {
        return nextClazz;
    }

    public List<Clazz> getUpcomingClazzes() {
        return upcomingClazzes;
    }

    public CurriculumData.Status getStatus() { return status; }
}
