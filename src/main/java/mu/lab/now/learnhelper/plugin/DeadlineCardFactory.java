/*
 * Shows one deadline card per unfinished homework. The constructor and every onResume subscribe
 * the unfinished-homework query to this plugin, through a serializing wrapper. Each emitted list
 * goes to updateItems, which compares it against items and adds or removes cards through the
 * plugin manager. DeadlineViewHolder draws one card: title, detail, deadline, a progress bar and a
 * live countdown from the homework's date to its deadline. It also has snooze and done buttons
 * that write back through CourseDataQueries. DeadlineItem ties one Homework to its card and
 * matches homework by equals.
 */
package mu.lab.now.learnhelper.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.learnhelper.HomeworkDetailActivity;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.plugin.PluginItem;
import mu.lab.now.plugin.PluginManager;
import mu.lab.now.plugin.PluginTask;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.Homework;

import rx.Observer;
import rx.Subscription;
import rx.observers.SerializedObserver;

public class DeadlineCardFactory extends Plugin implements Observer<List<Homework>> {
    public static final String TAG = DeadlineCardFactory.class.getCanonicalName();

    /**
     * Both the constructor's subscription and the latest resume subscription deliver into this
     * same observer. The wrapper keeps their onNext calls from running at the same time on items.
     */
    SerializedObserver<List<Homework>> homeworkObserver = new SerializedObserver<>(this);
    /**
     * Mirrors the cards this plugin has added to the manager. updateItems changes both together,
     * so they stay aligned.
     */
    List<DeadlineItem> items = new ArrayList<>();
    // The last resume's subscription, replaced by the next one.
    Subscription resumeSubscription;

    public DeadlineCardFactory(PluginManager pluginManager) {
        super(pluginManager);
        CourseDataQueries.getUnfinishedHomeworks()
                .subscribe(homeworkObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops only the previous resume subscription before making a new one, so at most one
        // resume subscription is live at a time.
        if (resumeSubscription != null) resumeSubscription.unsubscribe();
        resumeSubscription = CourseDataQueries.getUnfinishedHomeworks()
                .subscribe(homeworkObserver);
    }

    @Nullable
    @Override
    public PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new DeadlineViewHolder(inflater.inflate(R.layout.card_deadline_now, parent, false));
    }

    @Nullable
    @Override
    public Runnable createTask(int taskId) {
        return null;
    }

    /**
     * Completion leaves the current cards in place.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * Two passes compare with matches, which checks Homework equality. The first removes cards
     * whose homework is gone, and the second adds cards for homework without one. Example: items
     * [A, B] and list [B, C] end as [B, C]: A is removed and C is added. An empty list removes
     * every card. A homework listed twice gets one card, because the first copy's item is already
     * in items when the second copy is checked.
     */
    public void updateItems(List<Homework> homeworks) {
        Iterator<DeadlineItem> deadlineItemIter = items.iterator();
        while (deadlineItemIter.hasNext()) {
            DeadlineItem item = deadlineItemIter.next();
            boolean delete = true;
            for (Homework homework : homeworks) {
                if (item.matches(homework)) {
                    delete = false;
                    break;
                }
            }
            if (delete) {
                manager.removeItem(item);
                // Removing through the iterator avoids a ConcurrentModificationException on items
                // during the loop.
                deadlineItemIter.remove();
            }
        }

        for (Homework homework : homeworks) {
            boolean add = true;
            for (DeadlineItem item : items) {
                if (item.matches(homework)) {
                    add = false;
                    break;
                }
            }
            if (add) {
                DeadlineItem item = new DeadlineItem(this, homework);
                manager.addItem(item);
                items.add(item);
            }
        }
    }

    @Override
    public void onNext(List<Homework> homeworks) {
        updateItems(homeworks);
    }

    /**
     * The error is logged only. That subscription delivers nothing more, and the next onResume
     * subscribes again.
     */
    @Override
    public void onError(Throwable throwable) {
        Logger.error(TAG, "onError", throwable);
    }

    public static class DeadlineViewHolder extends PluginViewHolder {
        @Bind(R.id.card_container) public View container;
        @Bind(R.id.deadline_title) public TextView deadlineTitle;
        @Bind(R.id.homework_detail) public TextView homeworkDetail;
        @Bind(R.id.homework_deadline) public TextView homeworkDeadline;
        @Bind(R.id.homework_countdown_days) public TextView homeworkCountdownDays;
        @Bind(R.id.homework_countdown_hours) public TextView homeworkCountdownHours;
        @Bind(R.id.homework_countdown_minutes) public TextView homeworkCountdownMinutes;
        @Bind(R.id.homework_countdown_seconds) public TextView homeworkCountdownSeconds;
        @Bind(R.id.start_time_tv) public TextView startTimeTv;
        @Bind(R.id.end_time_tv) public TextView endTimeTv;
        @Bind(R.id.progress) public MaterialProgressBar progress;
        @Bind(R.id.snooze_btn) public Button snoozeBtn;
        @Bind(R.id.done_btn) public Button doneBtn;

        /**
         * Kept per holder so a rebind can stop the timer left over from the previous homework.
         */
        private CountDownTimer countdownTimer;

        public DeadlineViewHolder(View itemView) {
            super(itemView);
            Logger.debug(TAG, "create");
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final PluginItem item) {
            Logger.debug(TAG, "bind");
            // Assumes every item bound to this holder is a DeadlineItem, since this factory only
            // creates DeadlineItems.
            final Homework homework = ((DeadlineItem) item).homework;

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("CourseId", homework.course.courseId);
                    intent.putExtra("HomeworkId", homework.id);
                    Context context = view.getContext();
                    intent.setClass(context, HomeworkDetailActivity.class);
                    context.startActivity(intent);
                }
            });

            String titleText = homework.course.getBaseName() + " " + homework.title;
            deadlineTitle.setText(titleText);
            CharSequence htmlText = homework.getText();
            // Null or empty text hides the detail view, so an empty text view takes no space on
            // the card.
            if (htmlText == null || htmlText.length() == 0) {
                homeworkDetail.setVisibility(View.GONE);
            } else {
                homeworkDetail.setText(homework.getText());
                homeworkDetail.setVisibility(View.VISIBLE);
            }
            homeworkDeadline.setText(getActivity().getString(R.string.deadline_at, formatDate(homework.deadline)));

            // Without this cancel, a recycled holder would have two timers writing different
            // countdowns into the same views.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            final Date startDate = homework.date, endDate = homework.deadline;
            startTimeTv.setText(formatDate(startDate));
            endTimeTv.setText(formatDate(endDate));

            // Example: date 10:00, deadline 12:00 and now 11:00 give total 7,200,000 ms and
            // counted 3,600,000 ms. The bar gets max 7200 and progress 3600, and the timer runs
            // for 3,600,000 ms.
            final long total = endDate.getTime() - startDate.getTime();
            final long counted = System.currentTimeMillis() - startDate.getTime();

            // The bar works in seconds so the int fits for spans up to about 68 years, where
            // milliseconds would overflow after about 24 days.
            progress.setMax((int) (total / 1000));
            progress.setProgress((int) (counted / 1000));

            // If the deadline has passed, the remaining time is zero or negative, and
            // CountDownTimer.start goes straight to onFinish, so the countdown shows all zeros.
            countdownTimer = new CountDownTimer(total - counted, 1000) {
                // lastUpdate is the remaining time at the last progress update, and updateInterval
                // the gap of one minute between updates.
                private long lastUpdate = total - counted;
                private long updateInterval = DateUtils.MINUTE_IN_MILLIS;

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each unit takes what is left after the larger units are removed. Example:
                    // 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second.
                    long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                    long hours = (millisUntilFinished - days * DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS;
                    long minutes = (millisUntilFinished - days * DateUtils.DAY_IN_MILLIS - hours * DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS;
                    long seconds = (millisUntilFinished - days * DateUtils.DAY_IN_MILLIS - hours * DateUtils.HOUR_IN_MILLIS - minutes * DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS;

                    homeworkCountdownDays.setText(String.format("%d", days));
                    homeworkCountdownHours.setText(String.format("%d", hours));
                    homeworkCountdownMinutes.setText(String.format("%d", minutes));
                    homeworkCountdownSeconds.setText(String.format("%d", seconds));

                    // refresh the progress bar at most once a minute
                    if (lastUpdate - millisUntilFinished >= updateInterval) {
                        // Example: starting from 3,600,000 ms left, the first tick at or below
                        // 3,540,000 ms moves the bar to (7,200,000 - 3,540,000) / 1000 = 3660 and
                        // resets the baseline.
                        lastUpdate = millisUntilFinished;
                        progress.setProgress((int) ((total - lastUpdate) / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    homeworkCountdownDays.setText("0");
                    homeworkCountdownHours.setText("0");
                    homeworkCountdownMinutes.setText("0");
                    homeworkCountdownSeconds.setText("0");
                }
            }.start();

            snoozeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DeadlineItem.remove does not take the card off directly. It sets the
                    // homework's expiration one day ahead in CourseDataQueries.
                    item.remove();
                }
            });

            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DeadlineItem) item).markDone();
                }
            });
        }

        /**
         * Months and days are not zero-padded, and hours use the 24-hour clock in the device's
         * default time zone. A new formatter is built for each call.
         */
        private String formatDate(Date date) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d HH:mm");
            return sdf.format(date);
        }
    }

    public static class DeadlineItem extends PluginItem {
        /**
         * Compared with equals in matches, so card identity follows Homework.equals.
         */
        private Homework homework;

        public DeadlineItem(DeadlineCardFactory factory, Homework homework) {
            // The card's task gets HIGH priority and the homework's start date in epoch
            // milliseconds.
            super(factory, new PluginTask(PluginTask.Priority.HIGH, homework.date.getTime()));
            this.homework = homework;
        }

        /**
         * Null-tolerant: a null homework matches only null. Otherwise the comparison uses
         * Homework.equals.
         */
        public boolean matches(Homework other) {
            if (this.homework == null) {
                return other == null;
            }
            return this.homework.equals(other);
        }

        @Override
        public void remove() {
            // Example: pressed at time T, the expiration becomes T + 86,400,000 ms.
            long now = System.currentTimeMillis();
            long whenToEnd = now + DateUtils.DAY_IN_MILLIS;
            CourseDataQueries.setHomeworkExpiration(homework.course.courseId, homework.id, whenToEnd);
        }

        public void markDone(){
            // Marks the homework as submitted in CourseDataQueries. The card itself is left alone
            // here.
            CourseDataQueries.markHomeworkSubmitted(homework.course.courseId, homework.id, true);
        }
    }
}
