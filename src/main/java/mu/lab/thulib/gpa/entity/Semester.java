/*
 * Identifies a term by year and Season, with value equality and an ordering by year, then by
 * season declaration order.
 */
package mu.lab.thulib.gpa.entity;

import android.support.annotation.NonNull;

public class Semester implements Comparable<Semester> {
    public Season getSeason() {
        return season;
    }

    public Semester(int year, Season season) {
        this.year = year;
        this.season = season;
    }

    public int getYear() {
        return year;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass with the same year and season also
        // compares equal.
        if (!(o instanceof Semester)) return false;

        Semester semester = (Semester) o;

        return year == semester.year && season == semester.season;

    }

    @Override
    public int hashCode() {
        return season.hashCode() * 31 + year;
    }

    @Override
    public int compareTo(@NonNull Semester target) {
        // The year difference decides first, and within a year Autumn sorts before Spring, then
        // Summer, then All. For example, (2015, Spring) compares greater than (2015, Autumn).
        int res = year - target.year;
        if (res == 0) {
            res = season.compareTo(target.season);
        }
        return res;
    }

    private int year;
    private Season season;
}
