/*
 * Binds the fragment's recyclerView field to the task_fragment_task_list view and sets it back to
 * null on unbind, so the field follows the lifetime of the fragment's view.
 */
package mu.lab.now.learnhelper;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class HomeworkListFragment$$ViewBinder<T extends HomeworkListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_fragment_task_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.task_fragment_task_list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
