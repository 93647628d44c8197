/*
 * Part of the stand-in for the servers the app calls (see CampusServer): renders each page and
 * JSON body from the stand-in's data, in the shape the app's parsers read.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

class CampusPages {

    private static final String[] LIBRARY_AREAS = {"G层自修室", "F2A区", "F2C区", "F3A区", "F3B区", "F3C区", "F4C区", "ALL"};
    private final JSONObject data;

    CampusPages(JSONObject data) {
        this.data = data;
    }

    private static JSONArray array(JSONObject object, String key) {
        JSONArray array = object == null ? null : object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Midnight, or with endOfDay 23:59:59, of a yyyy-MM-dd day in Beijing time. */
    static long day(String date, boolean endOfDay) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return format.parse(date).getTime() + (endOfDay ? (24 * 3600 - 1) * 1000L : 0);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + date);
        }
    }

    // ---- id.tsinghua.edu.cn

    String ticketOwner(JSONObject account) {
        return "code=0:zjh=" + account.optString("campusNumber") + ":yhm=" + account.optString("username")
                + ":xm=" + account.optString("name") + ":yhlb=" + account.optString("type")
                + ":dw=" + account.optString("department") + ":email=" + account.optString("email");
    }

    // ---- zhjw.cic.tsinghua.edu.cn

    /** A page with the system's own words for an expired session, a time-out or a refusal. */
    String zhjwFault(String fault) {
        switch (fault) {
            case "forbidden":
                return "<html><body><h1>403 Forbidden</h1></body></html>";
            case "timeout":
                return "<html><body>登录超时，请重试</body></html>";
            default:
                return "<html><body>您的会话已失效，请重新登录</body></html>";
        }
    }

    String zhjwHome(JSONObject account) {
        return "<html><body><div>" + escape(data.optString("semester")) + " 学年</div><div>"
                + escape(account.optString("name")) + "</div><div>星期一至星期日的课程</div></body></html>";
    }

    String mobileTimetable(JSONObject account) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>学生课表</title></head><body>\n");
        JSONArray classes = array(account, "classes");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject c = classes.optJSONObject(i);
            String id = c.optString("courseId");
            page.append("<div class=\"kc_div kc").append(id).append(c.optString("courseIdx")).append("\">\n")
                    .append("  <div class=\"t_cont\"><span class=\"left\">").append(escape(c.optString("name")))
                    .append("</span><span class=\"right\">").append(escape(c.optString("teacher"))).append("&nbsp;</span></div>\n")
                    .append("  <div class=\"i_cont\">\n")
                    .append("    <span class=\"left\" id=\"kch").append(id).append("\">课程号：").append(id).append("</span>\n")
                    .append("    <span class=\"right\">").append(escape(c.optString("venue"))).append("</span>\n")
                    .append("    <span class=\"left\">上课时间：周").append(c.optInt("weekday")).append("第")
                    .append(c.optInt("session")).append("节(").append(c.optString("weeks")).append(")</span>\n")
                    .append("  </div>\n</div>\n");
        }
        return page.append("</body></html>").toString();
    }

    /** The first-level page: its last table lists the courses that have no time. */
    String firstLevelTimetable(JSONObject account) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>课表</title></head><body>\n")
                .append("<table><tr><th>课程号</th><th>课序号</th><th>课程名</th></tr>\n");
        JSONArray courses = array(account, "unscheduled");
        for (int i = 0; i < courses.length(); i++) {
            JSONObject c = courses.optJSONObject(i);
            page.append("<tr><td>").append(c.optString("courseId")).append("</td><td>").append(c.optString("courseIdx"))
                    .append("</td><td>").append(escape(c.optString("name"))).append("</td></tr>\n");
        }
        return page.append("</table></body></html>").toString();
    }

    String secondLevelTimetable(JSONObject account) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>二级课表</title>\n")
                .append("<script>\nfunction setInitValue() {\nvar strHTML=\"\";\n");
        JSONArray classes = array(account, "secondLevel");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject c = classes.optJSONObject(i);
            String detail = c.optString("teacher") + "，" + c.optString("weeks")
                    + (c.has("time") ? "，时间说明：" + c.optString("time") : "");
            page.append("strHTML = \"<span onmouseover=\\\"return overlib('二级课(").append(detail)
                    .append(")');\\\" onmouseout='return nd();'>").append(c.optString("name")).append("</span>\";\n")
                    .append("document.getElementById('a").append(c.optInt("session")).append("_").append(c.optInt("weekday"))
                    .append("').innerHTML += strHTML+\"<br>\";\n");
        }
        return page.append("}\n</script></head><body>二级课表</body></html>").toString();
    }

    /**
     * The transcript: eight tables (seven for graduates), the third holding the courses. A grade
     * is a percentage, a letter with its grade point, or a pass grade; the grade-point column is
     * there for graduates, and for undergraduates who have a lettered grade.
     */
    String transcript(JSONObject account, boolean graduate) {
        JSONArray records = array(account, "transcript");
        boolean letters = graduate;
        for (int i = 0; i < records.length(); i++) {
            letters |= !records.optJSONObject(i).isNull("gradePoint") && records.optJSONObject(i).has("gradePoint");
        }
        List<String> headers = new ArrayList<>(Arrays.asList("课程号", "课序号", "课程名", "学分", "学时", "成绩"));
        if (letters) {
            headers.add("绩点");
        }
        headers.addAll(graduate ? Arrays.asList("是否学位课", "学年学期", "考核方式")
                : Arrays.asList("课程属性", "学年学期", "特殊课程标志", "替代课程", "考试时间"));
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>成绩</title></head><body>\n")
                .append("<table><tr><td>学生成绩</td></tr></table><table><tr><td>")
                .append(escape(account.optString("name"))).append("</td></tr></table>\n<table>\n<tr>");
        for (String header : headers) {
            page.append("<th>").append(header).append("</th>");
        }
        page.append("</tr>\n");
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.optJSONObject(i);
            List<String> cells = new ArrayList<>(Arrays.asList(r.optString("courseId"), r.optString("courseIdx"),
                    r.optString("name"), String.valueOf(r.optInt("credit")), r.optString("hours"), r.optString("grade")));
            if (letters) {
                cells.add(r.isNull("gradePoint") || !r.has("gradePoint") ? "N/A" : r.optString("gradePoint"));
            }
            cells.addAll(graduate ? Arrays.asList(r.optString("property"), r.optString("term"), "考试")
                    : Arrays.asList(r.optString("property"), r.optString("term"), r.optString("label"),
                    r.optString("alternative"), ""));
            page.append("<tr>");
            for (String cell : cells) {
                page.append("<td>").append(escape(cell)).append("</td>");
            }
            page.append("</tr>\n");
        }
        page.append("</table>\n");
        for (int i = 3; i < (graduate ? 7 : 8); i++) {
            page.append("<table><tr><th>课程号</th><th>课程名</th></tr></table>\n");
        }
        return page.append("</body></html>").toString();
    }

    // ---- learn.tsinghua.edu.cn and learn.cic.tsinghua.edu.cn

    private static JSONObject course(JSONObject account, String courseId) {
        JSONArray courses = array(account, "courses");
        for (int i = 0; i < courses.length(); i++) {
            if (courses.optJSONObject(i).optString("id").equals(courseId)) {
                return courses.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject item(JSONObject course, String list, String id) {
        JSONArray items = array(course, list);
        for (int i = 0; i < items.length(); i++) {
            if (String.valueOf(items.optJSONObject(i).optLong("id")).equals(id)) {
                return items.optJSONObject(i);
            }
        }
        return null;
    }

    String oldLoginFailed() {
        return "<html><body><script>alert(\"用户名或密码错误，登录失败！\");</script></body></html>";
    }

    String oldLoginDone() {
        return "<html><body><script language=\"javascript\">window.location = \"loginteacher_action.jsp\";</script></body></html>";
    }

    String courseList(JSONObject account) {
        String semester = data.optString("semester");
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>\n")
                .append("<table><tr><td class=\"active_on\">").append(escape(semester)).append("</td></tr></table>\n<table>\n");
        JSONArray courses = array(account, "courses");
        for (int i = 0; i < courses.length(); i++) {
            JSONObject c = courses.optJSONObject(i);
            String href = c.optBoolean("old")
                    ? "/MultiLanguage/lesson/student/course_locate.jsp?course_id=" + c.optString("id")
                    : "http://learn.cic.tsinghua.edu.cn/f/student/courseinfo/" + c.optString("id");
            page.append("<tr class=\"").append(i % 2 == 0 ? "info_tr" : "info_tr2").append("\"><td width=\"55%\"><a href=\"")
                    .append(href).append("\">").append(escape(c.optString("name"))).append("(").append(escape(semester))
                    .append(")</a></td><td>").append(array(c, "homework").length()).append("</td></tr>\n");
        }
        return page.append("</table></body></html>").toString();
    }

    String oldNotices(JSONObject account, String courseId) {
        JSONObject course = course(account, courseId);
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><table>\n");
        JSONArray notices = array(course, "notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject n = notices.optJSONObject(i);
            page.append("<tr class=\"").append(i % 2 == 0 ? "tr1" : "tr2").append("\"><td>").append(i + 1)
                    .append("</td><td><a href=\"note_reply.jsp?id=").append(n.optLong("id")).append("&amp;course_id=")
                    .append(courseId).append("\">").append(escape(n.optString("title"))).append("</a></td><td>")
                    .append(escape(n.optString("author"))).append("</td><td>").append(n.optString("date"))
                    .append("</td><td>").append(n.optBoolean("read") ? "已读" : "未读").append("</td></tr>\n");
        }
        // The body is never empty while signed in, even without notices.
        return page.append("</table></body></html>").toString();
    }

    String oldNoticeDetail(JSONObject account, String courseId, String id) {
        JSONObject notice = item(course(account, courseId), "notices", id);
        if (notice == null) {
            return "<html><body>公告不存在</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><table><tr><td class=\"tr_l2\">"
                + escape(notice.optString("title")) + "</td></tr><tr><td class=\"tr_l2\">" + notice.optString("detail")
                + "</td></tr></table></body></html>";
    }

    String oldHomework(JSONObject account, String courseId) {
        JSONObject course = course(account, courseId);
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><table>\n");
        JSONArray homework = array(course, "homework");
        for (int i = 0; i < homework.length(); i++) {
            JSONObject h = homework.optJSONObject(i);
            boolean marked = !h.isNull("mark") || !h.isNull("reply");
            page.append("<tr class=\"").append(i % 2 == 0 ? "tr1" : "tr2").append("\"><td><a href=\"hom_wk_detail.jsp?id=")
                    .append(h.optLong("id")).append("&amp;course_id=").append(courseId).append("\">")
                    .append(escape(h.optString("title"))).append("</a></td><td>").append(h.optString("published"))
                    .append("</td><td>").append(h.optString("deadline")).append("</td><td>")
                    .append(h.optBoolean("submitted") ? "已经提交" : "尚未提交").append("</td><td></td><td>")
                    .append(marked ? "<input type=\"button\" id=\"lookinfo\">" : "<input type=\"button\" id=\"lookinfo\" disabled>")
                    .append("</td></tr>\n");
        }
        return page.append("</table></body></html>").toString();
    }

    String oldHomeworkDetail(JSONObject account, String courseId, String id) {
        JSONObject h = item(course(account, courseId), "homework", id);
        if (h == null) {
            return "<html><body>作业不存在</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><table><tr><td class=\"tr_2\">" + escape(h.optString("title"))
                + "</td></tr><tr><td class=\"tr_2\"><textarea>" + escape(h.optString("detail"))
                + "</textarea></td></tr><tr><td class=\"tr_2\"><a href=\"#\">" + escape(h.optString("attachment"))
                + "</a></td></tr></table></body></html>";
    }

    String oldHomeworkReview(JSONObject account, String courseId, String id) {
        JSONObject h = item(course(account, courseId), "homework", id);
        if (h == null) {
            return "<html><body>作业不存在</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><table><tr><td class=\"tr_1\">作业</td></tr>"
                + "<tr><td class=\"tr_1\">" + escape(h.optString("title")) + "</td></tr><tr><td class=\"tr_1\">"
                + escape(h.isNull("mark") ? "" : h.optString("mark")) + "</td></tr></table><textarea>"
                + escape(h.isNull("reply") ? "" : h.optString("reply")) + "</textarea></body></html>";
    }

    String newNotices(JSONObject account, String courseId) throws JSONException {
        JSONArray records = new JSONArray();
        JSONArray notices = array(course(account, courseId), "notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject n = notices.optJSONObject(i);
            records.put(new JSONObject()
                    .put("courseNotice", new JSONObject().put("courseId", courseId).put("id", n.optLong("id"))
                            .put("title", n.optString("title")).put("detail", n.optString("detail"))
                            .put("regDate", n.optString("date")).put("owner", n.optString("author")))
                    .put("status", n.optBoolean("read") ? "1" : "0"));
        }
        return new JSONObject().put("paginationList", new JSONObject().put("recordList", records)).toString();
    }

    String newHomework(JSONObject account, String courseId) throws JSONException {
        JSONArray results = new JSONArray();
        JSONArray homework = array(course(account, courseId), "homework");
        for (int i = 0; i < homework.length(); i++) {
            JSONObject h = homework.optJSONObject(i);
            JSONObject info = new JSONObject().put("courseId", courseId).put("homewkId", h.optLong("id"))
                    .put("title", h.optString("title"))
                    .put("beginDate", day(h.optString("published"), false)).put("endDate", day(h.optString("deadline"), true));
            // A homework without a body has no "detail" key at all.
            if (h.has("detail")) {
                info.put("detail", h.optString("detail"));
            }
            if (h.has("attachment")) {
                info.put("homewkAffixFilename", h.optString("attachment"));
            }
            JSONObject record = new JSONObject().put("status", h.optBoolean("submitted") ? 1 : 0);
            if (!h.isNull("mark")) {
                record.put("mark", h.optInt("mark"));
            }
            if (!h.isNull("reply")) {
                record.put("replyDetail", h.optString("reply"));
            }
            results.put(new JSONObject().put("courseHomeworkInfo", info).put("courseHomeworkRecord", record));
        }
        return new JSONObject().put("resultList", results).toString();
    }

    // ---- api.studyroom.example

    String library() {
        JSONObject library = data.optJSONObject("library");
        JSONObject result = new JSONObject();
        try {
            for (String area : LIBRARY_AREAS) {
                JSONObject seats = library == null ? null : library.optJSONObject(area);
                if (seats != null) {
                    result.put(area, new JSONObject().put("used", seats.optInt("used")).put("left", seats.optInt("left")));
                }
            }
            return new JSONObject().put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every building's rooms; the data holds one status table, whatever the week asked for. */
    String classrooms() {
        JSONArray buildings = array(data, "classrooms");
        JSONArray result = new JSONArray();
        try {
            for (int i = 0; i < buildings.length(); i++) {
                JSONObject b = buildings.optJSONObject(i);
                result.put(new JSONObject().put("teachingbuilding", b.optString("building"))
                        .put("classrooms", array(b, "rooms")));
            }
            return new JSONObject().put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- weather.51wnl.com and aqicn.org

    private JSONObject weather() {
        JSONObject weather = data.optJSONObject("weather");
        return weather == null ? new JSONObject() : weather;
    }

    String weatherToday() throws JSONException {
        JSONObject w = weather();
        JSONObject info = new JSONObject().put("city", w.optString("city")).put("cityid", w.optString("cityId"))
                .put("temp", w.optString("temp")).put("WD", w.optString("windDirection")).put("WS", w.optString("windScale"))
                .put("SD", w.optString("humidity")).put("WSE", String.valueOf(w.optInt("windLevel")))
                .put("time", w.optString("time")).put("isRadar", "1").put("Radar", "JC_RADAR_AZ9010_JB")
                .put("njd", w.optString("visibility", "暂无实况")).put("qy", w.optString("pressure"));
        return new JSONObject().put("weatherinfo", info).toString();
    }

    String weatherForecast() throws JSONException {
        JSONObject w = weather();
        JSONObject info = new JSONObject().put("city", w.optString("city")).put("cityid", w.optString("cityId"))
                .put("date_y", w.optString("date"));
        JSONArray days = array(w, "forecast");
        for (int i = 0; i < days.length() && i < 6; i++) {
            JSONObject d = days.optJSONObject(i);
            info.put("temp" + (i + 1), d.has("temperature") ? d.optString("temperature")
                    : d.optInt("high") + "℃~" + d.optInt("low") + "℃");
            info.put("weather" + (i + 1), d.optString("weather"));
        }
        return new JSONObject().put("weatherinfo", info).toString();
    }

    String airQuality() throws JSONException {
        JSONArray nearest = new JSONArray();
        JSONArray stations = array(weather(), "stations");
        for (int i = 0; i < stations.length(); i++) {
            JSONObject s = stations.optJSONObject(i);
            nearest.put(new JSONObject().put("nlo", s.optString("name")).put("v", String.valueOf(s.optInt("pm25"))));
        }
        return new JSONObject().put("nearest", nearest).toString();
    }
}
