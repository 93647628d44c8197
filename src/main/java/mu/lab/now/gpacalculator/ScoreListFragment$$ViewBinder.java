/*
 * Binds and clears a ScoreListFragment's RecyclerView. bind looks up the view with id gpaScoreList
 * in the source, fails if it is absent, and casts it into mList. unbind sets mList back to null.
 */
package mu.lab.now.gpacalculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class ScoreListFragment$$ViewBinder<T extends ScoreListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpaScoreList, "field 'mList'");
    target.mList = finder.castView(view, R.id.gpaScoreList, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
  }
}
