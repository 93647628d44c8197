/*
 * Shared contract for the status screens: a view is attached and detached, an adapter is created
 * for the list, and data is loaded or refreshed.
 */
package mu.lab.now.studyroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface StatusPresenter {

    interface StatusView {

        void showLoading();

        void showResult(boolean isEmpty);

        void showError(Throwable e);

    }

    void attach(StatusView view);

    void detach();

    RecyclerView.Adapter createAdapter(Context context);

    void load();

    void refresh();
}
