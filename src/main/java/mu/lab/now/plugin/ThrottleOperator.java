/*
 * Rx operator that passes an intent downstream only when at least the interval has gone by since
 * the last intent it passed, measured on the scheduler's clock. The first intent always passes. A
 * dropped intent has its wake lock released here, because no task will run for it.
 */
package mu.lab.now.plugin;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ThrottleOperator implements Observable.Operator<Intent, Intent> {
    private final Scheduler scheduler;
    private final long intervalMillis;

    public ThrottleOperator(long interval, TimeUnit unit, Scheduler scheduler) {
        this.intervalMillis = unit.toMillis(interval);
        this.scheduler = scheduler;
    }

    public ThrottleOperator(long interval, TimeUnit unit) {
        this(interval, unit, Schedulers.computation());
    }

    @Override
    public Subscriber<? super Intent> call(Subscriber<? super Intent> downstream) {
        return createSubscriber(downstream);
    }

    public Subscriber<? super Intent> createSubscriber(final Subscriber<? super Intent> downstream) {
        return new Subscriber<Intent>(downstream) {
            // Zero means nothing has been passed yet. Each call to createSubscriber gets its own
            // timestamp.
            private long lastEmittedTime = 0;

            @Override
            public void onStart() {
                // Asks for an unbounded number of items, so upstream intents are never held back
                // by backpressure.
                request(Long.MAX_VALUE);
            }

            @Override
            public void onCompleted() {
                downstream.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onNext(Intent item) {
                emitIfDue(item);
            }

            public void emitIfDue(Intent item) {
                long now = scheduler.now();
                // With interval 1000 and a last pass at 5000, an intent at 5500 is dropped (500 <
                // 1000) and one at 6000 passes, which moves the mark to 6000.
                if (lastEmittedTime == 0
                        || now - lastEmittedTime >= intervalMillis) {
                    lastEmittedTime = now;
                    downstream.onNext(item);
                } else {
                    PluginAlarmReceiver.completeWakefulIntent(item);
                }
            }
        };
    }
}
