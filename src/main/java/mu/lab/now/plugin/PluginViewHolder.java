/*
 * Base holder for plugin cards. The adapter attaches its activity after creation and calls bind
 * with the item at the row's position.
 */
package mu.lab.now.plugin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class PluginViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;

    public PluginViewHolder(View itemView) {
        super(itemView);
    }

    final void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected final Activity getActivity() {
        return activity;
    }

    public abstract void bind(PluginItem item);
}
