/*
 * Binds the toolbar and the SwipeMenuRecyclerView of the building list screen to the activity's
 * fields by id, casting each view to its field's type and naming the field if an id is missing.
 * unbind sets both references to null.
 */
package mu.lab.now.studyroom;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class StudyRoomActivity$$ViewBinder<T extends mu.lab.now.studyroom.StudyRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
