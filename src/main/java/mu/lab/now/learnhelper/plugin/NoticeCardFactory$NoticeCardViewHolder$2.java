package mu.lab.now.learnhelper.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import mu.lab.now.learnhelper.NoticeDetailActivity;
import mu.lab.thulib.learnhelper.entity.Notice;

/**
 * Opens NoticeDetailActivity for the second notice on a card. The receiving activity must read the
 * same extra keys, "CourseId" and "NoticeId". notice.course must be non-null.
 */
class NoticeCardFactory$NoticeCardViewHolder$2 implements View.OnClickListener {
    final NoticeCardFactory$NoticeCardViewHolder noticeCardViewHolder;
    final Notice notice;

    NoticeCardFactory$NoticeCardViewHolder$2(NoticeCardFactory$NoticeCardViewHolder noticeCardViewHolder, Notice notice) {
        this.noticeCardViewHolder = noticeCardViewHolder;
        this.notice = notice;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("CourseId", this.notice.course.id);
        intent.putExtra("NoticeId", this.notice.id);

        // The context comes from the clicked view, and the activity is started from it.
        Context context = view.getContext();

        intent.setClass(context, NoticeDetailActivity.class);

        context.startActivity(intent);
    }
}
