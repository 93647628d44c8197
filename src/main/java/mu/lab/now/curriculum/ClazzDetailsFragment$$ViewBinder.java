/*
 * Copies the eight label and row views of the class details layout into a ClazzDetailsFragment's
 * fields, and unbind clears them again. bind finds each id in source and casts it to the field's
 * type, and a missing id fails with the quoted field name. unbind sets all eight fields to null,
 * and ClazzDetailsFragment reaches it through ButterKnife.unbind in onDestroyView, so the fragment
 * keeps no views once its view is gone.
 */
package mu.lab.now.curriculum;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class ClazzDetailsFragment$$ViewBinder<T extends mu.lab.now.curriculum.ClazzDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the custom view that onCreateDialog inflates and passes to ButterKnife.bind. Each
   * label and its row are bound in pairs, and if any id is missing, binding stops with an error
   * that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_text, "field 'teacherText'");
    target.teacherText = finder.castView(view, R.id.teacher_text, "field 'teacherText'");
    view = finder.findRequiredView(source, R.id.teacher_content, "field 'teacherContent'");
    target.teacherContent = finder.castView(view, R.id.teacher_content, "field 'teacherContent'");
    view = finder.findRequiredView(source, R.id.course_venue_text, "field 'courseVenueText'");
    target.courseVenueText = finder.castView(view, R.id.course_venue_text, "field 'courseVenueText'");
    view = finder.findRequiredView(source, R.id.venue_content, "field 'venueContent'");
    target.venueContent = finder.castView(view, R.id.venue_content, "field 'venueContent'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.type_text, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.type_content, "field 'typeContent'");
    target.typeContent = finder.castView(view, R.id.type_content, "field 'typeContent'");
    view = finder.findRequiredView(source, R.id.weeks_text, "field 'weeksText'");
    target.weeksText = finder.castView(view, R.id.weeks_text, "field 'weeksText'");
    view = finder.findRequiredView(source, R.id.weeks_content, "field 'weeksContent'");
    target.weeksContent = finder.castView(view, R.id.weeks_content, "field 'weeksContent'");
  }

  @Override public void unbind(T target) {
    target.teacherText = null;
    target.teacherContent = null;
    target.courseVenueText = null;
    target.venueContent = null;
    target.typeText = null;
    target.typeContent = null;
    target.weeksText = null;
    target.weeksContent = null;
  }
}
