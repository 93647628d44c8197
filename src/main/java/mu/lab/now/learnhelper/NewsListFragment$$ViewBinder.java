/*
 * Fills the fragment's single RecyclerView field by resource id when bound, casting it to
 * RecyclerView, and unbind sets that field back to null.
 */
package mu.lab.now.learnhelper;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class NewsListFragment$$ViewBinder<T extends mu.lab.now.learnhelper.NewsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_fragment_task_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.task_fragment_task_list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
