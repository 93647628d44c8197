/*
 * Fills the homework row holder's five view fields from the row by id and clears all five again on
 * unbind, so the holder drops its view references. The container is stored as a plain View, and
 * the title, date, status and brief views are cast to the declared types of their fields.
 */
package mu.lab.now.learnhelper;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class HomeworkListAdapter$HomeworkViewHolder$$ViewBinder<T extends HomeworkListAdapter.HomeworkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mContainer needs no cast because its field is declared as View; every other lookup casts to
    // its field's type, so each id must point to a view of the matching kind.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = view;
    view = finder.findRequiredView(source, R.id.noticeTitle, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.noticeTitle, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.noticeDate, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.noticeDate, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.noticeStatus, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.noticeStatus, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.noticeDetailBrief, "field 'briefView'");
    target.briefView = finder.castView(view, R.id.noticeDetailBrief, "field 'briefView'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.titleView = null;
    target.dateView = null;
    target.statusView = null;
    target.briefView = null;
  }
}
