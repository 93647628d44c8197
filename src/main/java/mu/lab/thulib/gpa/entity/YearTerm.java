/*
 * Pairs a school year with a term, compares them by value and sorts by year first.
 */
package mu.lab.thulib.gpa.entity;

import android.support.annotation.NonNull;

public class YearTerm implements Comparable<YearTerm> {
    private int year;
    private Term term;

    public YearTerm(int year, Term term) {
        this.year = year;
        this.term = term;
    }

    public Term getTerm() {
        return term;
    }

    public int getYear() {
        return year;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YearTerm)) return false;

        YearTerm yearTerm = (YearTerm) o;

        return year == yearTerm.year && term == yearTerm.term;

    }

    @Override
    public int hashCode() {
        int result = term.hashCode();
        result = 31 * result + year;
        return result;
    }

    @Override
    public int compareTo(@NonNull YearTerm o) {
        // The year difference decides first, so year 1 Autumn sorts before year 2 Spring. Within
        // one year, terms follow declaration order: Spring, Summer, Autumn, then AllTerm.
        int compared = year - o.year;
        if(compared == 0) {
            return this.term.compareTo(o.term);
        } else {
            return compared;
        }
    }
}
