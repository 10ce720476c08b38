/*
 * Shows the build properties as rows that have a title and a value but no second line, and passes
 * taps to the listener by position. The list is public and filled by callers, who must notify the
 * adapter themselves.
 */
package burrows.apps.rootchecker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import burrows.apps.rootchecker.adapter.listener.OnItemClickListener;
import burrows.apps.rootchecker.model.BuildInfo;

import java.util.ArrayList;
import java.util.List;

public final class BuildAdapter extends RecyclerView.Adapter<RowHolder> {

    public final List<BuildInfo> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public BuildAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        BuildInfo item = items.get(position);
        // Passing null makes the row hide its second line.
        holder.bind(position, item.title, item.value, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
