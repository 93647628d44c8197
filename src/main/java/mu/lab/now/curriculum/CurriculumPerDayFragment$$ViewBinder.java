/*
 * Connects CurriculumPerDayFragment's recyclerView field to the view with id curriculum_list
 * inside source, and clears the field again on unbind.
 */
package mu.lab.now.curriculum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class CurriculumPerDayFragment$$ViewBinder<T extends CurriculumPerDayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted field name goes
    // into that error.
    view = finder.findRequiredView(source, R.id.curriculum_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.curriculum_list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Nulling the field stops the fragment from holding the list view after its view is torn down.
    target.recyclerView = null;
  }
}
