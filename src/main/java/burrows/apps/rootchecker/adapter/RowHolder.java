/*
 * Inflates one item_row per holder and looks up its three text views once. bind fills them for
 * whatever position the adapter passes and attaches a fresh click listener. Both adapters share
 * this holder.
 */
package burrows.apps.rootchecker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import burrows.apps.rootchecker.adapter.listener.OnItemClickListener;
import burrows.apps.rootchecker.paid.R;

/**
 * A row of either list: a title, a value and an optional second line. A tap tells the listener the
 * row's position.
 */
final class RowHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final TextView value;
    private final TextView line2;
    private final OnItemClickListener listener;

    RowHolder(ViewGroup parent, OnItemClickListener listener) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
        title = itemView.findViewById(R.id.title);
        value = itemView.findViewById(R.id.value);
        line2 = itemView.findViewById(R.id.line2);
        this.listener = listener;
    }

    void bind(final int position, String title, String value, String line2) {
        this.title.setText(title);
        this.value.setText(value);
        this.line2.setText(line2);
        // A null second line is set to GONE so it takes no space; an empty string stays visible.
        this.line2.setVisibility(line2 == null ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled row reports its new position. The
        // position is captured at bind time, so a row moved without a rebind reports its old
        // index.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }
}
