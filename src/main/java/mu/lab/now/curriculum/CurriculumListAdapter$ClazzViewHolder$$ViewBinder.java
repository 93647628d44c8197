/*
 * Binds a curriculum row's name, session, venue, duration and row layout views into a
 * ClazzViewHolder, and routes clicks on the row layout to its onClick. unbind sets the five fields
 * to null.
 */
package mu.lab.now.curriculum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mu.lab.now.R;

public class CurriculumListAdapter$ClazzViewHolder$$ViewBinder<T extends mu.lab.now.curriculum.CurriculumListAdapter.ClazzViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseView'");
    target.courseView = finder.castView(view, R.id.course_name, "field 'courseView'");
    view = finder.findRequiredView(source, R.id.class_session, "field 'sessionView'");
    target.sessionView = finder.castView(view, R.id.class_session, "field 'sessionView'");
    view = finder.findRequiredView(source, R.id.course_venue, "field 'courseVenueView'");
    target.courseVenueView = finder.castView(view, R.id.course_venue, "field 'courseVenueView'");
    view = finder.findRequiredView(source, R.id.class_duration, "field 'durationView'");
    target.durationView = finder.castView(view, R.id.class_duration, "field 'durationView'");
    view = finder.findRequiredView(source, R.id.course_layout, "field 'courseLayout' and method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives in the same frame as the one before, so
    // a quick double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The listener is set on the found view before the cast. It stays on the view after unbind,
    // which clears only the field.
    target.courseLayout = finder.castView(view, R.id.course_layout, "field 'courseLayout'");
  }

  @Override public void unbind(T target) {
    target.courseView = null;
    target.sessionView = null;
    target.courseVenueView = null;
    target.durationView = null;
    target.courseLayout = null;
  }
}
