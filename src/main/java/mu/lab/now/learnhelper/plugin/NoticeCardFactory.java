/*
 * Keeps a list of notice cards in step with the notice groups that NoticeSource emits, and shows
 * each card through a view holder. The constructor subscribes this factory to
 * NoticeSource.getNotices(3) through a SerializedObserver, so onNext, and with it updateCards,
 * runs one call at a time. Each emission is a list of notice lists. updateCards reconciles the
 * cards list against it, registering new cards with NoticeCardRegistry and unregistering dropped
 * ones. The holder fills up to three notice rows from a card and opens NoticeDetailActivity or
 * CourseDetailActivity on taps. Errors are only logged.
 */
package mu.lab.now.learnhelper.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import mu.lab.now.R;
import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.now.learnhelper.NoticeDetailActivity;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.plugin.PluginItem;
import mu.lab.now.plugin.PluginManager;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.thulib.learnhelper.NoticeSource;
import mu.lab.thulib.learnhelper.entity.Notice;
import mu.lab.log.Logger;

import rx.Observer;
import rx.observers.SerializedObserver;

public class NoticeCardFactory extends Plugin implements Observer<List<List<Notice>>> {
    /**
     * Used as the log tag in onError.
     */
    public static final String TAG = NoticeCardFactory.class.getCanonicalName();

    /**
     * While a card is in this list it is also registered with NoticeCardRegistry, and updateCards
     * keeps the two in step.
     */
    final List<NoticeCard> cards = new ArrayList<>();

    public NoticeCardFactory(PluginManager pluginManager) {
        super(pluginManager);

        // SerializedObserver delivers onNext, onError and onCompleted one at a time even if the
        // source emits from several threads. Because the subscription starts here, updateCards can
        // run as soon as the factory is constructed.
        NoticeSource.getNotices(3).subscribe(new SerializedObserver<>(this));
    }

    @Override
    public PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params, and the returned view
        // is not yet attached.
        return new NoticeCardViewHolder(
            inflater.inflate(R.layout.plugin_notice_card, parent, false)
        );
    }

    @Nullable
    public Runnable getClickAction(int position) {
        // No action at card level; taps are handled by the listeners set in
        // NoticeCardViewHolder.bind.
        return null;
    }

    // No background task: the cards follow NoticeSource.
    @Nullable
    @Override
    public Runnable createTask(int taskId) {
        return null;
    }

    // Drops cards no longer matching any notice group, then adds cards for unmatched groups.
    public void updateCards(List<List<Notice>> newData) {
        // An explicit Iterator lets remove drop a card in the middle of the loop without a
        // ConcurrentModificationException.
        Iterator<NoticeCard> noticeCardIterator = cards.iterator();
        while (noticeCardIterator.hasNext()) {
            NoticeCard card = noticeCardIterator.next();
            boolean accepted = false;
            for (List<Notice> notices : newData) {
                if (card.accepts(notices)) {
                    accepted = true;
                    break;
                }
            }
            if (!accepted) {
                // The card is unregistered in the same step as its removal, so the registry and
                // the list match.
                NoticeCardRegistry.unregister(card);
                noticeCardIterator.remove();
            }
        }

        // Example: cards hold A and B, and newData has groups matched by B and by nothing. The
        // first pass removes A, the second keeps B and adds a new card for the unmatched group,
        // giving B then the new card. Two groups matched by the same card produce no extra card.
        for (List<Notice> notices : newData) {
            boolean accepted = false;
            for (NoticeCard card : cards) {
                if (card.accepts(notices)) {
                    accepted = true;
                    break;
                }
            }
            if (!accepted) {
                // A new card holds this factory and its notice group.
                NoticeCard card = new NoticeCard(this, notices);
                NoticeCardRegistry.register(card);
                cards.add(card);
            }
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The error is only logged and the existing cards are kept. Under the Rx contract, no
        // further onNext follows an onError.
        Logger.error(TAG, "onError", e);
    }

    @Override
    public void onNext(List<List<Notice>> newData) {
        updateCards(newData);
    }

    public static class NoticeCardViewHolder extends PluginViewHolder {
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

        public NoticeCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(PluginItem item) {
            // The item must be a NoticeCard, and its notices must hold at least one element, since
            // get(0) throws on an empty list.
            List<Notice> notices = ((NoticeCard) item).notices;
            Notice n1 = notices.get(0);
            Notice n2 = notices.size() > 1 ? notices.get(1) : null;
            Notice n3 = notices.size() > 2 ? notices.get(2) : null;
            // Shows month and day only: a notice on the 5th of March prints "03/05".
            DateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
            // The card title fills the first notice's course name into a formatted string
            // resource.
            cardTitle.setText(getContext().getString(R.string.notice_card_title, n1.course.name));
            noticeTitle.setText(n1.title);
            // The content is parsed as HTML, so markup shows as styled text rather than raw tags.
            noticeDetail.setText(Html.fromHtml(n1.content));

            noticeTime.setText(dateFormat.format(n1.time));
            notice1.setOnClickListener(new NoticeClickListener(n1));

            if (n2 != null) {
                // A reused holder may have hidden this row for a card with fewer notices.
                notice2.setVisibility(View.VISIBLE);
                noticeTitle2.setText(n2.title);
                noticeTime2.setText(dateFormat.format(n2.time));
                notice2.setOnClickListener(new NoticeClickListener(n2));
            } else {
                notice2.setVisibility(View.GONE);
            }

            // The third row follows the same pattern: a card with two notices shows rows one and
            // two and hides row three.
            if (n3 != null) {
                notice3.setVisibility(View.VISIBLE);
                noticeTitle3.setText(n3.title);
                noticeTime3.setText(dateFormat.format(n3.time));
                notice3.setOnClickListener(new NoticeClickListener(n3));
            } else {
                notice3.setVisibility(View.GONE);
            }

            // The button opens CourseDetailActivity for the first notice's course. The extra key
            // must match the one that activity reads.
            courseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("CourseDetailActivity.Course_ID", n1.course.id);

                    Context context = itemView.getContext();
                    intent.setClass(context, CourseDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens NoticeDetailActivity for one notice on a card. The receiving activity must read the
     * same extra keys, "CourseId" and "NoticeId". notice.course must be non-null.
     */
    static class NoticeClickListener implements View.OnClickListener {
        /**
         * Each row gets its own listener holding its notice, so after rebinding, a reused holder's
         * rows open the notices of the card bound last.
         */
        final Notice notice;

        NoticeClickListener(Notice notice) {
            this.notice = notice;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("CourseId", this.notice.course.id);
            intent.putExtra("NoticeId", this.notice.id);

            // Uses the context of the tapped view to start the activity.
            Context context = view.getContext();

            intent.setClass(context, NoticeDetailActivity.class);

            context.startActivity(intent);
        }
    }
}
