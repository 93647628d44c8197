/*
 * Binds the study-room list item's sticky bar, image, name text, favorite button and swipe layout
 * to a view holder by view id, and unbind() clears all five.
 */
package mu.lab.now.studyroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tubb.smrv.SwipeMenuLayout;

import mu.lab.now.R;

public class StudyRoomListAdapter$StudyRoomViewHolder$$ViewBinder<T extends mu.lab.now.studyroom.StudyRoomListAdapter.StudyRoomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sticky_bar, "field 'stickyBar'");
    // The sticky bar is assigned as a plain View, so no cast is needed, while the other fields go
    // through castView, which checks the view against each field's type.
    target.stickyBar = view;
    view = finder.findRequiredView(source, R.id.study_room_image, "field 'studyRoomImage'");
    target.studyRoomImage = finder.castView(view, R.id.study_room_image, "field 'studyRoomImage'");
    view = finder.findRequiredView(source, R.id.tb_name_tv, "field 'tbNameTv'");
    target.tbNameTv = finder.castView(view, R.id.tb_name_tv, "field 'tbNameTv'");
    view = finder.findRequiredView(source, R.id.favorite_btn, "field 'favoriteBtn'");
    target.favoriteBtn = finder.castView(view, R.id.favorite_btn, "field 'favoriteBtn'");
    // The swipe layout is found by id R.id.sml and stored in swipeView.
    view = finder.findRequiredView(source, R.id.sml, "field 'swipeView'");
    target.swipeView = finder.castView(view, R.id.sml, "field 'swipeView'");
  }

  @Override
  public void unbind(T target) {
    target.stickyBar = null;
    target.studyRoomImage = null;
    target.tbNameTv = null;
    target.favoriteBtn = null;
    target.swipeView = null;
  }
}
