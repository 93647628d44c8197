/*
 * Connects a GPA list row to its holder. bind looks up the term view and the two score text views
 * by id and casts them into the holder's fields. It also attaches a click listener to the row
 * container that calls the holder's onClick. unbind clears the three text fields.
 */
package mu.lab.now.gpacalculator;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mu.lab.now.R;

public class GpaListAdapter$ViewHolder$$ViewBinder<T extends GpaListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpa_term, "field 'gpaTerm'");
    target.gpaTerm = finder.castView(view, R.id.gpa_term, "field 'gpaTerm'");
    view = finder.findRequiredView(source, R.id.gpa_HundredScore, "field 'gpaHundredScore'");
    target.gpaHundredScore = finder.castView(view, R.id.gpa_HundredScore, "field 'gpaHundredScore'");
    view = finder.findRequiredView(source, R.id.gpa_HierarchyScore, "field 'gpaHierarchyScore'");
    target.gpaHierarchyScore = finder.castView(view, R.id.gpa_HierarchyScore, "field 'gpaHierarchyScore'");
    view = finder.findRequiredView(source, R.id.gpa_list_container, "method 'onClick'");
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.gpaTerm = null;
    target.gpaHundredScore = null;
    target.gpaHierarchyScore = null;
  }
}
