/*
 * Binds the five views of an unscheduled-course row to a view holder's fields by id within source:
 * the course name, teacher, venue and type texts, and the enclosing LinearLayout. On unbind, all
 * five are set to null.
 */
package mu.lab.now.curriculum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class UnscheduledCoursesAdapter$UnscheduledCoursesViewHolder$$ViewBinder<T extends UnscheduledCoursesAdapter.UnscheduledCoursesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws if its id is missing from source, naming the quoted field
    // in the message.
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.teacher_text, "field 'teacherText'");
    target.teacherText = finder.castView(view, R.id.teacher_text, "field 'teacherText'");
    view = finder.findRequiredView(source, R.id.course_venue_text, "field 'courseVenueText'");
    target.courseVenueText = finder.castView(view, R.id.course_venue_text, "field 'courseVenueText'");
    view = finder.findRequiredView(source, R.id.course_type_text, "field 'courseTypeText'");
    target.courseTypeText = finder.castView(view, R.id.course_type_text, "field 'courseTypeText'");
    view = finder.findRequiredView(source, R.id.course_linear_layout, "field 'courseContainer'");
    // This container is the view that gets the click listener in
    // UnscheduledCoursesViewHolder.bind.
    target.courseContainer = finder.castView(view, R.id.course_linear_layout, "field 'courseContainer'");
  }

  /**
   * Clearing the fields drops the holder's references to its row views.
   */
  @Override public void unbind(T target) {
    target.courseName = null;
    target.teacherText = null;
    target.courseVenueText = null;
    target.courseTypeText = null;
    target.courseContainer = null;
  }
}
