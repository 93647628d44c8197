/*
 * RecyclerView adapter over the manager's shared item list. Each row's view type is its plugin's
 * numeric id, and that id picks the plugin whose createViewHolder builds the row. All three fields
 * are set by PluginManagerImpl.getAdapter.
 */
package mu.lab.now.plugin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class PluginAdapter extends RecyclerView.Adapter {
    Activity activity;
    PluginManager pluginManager;
    List<PluginItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PluginViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the plugin id as view type lets onCreateViewHolder map it back to the plugin
        // through getPlugin.
        return pluginManager.getPluginId(items.get(position).getPlugin());
    }

    public PluginViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        PluginViewHolder holder = pluginManager.getPlugin(viewType).createViewHolder(inflater, parent);
        // createViewHolder is nullable, and a null holder gets no activity.
        if (holder != null) {
            holder.setActivity(activity);
        }
        return holder;
    }

    public void bindHolder(PluginViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
