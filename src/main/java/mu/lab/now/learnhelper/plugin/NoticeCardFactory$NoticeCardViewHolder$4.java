package mu.lab.now.learnhelper.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.thulib.learnhelper.entity.Notice;

/**
 * Opens CourseDetailActivity for the card's course, taken from its first notice. The extra key
 * here differs from the one the notice listeners use.
 */
class NoticeCardFactory$NoticeCardViewHolder$4 implements View.OnClickListener {
    final NoticeCardFactory$NoticeCardViewHolder me;
    final Notice n1;

    NoticeCardFactory$NoticeCardViewHolder$4(NoticeCardFactory$NoticeCardViewHolder noticeCardViewHolder, Notice notice) {
        me = noticeCardViewHolder;
        n1 = notice;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("CourseDetailActivity.Course_ID", n1.course.id);

        // The context comes from the holder's item view, not from the clicked view.
        Context context = me.itemView.getContext();
        intent.setClass(context, CourseDetailActivity.class);
        context.startActivity(intent);
    }
}
