/*
 * Connects a course score row to its holder. bind looks up the course name, score and term text
 * views by id and casts them into the holder's fields. It also attaches a debouncing click
 * listener to the row container that forwards the clicked view to the holder's onClick. unbind
 * clears the three text fields.
 */
package mu.lab.now.gpacalculator;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mu.lab.now.R;

public class ScoreListAdapter$ViewHolder$$ViewBinder<T extends ScoreListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpa_courseName, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.gpa_courseName, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.gpa_courseScore, "field 'courseScore'");
    target.courseScore = finder.castView(view, R.id.gpa_courseScore, "field 'courseScore'");
    view = finder.findRequiredView(source, R.id.gpa_courseTerm, "field 'courseTerm'");
    target.courseTerm = finder.castView(view, R.id.gpa_courseTerm, "field 'courseTerm'");
    view = finder.findRequiredView(source, R.id.gpa_score_list_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked container is passed through, though the holder's onClick uses only its
        // stored record and context.
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.courseName = null;
    target.courseScore = null;
    target.courseTerm = null;
  }
}
