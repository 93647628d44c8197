/*
 * Groups the records of one semester and computes two credit-weighted averages over them. The
 * hundred-point mean comes from a cached Summary, and the grade-point mean is recomputed on each
 * call. Only scored records count; pass/fail ones are skipped. The Summary is built on first use
 * and then kept, so add does not change a summary already computed, while merge updates both the
 * list and the summary. Ordering follows the semester.
 */
package mu.lab.thulib.gpa.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class SemesterRecords implements Comparable<SemesterRecords> {
    /**
     * The list is kept by reference and changed in place by add and merge.
     */
    public SemesterRecords(Semester semester, List<Record> recordList) {
        this.semester = semester;
        this.recordList = recordList;
    }

    public SemesterRecords(Semester semester, List<Record> recordList, Summary summary) {
        this.semester = semester;
        this.recordList = recordList;
        this.summary = summary;
    }

    public List<Record> getRecords() {
        return recordList;
    }

    public void add(Record rec) {
            recordList.add(rec);
    }

    /**
     * Appends the other group's records and adds its summary, computed on demand, into this
     * group's totals.
     */
    public void merge(SemesterRecords records) {
        recordList.addAll(records.recordList);
        summary.add(records.getSummary());
    }

    /**
     * For example, 3 credits at 90 and 2 at 80 give a score of 430 over 5 credits, so 86.0. Zero
     * scored credit returns 0.
     */
    public double getHundredGpa() {
        Summary summary = getSummary();
        if (summary.credit == 0) {
            return 0;
        }
        return standardization(summary.score / summary.credit);
    }

    public double getHierarchyGpa() {
        int totalCredit = 0;
        double weightedPoint = 0;
        for (Record rec: recordList) {
            if (rec.isScored()) {
                totalCredit += rec.getCredit();
                weightedPoint += rec.getScore().gradePoint * rec.getCredit();
            }
        }
        // Same weighting over gradePoint, e.g. 3 credits at 4.0 and 1 at 3.0 give 15.0 / 4 = 3.75.
        return standardization(weightedPoint / totalCredit);
    }

    public Summary getSummary() {
        if (summary == null) {
            summary = new Summary(0, 0);
            for (Record rec: recordList) {
                if (rec.isScored()) {
                    summary.credit += rec.getCredit();
                    summary.score += rec.getCredit() * rec.getScore().percentage;
                }
            }
        }

        return summary;
    }

    /**
     * Rounds half up to two decimals for non-negative values, e.g. 3.456 becomes (int) 346.1 =
     * 346, so 3.46.
     */
    private static double standardization(double v) {
        return (int)(v * 100 + 0.5) / 100.0;
    }

    @Override
    public int compareTo(@NonNull SemesterRecords semesterRecords) {
        return semester.compareTo(semesterRecords.semester);
    }

    public Semester getSemester() {
        return semester;
    }

    private Semester semester;
    private List<Record> recordList;
    private SemesterRecords.Summary summary = null;

    /**
     * Running totals: credit sums the scored credits and score sums credit times percentage, so
     * score / credit is the weighted mean.
     */
    public static class Summary {
        public Summary(int credit, double score) {
            this.credit = credit;
            this.score = score;
        }

        public void add(Summary s) {
            credit += s.credit;
            score += s.score;
        }
        public int credit;
        public double score;
    }
}
