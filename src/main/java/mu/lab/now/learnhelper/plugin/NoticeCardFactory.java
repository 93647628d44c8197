package mu.lab.now.learnhelper.plugin;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mu.lab.now.R;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.plugin.PluginManager;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.thulib.learnhelper.NoticeSource;
import mu.lab.thulib.learnhelper.entity.Notice;
import mu.lab.log.Logger;

import rx.Observer;
import rx.observers.SerializedObserver;

/**
 * Plugin that keeps one NoticeCard per notice group received from NoticeSource.
 */
public class NoticeCardFactory extends Plugin implements Observer<List<List<Notice>>> {
    public static final String TAG = NoticeCardFactory.class.getCanonicalName();

    final List<NoticeCard> cards = new ArrayList<>();

    public NoticeCardFactory(PluginManager pluginManager) {
        super(pluginManager);

        // Subscribes in the constructor, so updates can arrive as soon as the object exists. The
        // serialized wrapper keeps onNext calls from overlapping while cards is changed.
        NoticeSource.getNotices(3).subscribe(new SerializedObserver<>(this));
    }

    @Override
    public PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new NoticeCardFactory$NoticeCardViewHolder(
            inflater.inflate(R.layout.plugin_notice_card, parent, false)
        );
    }

    @Nullable
    public Runnable getClickAction(int position) {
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
        // Example: cards for groups A and B, new data B and C. A's card is unregistered and
        // removed, B's is kept, and C gets a new card. Removing first means the add pass only
        // matches cards that survived. Removal goes through the iterator so the list can change
        // while it is walked.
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
                NoticeCardRegistry.unregister(card);
                noticeCardIterator.remove();
            }
        }

        for (List<Notice> notices : newData) {
            boolean accepted = false;
            for (NoticeCard card : cards) {
                if (card.accepts(notices)) {
                    accepted = true;
                    break;
                }
            }
            // A group that no card accepts gets a new card, registered before it is listed.
            if (!accepted) {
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
        // Errors are only logged, and the existing cards stay as they were.
        Logger.error(TAG, "onError", e);
    }

    @Override
    public void onNext(List<List<Notice>> newData) {
        updateCards(newData);
    }
}
