/*
 * Assigns the three TextViews of a CourseListAdapter.ViewHolder by id, finding each one as a
 * required view and casting it to the field's type. The field name in quotes goes to the finder
 * for its error message. unbind sets all three fields back to null.
 */
package mu.lab.now.learnhelper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class CourseListAdapter$ViewHolder$$ViewBinder<T extends CourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.courseName = finder.castView((View) finder.findRequiredView(source, R.id.course_name, "field 'courseName'"), R.id.course_name, "field 'courseName'");
    target.courseUnread = finder.castView((View) finder.findRequiredView(source, R.id.unread_notice_number, "field 'courseUnread'"), R.id.unread_notice_number, "field 'courseUnread'");
    target.courseUnfinished = finder.castView((View) finder.findRequiredView(source, R.id.unfinished_homework_number, "field 'courseUnfinished'"), R.id.unfinished_homework_number, "field 'courseUnfinished'");
  }

  @Override
  public void unbind(T target) {
    target.courseName = null;
    target.courseUnread = null;
    target.courseUnfinished = null;
  }
}
