package mu.lab.now.learnhelper.plugin;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import mu.lab.now.R;
import mu.lab.now.plugin.PluginItem;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.thulib.learnhelper.entity.Notice;

/**
 * Shows up to three notices of one NoticeCard: the first one in full, plus a button to its course.
 */
public class NoticeCardFactory$NoticeCardViewHolder extends PluginViewHolder {
    @Bind(R.id.card_title)
    public TextView cardTitle;

    @Bind(R.id.notice_1)
    public View notice1;

    @Bind(R.id.notice_title)
    public TextView noticeTitle;

    @Bind(R.id.notice_details)
    public TextView noticeDetail;

    @Bind(R.id.notice_time)
    public TextView noticeTime;

    @Bind(R.id.notice_2)
    public View notice2;

    @Bind(R.id.notice_title_2)
    public TextView noticeTitle2;

    @Bind(R.id.notice_time_2)
    public TextView noticeTime2;

    @Bind(R.id.notice_3)
    public View notice3;

    @Bind(R.id.notice_title_3)
    public TextView noticeTitle3;

    @Bind(R.id.notice_time_3)
    public TextView noticeTime3;

    @Bind(R.id.course_button)
    public TextView courseButton;

    public NoticeCardFactory$NoticeCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(PluginItem item) {
        // The card must hold at least one notice, because get(0) throws on an empty list. Notices
        // after the third are not shown.
        List<Notice> notices = ((NoticeCard) item).notices;
        Notice n1 = notices.get(0);
        Notice n2 = notices.size() > 1 ? notices.get(1) : null;
        Notice n3 = notices.size() > 2 ? notices.get(2) : null;
        // The pattern and locale are fixed, so 5 March shows as "03/05" on any device.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
        cardTitle.setText(getContext().getString(R.string.notice_card_title, n1.course.name));
        noticeTitle.setText(n1.title);
        // Only the first notice shows its content, rendered from HTML.
        noticeDetail.setText(Html.fromHtml(n1.content));

        noticeTime.setText(dateFormat.format(n1.time));
        notice1.setOnClickListener(new NoticeCardFactory$NoticeCardViewHolder$1(this, n1));

        if (n2 != null) {
            // A reused holder may have hidden this row for a card with fewer notices.
            notice2.setVisibility(View.VISIBLE);
            noticeTitle2.setText(n2.title);
            noticeTime2.setText(dateFormat.format(n2.time));
            notice2.setOnClickListener(new NoticeCardFactory$NoticeCardViewHolder$2(this, n2));
        } else {
            // When there is no second notice, its row is hidden.
            notice2.setVisibility(View.GONE);
        }

        if (n3 != null) {
            notice3.setVisibility(View.VISIBLE);
            noticeTitle3.setText(n3.title);
            noticeTime3.setText(dateFormat.format(n3.time));
            notice3.setOnClickListener(new NoticeCardFactory$NoticeCardViewHolder$3(this, n3));
        } else {
            // When there is no third notice, its row is hidden.
            notice3.setVisibility(View.GONE);
        }

        // The course button uses the first notice, whose course also titles the card.
        courseButton.setOnClickListener(new NoticeCardFactory$NoticeCardViewHolder$4(this, n1));
    }
}
