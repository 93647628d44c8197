/*
 * Groups the grade items of one year and term and computes their credit-weighted averages. Credit
 * and credit-times-score totals are summed on the first getSummary call and then cached, so later
 * add calls do not change them, while merge adds the other term's totals along with its items.
 * Averages are rounded to two decimals, and terms sort by their YearTerm.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

public class TermInfo implements Comparable<TermInfo> {
    private YearTerm yearTerm;
    private List<GpaItem> gpaItemList;
    private Summary summary = null;

    public TermInfo(YearTerm yearTerm, List<GpaItem> gpaItemList) {
        this.yearTerm = yearTerm;
        this.gpaItemList = gpaItemList;
    }

    public TermInfo(YearTerm yearTerm, List<GpaItem> gpaItemList, Summary summary) {
        this.yearTerm = yearTerm;
        this.gpaItemList = gpaItemList;
        this.summary = summary;
    }

    public void add(GpaItem gpaItem) {
        gpaItemList.add(gpaItem);
    }

    public void merge(TermInfo termInfo) {
        // Totals first, so that a summary not yet computed does not count the other's items twice.
        getSummary().add(termInfo.getSummary());
        gpaItemList.addAll(termInfo.gpaItemList);
    }

    public String getTermString(Context c) {
        Term term = yearTerm.getTerm();
        int year = yearTerm.getYear();
        if (term == Term.AllTerm) {
            return term.getDescription(c);
        } else {
            return year + "-" + (year + 1) + " " + term.getDescription(c);
        }
    }

    /**
     * Gives the weighted hundred-point average: 3 credits at 90 and 2 at 80 give totals of 5 and
     * 430, so the result is 86.0. When there are zero scored credits, the result is 0.
     */
    public double getHundredGpa() {
        Summary summary = getSummary();
        if (summary.credit == 0) {
            return 0;
        } else {
            return standardization(summary.score / summary.credit);
        }
    }

    /**
     * Recomputes from the item list on each call instead of using the cached summary, weighting
     * each scored item's grade point by its credit. Unscored pass-grade items are left out.
     */
    public double getHierarchyGpa() {
        int credits = 0;
        double score = 0;

        for (GpaItem item : gpaItemList) {
            if (item.isScored()) {
                credits += item.getCredit();
                score += item.getCredit() * item.getGradePoint();
            }
        }

        return standardization(score / credits);
    }

    public Summary getSummary() {
        if (summary == null) {
            summary = new Summary(0, 0);
            for (GpaItem item : gpaItemList) {
                if (item.isScored()) {
                    summary.credit += item.getCredit();
                    summary.score += item.getCredit() * item.getScore();
                }
            }
        }
        return summary;
    }

    /**
     * Builds one entry per item: the course name, followed by its score or, for an unscored item,
     * its pass grade description.
     */
    public String getTermInfoDetail(Context c) {
        StringBuilder sb = new StringBuilder();
        for (GpaItem item : gpaItemList) {
            sb.append(item.getCourseName());
            sb.append("：\n");
            if (item.isScored()) {
                sb.append(item.getScore());
            } else {
                sb.append(item.getPassGrade().getDescription(c));
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Rounds half up to two decimals by shifting, truncating and shifting back: 3.456 becomes
     * 346.1, then 346, then 3.46.
     */
    private static double standardization(double score) {
        return ((int) (score * 100 + 0.5)) / 100.0;
    }

    @Override
    public int compareTo(@NonNull TermInfo o) {
        return yearTerm.compareTo(o.yearTerm);
    }

    public YearTerm getYearTerm() {
        return yearTerm;
    }

    public static class Summary {
        public int credit;
        public double score;

        public Summary(int credit, double score) {
            this.credit = credit;
            this.score = score;
        }

        public void add(Summary summary) {
            this.credit += summary.credit;
            this.score += summary.score;
        }
    }
}
