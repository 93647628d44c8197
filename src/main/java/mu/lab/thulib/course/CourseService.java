/*
 * Scrapes course lists, notices and homework from two web-learning sites: an older HTML site
 * reached by a username and password form login, and a newer JSON site reached with a roaming
 * ticket from the Authenticator. Each fetch method sends a GET through an injected OkHttpClient
 * and passes the body to a static parse method, so parsing can run without a network. The current
 * flag that parseCourses sets on each CourseSummary decides which site getNotices and getHomeworks
 * query. The login methods return nothing and store no state in this class, and the fetch methods
 * assume a login has already happened.
 */
package mu.lab.thulib.course;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import mu.lab.log.Logger;
import mu.lab.thulib.UnexpectedResponseError;
import mu.lab.thulib.auth.AccountMissingException;
import mu.lab.thulib.auth.Authenticator;
import mu.lab.thulib.auth.CredentialErrorException;
import mu.lab.thulib.auth.TicketException;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.model.CourseSummary;
import mu.lab.thulib.model.Homework;
import mu.lab.thulib.model.Notice;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * This class gathers course information, notices and homework.
 */
public class CourseService {
	/**
	 * Log tag used by every warning and debug message in this class.
	 */
	static final String TAG = CourseService.class.getCanonicalName();

	/**
	 * Client for almost every request; it is filled by field injection after construction, so it
	 * is null until injectMembers runs.
	 */
	@Inject
	@Named("default")
    OkHttpClient defaultClient;
	/**
	 * Second client, used only by fetchOldNotices; its settings come from whatever binding carries
	 * this name.
	 */
	@Inject
	@Named("read-timeout")
	OkHttpClient readTimeoutClient;
	/**
	 * Supplies the roaming ticket for loginViaRoaming.
	 */
	@Inject
	Authenticator authenticator;

	/**
	 * Empty on purpose: all three fields are set afterwards by CourseServiceMembersInjector.
	 */
	@Inject
	CourseService() {

	}

	/**
	 * Test whether course information session has expired.
	 *
	 * @return true if the session has expired or the request failed
	 */
	protected boolean isSessionExpired() {
		// Starts as true so that an IOException leaves the answer as expired.
		boolean sessionExpired = true;
		try {
			Request request = new Request.Builder()
					.url("http://learn.tsinghua.edu.cn/MultiLanguage/lesson/student/MyCourse.jsp?language=cn")
					.get()
					.build();
			// An empty course page is the expiry sign, the same test listCourses applies.
			sessionExpired = defaultClient.newCall(request).execute().body().string().isEmpty();
		} catch (IOException e) {
			// do nothing
		}
		return sessionExpired;
	}

	/**
	 * Posts the credentials to the older site's login form and returns normally only when the
	 * reply contains the redirect script to the login action page.
	 */
	protected void loginOldWebLearn(@NonNull User user) throws IOException {
		// Missing credentials fail before any network call is made.
		if (user.username == null || user.password == null) { throw new AccountMissingException(); }

		FormBody requestBody = new FormBody.Builder()
				.add("userid", user.username)
				.add("userpass", user.password)
				.build();
		Request request = new Request.Builder()
				.url("https://learn.tsinghua.edu.cn/MultiLanguage/lesson/teacher/loginteacher.jsp")
				.post(requestBody)
				.build();
		String response = defaultClient.newCall(request).execute().body().string();
		// The bad-credential marker is checked first, so a wrong password raises
		// CredentialErrorException and not UnexpectedResponseError.
		if (response.contains("用户名或密码错误")) {
			Logger.debug(TAG, "loginOldWebLearn 用户名或密码错误");
			throw new CredentialErrorException();
		}
		// Any other reply, including an empty one, is logged and reported with the full body
		// attached.
		if (!response.contains("window.location = \"loginteacher_action.jsp\";")) {
			Logger.debug(TAG, "loginOldWebLearn unknown response:\n" + response);
			throw new UnexpectedResponseError("loginOldWebLearn", response);
		}
	}

	/**
	 * Exchanges a ticket from the Authenticator for access to the newer site, passing it as the
	 * ticket query parameter.
	 */
	protected void loginViaRoaming() throws IOException {
		String ticket = authenticator.fetchTicket("WLXT", "0_0_0_0");

		// enter web learn with the roaming ticket
		Request request = new Request.Builder()
				.url("http://learn.cic.tsinghua.edu.cn/j_spring_security_thauth_roaming_entry?status=SUCCESS&ticket=" + ticket)
				.get()
				.build();
		// The body is read and ignored, so a failed entry shows up only as an IOException here or
		// in later fetches.
		defaultClient.newCall(request).execute().body().string();
	}

	@SuppressWarnings("SpellCheckingInspection")
	protected List<CourseSummary> listCourses() throws IOException {
	    Request request = new Request.Builder()
				.url("http://learn.tsinghua.edu.cn/MultiLanguage/lesson/student/MyCourse.jsp?language=cn")
				.get()
				.build();
		String response = defaultClient.newCall(request).execute().body().string();
		// An empty page raises an EXPIRED TicketException instead of returning an empty list.
		if (response.isEmpty()) { throw new TicketException(TicketException.TicketError.EXPIRED); }

		return parseCourses(response);
	}

	@NonNull
	@SuppressWarnings("SpellCheckingInspection")
	protected static List<CourseSummary> parseCourses(String response) {
		Document doc = Jsoup.parse(response);
		// The semester label from the active tab is later used to cut the course name out of each
		// row's text.
		String semesterName = doc.select("td.active_on").text();

		// contain course list
		List<CourseSummary> courseSummaries = new ArrayList<>();
		// reference to division what contain course list
		Elements courseElementList = doc.select(
				"tr.info_tr>td[width=\"55%\"], tr.info_tr2>td[width=\"55%\"]");
		// relative links (old web learn) carry the course id after `=`,
		// absolute links (new web learn) carry it as the last path segment
		for (int i = 0; i < courseElementList.size(); i++) {
			String string = courseElementList.get(i).text();
			// The name is the text before the semester label, minus the one separator before it;
			// for example "Calculus(2) 2016-Spring" with the label at index 12 gives substring(0,
			// 11) = "Calculus(2)".
			String courseName = string.substring(0, string.indexOf(semesterName) - 1);

			String subhref = courseElementList.get(i).select("a").attr("href");
			// A link without "http" is relative: the id is everything after the first '=', for
			// example "x.jsp?course_id=123" gives "123", and current is true, so later calls go to
			// the older site.
			if (subhref.indexOf("http") == -1) {
				String courseId = subhref.substring(subhref.indexOf('=') + 1);
				courseSummaries.add(new CourseSummary(courseId, courseName, true));
			} else {
				// An absolute link gives its last path segment as the id, and current is false, so
				// later calls go to the newer site.
				String[] array = subhref.split("/");
				String courseId = array[array.length - 1];
				courseSummaries.add(new CourseSummary(courseId, courseName, false));
			}
		}
		return courseSummaries;
	}

	protected List<Notice> getNotices(CourseSummary course) throws IOException {
		// The choice follows the flag that parseCourses derived from the link shape.
		return course.current ? fetchOldNotices(course) : fetchNewNotices(course);
	}

	protected List<Notice> fetchOldNotices(CourseSummary course) throws IOException {
	    Request request = new Request.Builder()
				.url("http://learn.tsinghua.edu.cn/MultiLanguage/public/bbs/getnoteid_student.jsp?course_id=" + course.courseId)
				.get()
				.build();
		// This is the only request that uses readTimeoutClient.
		String response = readTimeoutClient.newCall(request).execute().body().string();
		// Uses the same empty-body expiry test as listCourses.
		if (response.isEmpty()) { throw new TicketException(TicketException.TicketError.EXPIRED); }

		return parseOldNotices(response);
	}

	@SuppressWarnings("SpellCheckingInspection")
	@NonNull
	protected static List<Notice> parseOldNotices(String responseOld) {
		List<Notice> noticeSummaryList = new ArrayList<>();
		Document doc = Jsoup.parse(responseOld);
		Elements noticeElementList = doc.select("tr.tr1, tr.tr2");
		Pattern pattern = Pattern.compile("[\\d]+");
		// The course id comes from the first link that contains a second number and is reused for
		// all later rows; rows before that point get null.
		String thisCourseId = null;

		for (int i = 0; i < noticeElementList.size(); i++) {
			Elements items = noticeElementList.get(i).select("td");
			if (items.size() < 5) {
				Logger.warn(TAG, "getNoticeFromOld with notice column size < 5");
				continue;
			}
			String subhref = items.get(1).select("a").attr("href");
			String subject = items.get(1).select("a").text();

			Matcher matcher = pattern.matcher(subhref);
			long thisNoticeId = 0;

			// the first number in the link is the notice id, the second one the course id
			if (matcher.find()) { thisNoticeId = Integer.parseInt(matcher.group()); }
			// This second find resumes after the first match, so it takes the second number, and
			// only while no course id has been found yet.
			if (thisCourseId == null && matcher.find()) { thisCourseId = matcher.group(); }

			String taId = items.get(2).html();
			String stringDate = items.get(3).html();
			// A notice counts as read only when cell 4 equals the read marker text exactly.
			boolean read = items.get(4).html().equals("已读");

			// A new formatter is made for each row; each date is read as midnight GMT+8 on that
			// day.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			Date date = null;
			try {
				date = formatter.parse(stringDate);
			} catch (ParseException e) {
				// A bad date is logged, and the notice is still added with a null date.
				Logger.warn(TAG, "getNoticeDetail parse", e);
			}

			// Each notice gets its own nameless CourseSummary that carries the shared id.
			noticeSummaryList.add(new Notice(new CourseSummary(thisCourseId, null, true), thisNoticeId, subject, date, taId, read));
		}

		return noticeSummaryList;
	}

	// get the list of new web learn's notices
	protected List<Notice> fetchNewNotices(CourseSummary courseSummary) throws IOException {
	    // A single request asks for page 1 with a page size of 500, so any notices past the first
	    // 500 are not fetched.
	    Request request = new Request.Builder()
				.url("http://learn.cic.tsinghua.edu.cn/b/myCourse/notice/listForStudent/" + courseSummary.courseId + "?currentPage=1&pageSize=500")
				.get()
				.build();
		String json = defaultClient.newCall(request).execute().body().string();

		List<Notice> noticeSummaryList;
		try {
			noticeSummaryList = parseNewNotices(json);
		} catch (JSONException e) {
			Logger.warn(TAG, "getNoticeFromNew json", e);
			throw new UnexpectedResponseError("getNoticeFromNew: " + courseSummary.courseId + "(" + courseSummary.courseName + ")", e);
		}
		return noticeSummaryList;
	}

	@NonNull
	protected static List<Notice> parseNewNotices(String json) throws JSONException {
		List<Notice> noticeSummaryList = new ArrayList<>();

		JSONObject noticesJson = new JSONObject(json);

		JSONObject paginationList = noticesJson.getJSONObject("paginationList");
		JSONArray recordList = paginationList.getJSONArray("recordList");

		for (int j = 0; j < recordList.length(); j++) {
			String subject, content, stringDate, taId;

			JSONObject object = recordList.getJSONObject(j);
			JSONObject notice = object.getJSONObject("courseNotice");

			String thisCourseId = notice.getString("courseId");

			long thisNoticeId = notice.getLong("id");
			subject = notice.getString("title");
			content = notice.getString("detail");
			stringDate = notice.getString("regDate");
			taId = notice.getString("owner");

			Date date = null;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			try {
				date = formatter.parse(stringDate);
			} catch (ParseException e) {
				Logger.warn(TAG, "getNoticeFromNew parse", e);
			}

			// A notice counts as read only when status is present, not null and starts with "1";
			// "1" counts, while null or "0" do not.
			boolean status = !object.isNull("status") && object.getString("status").startsWith("1");
			// Unlike the older site, this path also stores the notice body in the Notice.
			noticeSummaryList.add(new Notice(new CourseSummary(thisCourseId, null, false), thisNoticeId, subject, content, date, taId, status));
		}

		return noticeSummaryList;
	}

	/**
	 * Builds the older site's notice reply page from the notice id and course id; bbs_type is a
	 * fixed percent-encoded value.
	 */
	protected String getNoticeDetail(String courseId, long thisNoticeId) throws IOException {
		Request request = new Request.Builder()
				.url("http://learn.tsinghua.edu.cn/MultiLanguage/public/bbs/note_reply.jsp?bbs_type=%E8%AF%BE%E7%A8%8B%E5%85%AC%E5%91%8A&id=" + thisNoticeId + "&course_id=" + courseId)
				.get()
				.build();
		String response = defaultClient.newCall(request).execute().body().string();
		return parseNoticeDetail(response);
	}

	protected static String parseNoticeDetail(String response) {
		String content;
		Document doc = Jsoup.parse(response);
		Elements contentList = doc.select("td.tr_l2");
		// The body is the HTML of the second td.tr_l2 cell; with fewer than two cells the method
		// returns null and does not throw.
		if (contentList.size() < 2) {
			Logger.warn(TAG, "getNoticeDetail with content size < 2");
			content = null;
		} else {
			content = contentList.get(1).html();
		}
		return content;
	}

	protected List<Homework> getHomeworks(CourseSummary course) throws IOException {
		return course.current ? fetchOldHomeworks(course) : fetchNewHomeworks(course);
	}

	protected List<Homework> fetchOldHomeworks(CourseSummary course) throws IOException {
	    Request request = new Request.Builder()
				.url("http://learn.tsinghua.edu.cn/MultiLanguage/lesson/student/hom_wk_brw.jsp?course_id=" + course.courseId)
				.get()
				.build();
		// No expiry check runs here, so an empty body parses to no rows and yields an empty list.
		String response = defaultClient.newCall(request).execute().body().string();

		return parseOldHomeworks(response);
	}

	@NonNull
	protected static List<Homework> parseOldHomeworks(String response) {
		List<Homework> homeworkList = new ArrayList<>();
		Document doc = Jsoup.parse(response);
		Elements homeworkTemp = doc.select("tr.tr2, tr.tr1");
		// The empty string, not null, means no course id yet; rows before the first link with two
		// numbers keep the empty id.
		String thisCourseId = "";
		Pattern pattern = Pattern.compile("[\\d]+");

		for (int i = 0; i < homeworkTemp.size(); i++) {
			Homework homework = new Homework();
			Elements elementList = homeworkTemp.get(i).select("td");

			if (elementList.size() < 6) {
				Logger.warn(TAG, "getHomeworkListFromOld with homework content size < 6");
				continue;
			}

			String subhref = elementList.get(0).select("a").attr("href");
			Matcher matcher = pattern.matcher(subhref);
			// As with notices, the first number in the link is the homework id and the second is
			// the course id.
			if (matcher.find()) { homework.id = Integer.parseInt(matcher.group()); }
			if ("".equals(thisCourseId) && matcher.find()) { thisCourseId = matcher.group(); }
			homework.course = new CourseSummary(thisCourseId, null, true);
			homework.title = elementList.get(0).text();

			String openDate = elementList.get(1).html();
			String dueDate = elementList.get(2).html();

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			SimpleDateFormat formatterFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			formatterFull.setTimeZone(TimeZone.getTimeZone("GMT+8"));

			try {
				homework.date = formatter.parse(openDate);
				// The deadline is the last second of the due day at GMT+8; because both parses
				// share one try, a bad open date also leaves the deadline unset.
				homework.deadline = formatterFull.parse(dueDate + " 23:59:59");
			} catch (ParseException e) {
				Logger.warn(TAG, "getHomeworkListFromOld parse", e);
			}

			// read means submitted, matched against either the Chinese or the English status text.
			homework.read = elementList.get(3).html().equals("已经提交")
					|| elementList.get(3).html().equals("Have been submitted.");
			// hasAttr is false on an empty selection, so marked is also true when there is no
			// #lookinfo element at all.
			homework.marked = !elementList.get(5).select("#lookinfo").hasAttr("disabled");
			homeworkList.add(homework);
		}
		return homeworkList;
	}

	protected String[] getHomeworkDetail(String courseId, long homeworkId) throws IOException {
	    Request request = new Request.Builder()
				.url("http://learn.tsinghua.edu.cn/MultiLanguage/lesson/student/hom_wk_detail.jsp?id=" + homeworkId + "&course_id=" + courseId)
				.get()
				.build();
		String response = defaultClient.newCall(request).execute().body().string();

		return parseHomeworkDetail(response);
	}

	protected static String[] parseHomeworkDetail(String response) {
		String content;
		String fileName;
		// Holds {content, attachment file name}; both entries stay null when the page has fewer
		// than three td.tr_2 cells.
		String[] homeworkDetail = new String[2];

		Document doc = Jsoup.parse(response);
		Elements homeworkTemp = doc.select("td.tr_2");

		if (homeworkTemp.size() < 3) {
			Logger.warn(TAG, "getHomeworkDetail with content size < 3");
		} else {
			content = homeworkTemp.get(1).select("textarea").html();
			fileName = homeworkTemp.get(2).select("a").html();
			homeworkDetail[0] = content;
			homeworkDetail[1] = fileName;
		}

		return homeworkDetail;
	}

	protected String[] getHomeworkReview(String courseId, long homeworkId) throws IOException {
	    Request request = new Request.Builder()
				.url("http://learn.tsinghua.edu.cn/MultiLanguage/lesson/student/hom_wk_view.jsp?id=" + homeworkId + "&course_id=" + courseId)
				.get()
				.build();
		String response = defaultClient.newCall(request).execute().body().string();
		return parseHomeworkReview(response);
	}

	protected static String[] parseHomeworkReview(String response) {
		// Holds {third td.tr_1 cell, text of every textarea on the page}; both entries stay null
		// when there are fewer than three td.tr_1 cells.
		String[] homeworkReview = new String[2];
		Document doc = Jsoup.parse(response);
		Elements reviewList = doc.select("td.tr_1");
		if (reviewList.size() < 3) {
			Logger.warn(TAG, "getHomeworkReview with doc td.tr_1 size < 3");
		} else {
			homeworkReview[0] = doc.select("td.tr_1").get(2).html();
			homeworkReview[1] = doc.select("textarea").html();
		}
		return homeworkReview;
	}

	protected List<Homework> fetchNewHomeworks(CourseSummary courseSummary) throws IOException {
		// The current time in the _ parameter makes each URL unique, so a cached list is never
		// served.
		long timestamp = System.currentTimeMillis();
		Request request = new Request.Builder()
				.url("http://learn.cic.tsinghua.edu.cn/b/myCourse/homework/list4Student/" + courseSummary.courseId + "/0?_=" + timestamp)
				.get()
				.build();
		String json = defaultClient.newCall(request).execute().body().string();

		try {
			return parseNewHomeworks(json);
		} catch (JSONException e) {
			// A malformed body becomes UnexpectedResponseError that names the course id and name,
			// with no log entry first.
			throw new UnexpectedResponseError("getHomeworkListFromNew: " + courseSummary.courseId + "(" + courseSummary.courseName + ")", e);
		}
	}

	@NonNull
	protected static List<Homework> parseNewHomeworks(String json) throws JSONException {
		List<Homework> homeworkList = new ArrayList<>();

		JSONObject homeworkJson = new JSONObject(json);

		JSONArray resultList = homeworkJson.getJSONArray("resultList");

		for (int j = 0; j < resultList.length(); j++) {
			Homework homework = new Homework();

			JSONObject object = resultList.getJSONObject(j);
			JSONObject courseHomeworkInfo = object.getJSONObject("courseHomeworkInfo");

			String thisCourseId = courseHomeworkInfo.getString("courseId");
			homework.course = new CourseSummary(thisCourseId, null, false);

			homework.id = courseHomeworkInfo.getInt("homewkId");
			homework.title = courseHomeworkInfo.getString("title");

			// if have no detail, then null
			homework.content = courseHomeworkInfo.optString("detail", null);

			// beginDate and endDate are epoch milliseconds and are copied directly into Date.
			long openDateLong = courseHomeworkInfo.getLong("beginDate");
			long dueDateLong = courseHomeworkInfo.getLong("endDate");

			Date date = new Date();
			date.setTime(openDateLong);
			homework.date = date;

			Date dueDate = new Date();
			dueDate.setTime(dueDateLong);
			homework.deadline = dueDate;

			// if have no attachment, then null
			homework.filename = courseHomeworkInfo.optString("homewkAffixFilename", null);

			JSONObject courseHomeworkRecord = object.getJSONObject("courseHomeworkRecord");

			int hasRead = courseHomeworkRecord.getInt("status");
			// Any nonzero status counts as read; otherwise read keeps the default set by Homework.
			if (hasRead != 0) {
				homework.read = true;
			}

			if (courseHomeworkRecord.isNull("mark")) {
				homework.mark = null;
			} else {
				// The numeric mark is stored as a decimal string, for example 95 becomes "95";
				// either a mark or a reply detail sets marked.
				homework.mark = Integer.toString(courseHomeworkRecord.getInt("mark"));
				homework.marked = true;
			}

			if (courseHomeworkRecord.isNull("replyDetail")) {
				homework.replyDetail = null;
			} else {
				homework.replyDetail = courseHomeworkRecord.getString("replyDetail");
				homework.marked = true;
			}
			homeworkList.add(homework);
		}

		return homeworkList;
	}
}
