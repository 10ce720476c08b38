/*
 * Shows the root-check results as rows with an optional second line. Results are appended one at a
 * time through addItem, which tells the RecyclerView only about the new last row.
 */
package burrows.apps.rootchecker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import burrows.apps.rootchecker.adapter.listener.OnItemClickListener;
import burrows.apps.rootchecker.model.RootInfo;

import java.util.ArrayList;
import java.util.List;

public final class RootAdapter extends RecyclerView.Adapter<RowHolder> {

    public final List<RootInfo> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public RootAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItem(RootInfo item) {
        items.add(item);
        // Notifying only the inserted index leaves the rows already shown unbound; with one item
        // present, the add inserts position 1. Writing to items directly skips this notification.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        RootInfo item = items.get(position);
        holder.bind(position, item.title, item.value, item.line2);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
