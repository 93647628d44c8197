/*
 * Fills the five view fields of a NewsListAdapter.NewsViewHolder from its row view by resource id,
 * and unbind sets them back to null. The container is stored as a plain View without castView,
 * because its field is declared as View. The other four are cast to their field types: one
 * ImageView and three TextViews.
 */
package mu.lab.now.learnhelper;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class NewsListAdapter$NewsViewHolder$$ViewBinder<T extends mu.lab.now.learnhelper.NewsListAdapter.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    // No cast is needed since the target field type is View itself.
    target.mContainer = view;
    view = finder.findRequiredView(source, R.id.news_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.news_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.news_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.news_publish_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.news_publish_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.news_detail, "field 'briefView'");
    target.briefView = finder.castView(view, R.id.news_detail, "field 'briefView'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.iconView = null;
    target.titleView = null;
    target.dateView = null;
    target.briefView = null;
  }
}
