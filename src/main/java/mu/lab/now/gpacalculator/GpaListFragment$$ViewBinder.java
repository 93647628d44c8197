/*
 * Looks up the result RecyclerView by id in source, casts it and stores it in the fragment's mList
 * field, failing if the view is absent; unbind sets mList back to null.
 */
package mu.lab.now.gpacalculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class GpaListFragment$$ViewBinder<T extends GpaListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpaResultList, "field 'mList'");
    target.mList = finder.castView(view, R.id.gpaResultList, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
  }
}
