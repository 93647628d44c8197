/*
 * Turns the timetable pages into Clazz lists. The first-level and second-level pages are parsed by
 * regexes over their inline setInitValue script, the mobile page and the unscheduled-course table
 * by Jsoup selectors. Attribute text is sorted into teacher, course type, weeks and location by
 * testing each part with isWeekExpression and isCourseType. parseWeeks turns the week text into a
 * bit mask built from Weeks constants. parseCurriculum is the public entry and decides which pages
 * feed the result. Any layout it does not recognise raises UnexpectedResponseError.
 */
package mu.lab.thulib.curriculum;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mu.lab.thulib.UnexpectedResponseError;
import mu.lab.thulib.curriculum.entity.Clazz;
import mu.lab.thulib.curriculum.entity.ClazzBuilder;
import mu.lab.thulib.curriculum.entity.Weeks;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class CurriculumParser {

    /**
     * Matches the whole setInitValue function of the second-level page; group 1 captures its run
     * of span assignments, each followed by an append to an element with an id of the form
     * a<1-7>_<1-7>.
     */
    private static final Pattern blockPattern = Pattern.compile("function setInitValue\\(\\) \\{\\s*var strHTML=\"\";\\s*((?:strHTML = \"<span onmouseover=\\\\\"return overlib\\('\\S+\\(.+?\\)'\\);\\\\\" onmouseout='return nd\\(\\);'>.+?</span>\";\\s*(?:document\\.)?getElementById\\('a[1-7]_[1-7]'\\)\\.innerHTML \\+= strHTML\\+\"<br>\";\\s*)*)\\}");
    /**
     * Per cell: group 1 is the text inside the overlib call's inner parentheses (the details),
     * group 2 the span text (course name), group 3 the two digits of the element id, such as
     * "3_5".
     */
    private static final Pattern cellPattern = Pattern.compile("strHTML = \"<span onmouseover=\\\\\"return overlib\\('\\S+\\((.+?)\\)'\\);\\\\\" onmouseout='return nd\\(\\);'>(.+?)</span>\";\\s*(?:document\\.)?getElementById\\('a([1-7]_[1-7])'\\)");
    /**
     * Requires the literal prefix before the clock times. For example, a text ending in
     * "8:00-9:35" after that prefix yields groups 8, 00, 9, 35; ";" may replace ":", and "--", "－"
     * or "~" may replace "-".
     */
    private static final Pattern timePattern = Pattern.compile("时间说明：(\\d{1,2})[:;](\\d{2})(?:-{1,2}|－|~)(\\d{1,2})[:;](\\d{2})");

    private static final Pattern firstLevelBlockPattern = Pattern
            .compile("function setInitValue\\(\\) \\{\\s*var strHTML=\"\";\\s*" +
                            "((?:strHTML=\"\";\\s*(?:var )?strHTML1 = \"\";\\s*(?:strHTML1 \\+=\\s?\"；[^\"]+?\";?\\s*){2,4}.*?" +
                            "(?:href='js\\.vjsKcbBs\\.do\\?m=showToXs&p_id=\\w+;\\w+')?.*?" +
                            "onmouseout=\\\\\"return nd\\(\\);\\\\\">[^<]*?</span>.*?" +
                            "getElementById\\('a[1-7]_[1-7]'\\)\\.innerHTML \\+= strHTML\\+\"<br>\";\\s*)*)\\}"
                    , Pattern.DOTALL);

    /**
     * Group 1 holds the two to four attribute appends, groups 2 and 3 the two p_id parts of an
     * optional link, group 4 the course name, and groups 5 and 6 the digits of the target element
     * id.
     */
    private static final Pattern firstLevelCellPattern = Pattern.compile("strHTML=\"\";\\s*" +
            "(?:var )?strHTML1 = \"\";\\s*((?:strHTML1 \\+=\\s?\"；[^\"]+?\";?\\s*){2,4}).*?" +                 // attributes
            "(?:href='js\\.vjsKcbBs\\.do\\?m=showToXs&p_id=(\\w+);(\\w+)')?.*?" +                              // course id
            "onmouseout=\\\\\"return nd\\(\\);\\\\\">([^<]*?)</span>.*?" +                                     // course name
            "getElementById\\('a([1-7])_([1-7])'\\)\\.innerHTML \\+= strHTML\\+\"<br>\";\\s*", Pattern.DOTALL); // x_y

    /**
     * Captures each attribute's text after the full-width semicolon that starts it.
     */
    private static final Pattern attributePattern = Pattern.compile("strHTML1 \\+=\\s?\"；([^\"]+?)\"");

    // 匹配周数表达式：全、前八、后八、单、双，或以逗号分隔的周数及周数区间
    private static final Pattern weeksPattern = Pattern.compile("第?(全|前(?:八|8)|后(?:八|8)|单|双|(?:\\d{1,2}|\\d{1,2}-\\d{1,2})(?:,(?:\\d{1,2}|\\d{1,2}-\\d{1,2}))*)周");

    /**
     * Reads the last table on the page and skips its header row; the first three cells of each row
     * give the course id, index and name, and a row with fewer cells throws
     * IndexOutOfBoundsException.
     */
    static List<Clazz> parseUnscheduledCourses(String html) {
        // parse out all courses which has no schedule
        List<Clazz> clazzList = new ArrayList<>();
        Document document = Jsoup.parse(html);
        Element table = document.select("table").last();
        Elements tableRows = table.select("tr:gt(0)");
        for (Element tr : tableRows) {
            Elements tds = tr.select("td");
            Clazz clazz = new ClazzBuilder().setCourseId(tds.get(0).text().trim())
                    .setCourseIdx(tds.get(1).text().trim())
                    .setCourseName(tds.get(2).text().trim())
                    .asUnscheduled().build();
            clazzList.add(clazz);
        }
        return clazzList;
    }

    /**
     * Only the first setInitValue block is used; if it is absent, the whole page goes into the
     * error.
     */
    static List<Clazz> parseSecondLevel(String document) throws UnexpectedResponseError {
        Matcher matcher = blockPattern.matcher(document);
        if (matcher.find()) {
            List<Clazz> clazzList = new ArrayList<>();
            String courseHTML = matcher.group(1);
            Matcher courseMatcher = cellPattern.matcher(courseHTML);
            while (courseMatcher.find()) {
                String details = courseMatcher.group(1).trim();
                // Details are split on the full-width comma. Two parts are teacher and weeks.
                // Three parts are either teacher, weeks and time, or a two-part teacher followed
                // by weeks, depending on which part reads as a week expression.
                String[] parts = details.split("，");
                String teacher, weeksText, timeText = null;
                if (parts.length == 2) {
                    teacher = parts[0].trim();
                    weeksText = parts[1].trim();
                } else if (parts.length == 3) {
                    if (isWeekExpression(parts[1].trim())) {
                        teacher = parts[0].trim();
                        weeksText = parts[1].trim();
                        timeText = parts[2].trim();
                    } else if (isWeekExpression(parts[2].trim())) {
                        // The two teacher parts are joined back with the same full-width comma.
                        teacher = parts[0].trim() + "，" + parts[1].trim();
                        weeksText = parts[2].trim();
                    } else {
                        throw new UnexpectedResponseError("parse second level curriculum, schedules 3", courseMatcher.group(1));
                    }
                } else {
                    throw new UnexpectedResponseError("parse second level curriculum, schedules", courseMatcher.group(1));
                }

                String courseName = courseMatcher.group(2).trim();
                // Like parseFirstLevel, this passes the second id digit to setClazzSchedule before
                // the first; for "3_5", x is 3 and y is 5, so y goes first.
                String[] indices = courseMatcher.group(3).split("_");

                int x = Integer.parseInt(indices[0]);
                int y = Integer.parseInt(indices[1]);
                ClazzBuilder clazzBuilder = new ClazzBuilder()
                        .setCourseName(courseName).setIsSecondLevel(true).setCourseTeacher(teacher)
                        .setClazzSchedule(weeksText, parseWeeks(weeksText), y, x, "");
                if (timeText != null) {
                    // Time text exists only in the three-part form with weeks in the middle; if it
                    // fails timePattern, the whole cell is rejected rather than dropping the
                    // duration.
                    Matcher timeMatcher = timePattern.matcher(timeText);
                    if (timeMatcher.find()) {
                        clazzBuilder.setDuration(Integer.parseInt(timeMatcher.group(1)), Integer.parseInt(timeMatcher.group(2)),
                                Integer.parseInt(timeMatcher.group(3)), Integer.parseInt(timeMatcher.group(4)));
                    } else {
                        throw new UnexpectedResponseError("parse second level curriculum, schedule extra", courseMatcher.group(1));
                    }
                }
                clazzList.add(clazzBuilder.build());
            }
            return clazzList;
        } else {
            throw new UnexpectedResponseError("parse second level curriculum", document);
        }
    }

    /**
     * Each div.kc_div becomes one scheduled Clazz; a missing expected span makes first() return
     * null and the call throws NullPointerException.
     */
    static List<Clazz> parseMobileFirstLevel(String document) throws UnexpectedResponseError {
        // parse out schedules from mobile html page
        List<Clazz> clazzList = new ArrayList<>();
        Document doc = Jsoup.parse(document);
        Elements clazzlets = doc.select("div.kc_div");
        Pattern courseTimePattern = Pattern.compile("周(\\d)第(\\d)节\\((.*)\\)");
        for (Element clazzlet : clazzlets) {
            ClazzBuilder clazzBuilder = new ClazzBuilder();
            // course name
            clazzBuilder.setCourseName(clazzlet.select("span.left").first().text().trim());
            // course teacher
            clazzBuilder.setCourseTeacher(clazzlet.select("span.right").first().text().replace("\u00a0",""));
            // course id
            Elements courseIdAndTime = clazzlet.select("div.i_cont span.left");
            // The course id is the first span's element id minus its first three characters.
            String courseId = courseIdAndTime.get(0).id().substring(3);
            clazzBuilder.setCourseId(courseId);
            // course index
            for (String className : clazzlet.classNames()) {
                // The index is whatever follows the course id in a class name that contains it;
                // the id must start at offset 2, so class "ab1020" with id "10" gives index "20".
                // If no class contains the id, the index stays unset.
                int pos = className.indexOf(courseId);
                if (pos == -1) continue;
                if (pos != 2) throw new UnexpectedResponseError("parse first level mobile curriculum", document);
                className = className.substring(pos + courseId.length());
                clazzBuilder.setCourseIdx(className);
                break;
            }
            // course time and location
            String timeAndLocation = courseIdAndTime.get(1).text().replaceAll("上课|：|\\s", "");
            Matcher matcher = courseTimePattern.matcher(timeAndLocation);
            if (matcher.find()) {
                int day = Integer.parseInt(matcher.group(1));
                int time = Integer.parseInt(matcher.group(2));
                String weeks = matcher.group(3);
                String location = clazzlet.select("div.i_cont span.right").first().text();
                clazzBuilder.setClazzSchedule(weeks, parseWeeks(weeks), day, time, location);
                clazzList.add(clazzBuilder.build());
            } else {
                throw new UnexpectedResponseError("parse first level mobile curriculum, time", timeAndLocation);
            }
        }
        return clazzList;
    }

    /**
     * The pattern uses DOTALL because cells span several lines; courseId comes from group 3 and
     * stays null when a cell has no link.
     */
    static List<Clazz> parseFirstLevel(String document) throws UnexpectedResponseError {
        Matcher matcher = firstLevelBlockPattern.matcher(document);
        if (matcher.find()) {
            List<Clazz> clazzList = new ArrayList<>();
            List<String> attributes = new ArrayList<>();

            String courseHTML = matcher.group(1);
            Matcher courseMatcher = firstLevelCellPattern.matcher(courseHTML);
            while (courseMatcher.find()) {
                String attrs = courseMatcher.group(1);  // 老师、周数/时间以及地点等以“；”开头的属性串
                String name, teacher, weeksText = "", courseId = courseMatcher.group(3);
                String location = "", courseType = "";
                name = courseMatcher.group(4).trim();
                int x = Integer.parseInt(courseMatcher.group(6));
                int y = Integer.parseInt(courseMatcher.group(5));

                // 转换为属性列表
                Matcher secondLevelMatcher = attributePattern.matcher(attrs);
                // One list is reused for every cell, so it must be cleared before each cell's
                // attributes are collected.
                attributes.clear();
                while (secondLevelMatcher.find()) {
                    attributes.add(secondLevelMatcher.group(1).trim());
                }
                // Counts attribute appends over the whole cell match; a count above the captured
                // run means appends also sit later in the cell, which the fixed layouts below
                // cannot place, so the cell is rejected.
                secondLevelMatcher = attributePattern.matcher(courseMatcher.group());
                int count = 0;
                while (secondLevelMatcher.find()) {
                    ++count;
                }
                if (count != attributes.size()) throw new UnexpectedResponseError("parse first level curriculum, class", courseMatcher.group());

                // auto detect schedule type and extract timetable text, course type
                if (attributes.size() == 2) {
                    // (weeks, location)
                    teacher = "";
                    if (!isWeekExpression(attributes.get(0)))
                        throw new UnexpectedResponseError("parse first level curriculum, attributes", attrs);
                    weeksText = attributes.get(0);
                    location = attributes.get(1);
                } else if (attributes.size() == 3) {
                    if (isWeekExpression(attributes.get(1))) {
                        // (teacher, weeks, location)
                        teacher = attributes.get(0);
                        weeksText = attributes.get(1);
                        location = attributes.get(2);
                    } else {
                        // (teacher, course type, week expression)
                        teacher = attributes.get(0);
                        courseType = attributes.get(1);
                        weeksText = attributes.get(2);
                        if (!isCourseType(courseType) || !isWeekExpression(weeksText)) {
                            throw new UnexpectedResponseError("parse first level curriculum, attributes", attrs);
                        }
                    }
                } else if (attributes.size() == 4) {
                    // (teacher, course type, weeks, location)
                    teacher = attributes.get(0);
                    courseType = attributes.get(1);
                    weeksText = attributes.get(2);
                    location = attributes.get(3);
                    if (!isCourseType(courseType) || !isWeekExpression(weeksText)) {
                        throw new UnexpectedResponseError("parse first level curriculum, attributes", attrs);
                    }
                } else {
                    // undefined attribute layout; the empty week expression fails to parse below
                    teacher = "";
                }

                // Group 5 and 6 arrive as y and x, so x (the second id digit) is passed first,
                // matching parseSecondLevel.
                Clazz clazz = new ClazzBuilder().setIsSecondLevel(false)
                        .setCourseName(name).setCourseId(courseId)
                        .setCourseTeacher(teacher).setCourseType(courseType)
                        .setClazzSchedule(weeksText, parseWeeks(weeksText), x, y, location).build();
                clazzList.add(clazz);
            }
            return clazzList;
        } else {
            throw new UnexpectedResponseError("parse first level curriculum", document);
        }
    }

    /**
     * 验证文本是不是课程类型
     *
     * @param text 文本
     * @return 是否是课程类型
     */
    private static boolean isCourseType(String text) {
        return text.equals("必修") || text.equals("限选") || text.equals("任选")
                || text.equals("非学位课") || text.equals("学位课");
    }

    /**
     * 验证文本是不是周数表达式
     *
     * @param weeks 文本
     * @return 是否是周数表达式
     */
    private static boolean isWeekExpression(String weeks) {
        // A trailing "周" is added when missing, so "1-16" and "1-16周" are both accepted; a leading
        // "第" is optional in the pattern.
        if (!weeks.endsWith("周")) weeks += "周";
        return weeksPattern.matcher(weeks).matches();
    }

    /**
     * 解析周数表达式为周数位标志（第 n 周对应 Weeks.WEEKLY_FLAG[n - 1]）
     *
     * @param weeks 周数表达式
     * @return 保存时间格式整数
     * @throws UnexpectedResponseError 如果给定的周数不合法
     */
    private static int parseWeeks(String weeks) throws UnexpectedResponseError {
        // Adds the same trailing "周" as isWeekExpression, so the two accept the same inputs; an
        // empty string becomes "周" and fails to match.
        if (!weeks.endsWith("周")) weeks += "周";
        Matcher matcher = weeksPattern.matcher(weeks);
        if (matcher.matches()) {
            weeks = matcher.group(1);
            switch (weeks) {
                case "单":
                    return Weeks.ODD_WEEKS;
                case "双":
                    return Weeks.EVEN_WEEKS;
                case "前8":
                case "前八":
                    return Weeks.FIRST_EIGHT_WEEKS;
                case "后8":
                case "后八":
                    return Weeks.LAST_EIGHT_WEEKS;
                case "全":
                    return Weeks.ALL_WEEKS;
                default:
                    // Each comma item is a week or an inclusive range, and week n sets
                    // WEEKLY_FLAG[n - 1]. For example, "1-3,5" ORs flags 0, 1, 2 and 4.
                    int ret = 0;
                    String[] weekItems = weeks.split(",");
                    for (String singleWeek : weekItems) {
                        if (singleWeek.contains("-")) {
                            String[] startAndEnd = singleWeek.split("-");
                            if (startAndEnd.length != 2) {
                                throw new UnexpectedResponseError("parse weeks", weeks);
                            }
                            int start = Integer.parseInt(startAndEnd[0]);
                            int end = Integer.parseInt(startAndEnd[1]);
                            for (int i = start - 1; i < end; i++) {
                                ret |= Weeks.WEEKLY_FLAG[i];
                            }
                        } else {
                            // Week 0 indexes -1 and throws ArrayIndexOutOfBoundsException instead
                            // of UnexpectedResponseError.
                            ret |= Weeks.WEEKLY_FLAG[Integer.parseInt(singleWeek) - 1];
                        }
                    }
                    // A zero mask arises when every item is a reversed range such as "5-3",
                    // because its loop never runs.
                    if (ret == 0) {
                        throw new UnexpectedResponseError("parse weeks", weeks);
                    }
                    return ret;
            }
        } else {
            throw new UnexpectedResponseError("parse weeks", weeks);
        }
    }

    /**
     * The list holds the scheduled classes first, then the unscheduled courses, then the
     * second-level classes. Any parser error propagates, and the classes parsed so far are
     * discarded.
     */
    public static List<Clazz> parseCurriculum(String mobileHTML, String firstLevelHTML, String secondLevelHTML) throws UnexpectedResponseError {
        List<Clazz> clazzList = new ArrayList<>();
        // A page lacking the character "课" is treated as absent.
        if (mobileHTML != null && !mobileHTML.contains("课")) mobileHTML = null;
        if (firstLevelHTML != null && !firstLevelHTML.contains("课")) firstLevelHTML = null;
        if (secondLevelHTML != null && !secondLevelHTML.contains("课")) secondLevelHTML = null;
        // The mobile page takes precedence for scheduled first-level classes; the first-level
        // page's script is parsed only when no usable mobile page is given.
        if (mobileHTML != null)
            clazzList.addAll(parseMobileFirstLevel(mobileHTML));
        else if (firstLevelHTML != null)
            clazzList.addAll(parseFirstLevel(firstLevelHTML));
        // The unscheduled-course table is still read from the first-level page even when the
        // mobile page supplied the schedule.
        if (firstLevelHTML != null) {
            clazzList.addAll(parseUnscheduledCourses(firstLevelHTML));
        }
        if (secondLevelHTML != null)
            clazzList.addAll(parseSecondLevel(secondLevelHTML));
        return clazzList;
    }
}
