/*
 * Parses the grade page HTML into Record lists with jsoup. parseTranscript sanitises the page,
 * then parseRecords reads three tbody tables by fixed position, whose indexes differ for graduate
 * pages. For each data row, parseRecord maps cells to fields by matching the text of the header
 * cell in the same column, so columns may appear in any order. The three lists are put into a
 * Transcript.
 */
package mu.lab.thulib.gpa;

import java.util.ArrayList;
import java.util.List;

import mu.lab.thulib.gpa.entity.CourseLabel;
import mu.lab.thulib.gpa.entity.CourseProperty;
import mu.lab.thulib.gpa.entity.PassGrade;
import mu.lab.thulib.gpa.entity.Record;
import mu.lab.thulib.gpa.entity.RecordBuilder;
import mu.lab.thulib.gpa.entity.Score;
import mu.lab.thulib.gpa.entity.Season;
import mu.lab.thulib.gpa.entity.Transcript;
import mu.lab.thulib.gpa.entity.TranscriptBuilder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public final class GpaHtmlParser {
    /**
     * Parses a {@link Record} with the specific headers, which indicates
     * how to handle the order the elements.
     *
     * @param items   The {@link Element} objects that needs to be parsed
     * @param headers The header element
     * @return The specific {@link Record}
     */
    static Record parseRecord(boolean graduate, Elements items, Elements headers) {
        // Columns are matched by position: items.get(i) is the cell under headers.get(i), so a row
        // must have at least as many cells as there are headers.
        RecordBuilder builder = new RecordBuilder().setGraduate(graduate);
        for (int i = 0; i < headers.size(); i++) {
            switch (headers.get(i).text()) {
                case "课程号": {
                    builder.setCourseId(items.get(i).text());
                    break;
                }
                case "课序号": {
                    builder.setCourseIndex(items.get(i).text());
                    break;
                }
                case "课程名": {
                    builder.setCourseName(items.get(i).text());
                    break;
                }
                case "替代课程": {
                    // The text is kept only up to its last opening parenthesis; "Math(2)" becomes
                    // "Math", and text with no parenthesis becomes "".
                    builder.setAlternativeNameText(trimParenthesized(items.get(i).text()));
                    break;
                }
                case "学年学期": {
                    String termId = items.get(i).text();
                    // The term text is read by fixed offsets: "2015-2016-1" gives year 2015 from
                    // the first four characters and Season.from(1) from everything after the tenth
                    // character.
                    int year = Integer.parseInt(
                            termId.substring(0, "2000".length()));
                    Season season = Season.from(
                            Integer.parseInt(termId.substring("2000-2001-".length())));
                    builder.setYear(year).setSeason(season);
                    break;
                }
                // Both header names fill the same course property field, so whichever of the two
                // columns the page has is used.
                case "是否学位课":
                case "课程属性": {
                    builder.setCourseProperty(CourseProperty.from(items.get(i).text()));
                    break;
                }
                case "特殊课程标志": {
                    builder.setCourseLabel(CourseLabel.from(items.get(i).text()));
                    break;
                }
                case "学分": {
                    builder.setCredit(Integer.parseInt(items.get(i).text()));
                    break;
                }
                case "学时": {
                    // A blank hours cell is stored as -1 rather than failing to parse.
                    builder.setLength(items.get(i).hasText() ? Integer.parseInt(items.get(i).text()) : -1);
                    break;
                }
                case "成绩": {
                    String grade = items.get(i).text().trim();
                    // A non-breaking space marks an empty cell
                    if (grade.equals("\u00a0")) {
                        grade = "";
                    }
                    // When the next column is a grade-point column, the grade is a letter level:
                    // "N/A" or a non-numeric value becomes a pass grade, and for example "4.0"
                    // with grade "A" becomes Score.fromLevel(4.0, "A").
                    if (headers.get(i + 1).text().equals("绩点")) {
                        String maybeGpa = items.get(i + 1).text();
                        if (maybeGpa.equals("N/A")) {
                            builder.setPassGrade(PassGrade.from(grade));
                        } else {
                            try {
                                double gpa = Double.parseDouble(maybeGpa);
                                builder.setScore(Score.fromLevel(gpa, grade));
                            } catch (NumberFormatException e) {
                                builder.setPassGrade(PassGrade.from(grade));
                            }
                        }
                    } else {
                        // Without a grade-point column the grade is read as a percentage, for
                        // example "95" becomes Score.fromPercentage(95); any non-integer text such
                        // as an empty cell becomes a pass grade.
                        try {
                            int score = Integer.parseInt(grade);
                            builder.setScore(Score.fromPercentage(score));
                        } catch (NumberFormatException ex) {
                            builder.setPassGrade(PassGrade.from(grade));
                        }
                    }
                    break;
                }
                // Exam time and assessment method columns are recognised but deliberately not
                // stored.
                case "考试时间":
                case "考核方式":

            }

        }
        return builder.build();
    }

    static String trimParenthesized(String text) {
        int bracket = text.lastIndexOf('(');
        return bracket != -1 ? text.substring(0, bracket) : "";
    }

    public static Transcript parseTranscript(String html, boolean graduate) {
        // Cleaning with the relaxed whitelist before parsing keeps table markup while removing
        // other elements, so the tbody indexes below count only the tables that remain.
        Document document = Jsoup.parse(Jsoup.clean(html, Whitelist.relaxed()));
        // Undergraduate pages have the failed-course tables one position later than graduate
        // pages: 5 and 7 against 4 and 6, with the main table at 2 for both.
        int onceFailedTable = graduate ? 4 : 5;
        int stillFailedTable = graduate ? 6 : 7;
        List<Record> courseData = parseRecords(document, 2, graduate);
        List<Record> onceFailedData = parseRecords(document, onceFailedTable, graduate);
        List<Record> stillFailedData = parseRecords(document, stillFailedTable, graduate);
        TranscriptBuilder builder = new TranscriptBuilder();
        builder.setCourseData(courseData).setOnceFailedData(onceFailedData)
                .setStillFailedData(stillFailedData);
        return builder.createTranscript();
    }

    private static Elements selectHeaders(Document document, int tableIdx) {
        Elements tables = document.getElementsByTag("tbody");
        // Header cells are the th children of the table's rows; the same list is reused for every
        // row of that table.
        return tables.get(tableIdx).select("tr > th");
    }

    private static Elements selectRows(Document document, int tableIdx) {
        Elements tables = document.getElementsByTag("tbody");
        // gt(0) skips the first row, which holds the headers.
        return tables.get(tableIdx).select("tr:gt(0)");
    }

    private static List<Record> parseRecords(Document document, int tableIdx, boolean graduate) {
        // A row needs more than 9 cells on graduate pages or more than 10 on undergraduate pages;
        // shorter rows are skipped instead of parsed.
        int minSize = graduate ? 9 : 10;
        // Get headers
        Elements headers = selectHeaders(document, tableIdx);
        // Get rows
        Elements rows = selectRows(document, tableIdx);

        List<Record> records = new ArrayList<>();
        for (Element row : rows) {
            // Only td cells that are direct children of this row are taken, so cells of nested
            // tables are not counted.
            Elements items = row.select(":root > td");
            if (items.size() <= minSize) {
                continue;
            }
            // We parse every item in the row according to headers
            Record record = parseRecord(graduate, items, headers);
            records.add(record);
        }
        return records;
    }
}
