package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's RecyclerView: a vertical scrolling list that makes and binds a
 * holder for each item of its adapter, makes them anew on each notify call of the adapter, and
 * tells its OnScrollListener how far it scrolled.
 */
public class RecyclerView extends ScrollView {

  private final LinearLayout rows;
  private Adapter adapter;
  private OnScrollListener scrollListener;

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    rows = new LinearLayout(context);
    rows.setOrientation(LinearLayout.VERTICAL);
    addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void setHasFixedSize(boolean hasFixedSize) {
  }

  public void setLayoutManager(LinearLayoutManager layoutManager) {
  }

  public void setItemAnimator(DefaultItemAnimator animator) {
  }

  public void setAdapter(Adapter adapter) {
    this.adapter = adapter;
    // A null adapter throws here; the library's setAdapter accepts null.
    adapter.recyclerView = this;
    bindRows();
  }

  public void setOnScrollListener(OnScrollListener listener) {
    scrollListener = listener;
  }

  @SuppressWarnings("unchecked")
  void bindRows() {
    rows.removeAllViews();
    for (int position = 0; position < adapter.getItemCount(); position++) {
      // The view type is always 0 here; the library passes getItemViewType(position).
      ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
      adapter.onBindViewHolder(holder, position);
      rows.addView(holder.itemView);
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) {
      // Called only on scroll changes; the library also reports dx=0, dy=0 after layout changes.
      scrollListener.onScrolled(this, l - oldl, t - oldt);
    }
  }

  public abstract static class OnScrollListener {

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
  }

  public abstract static class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }
  }

  public abstract static class Adapter<VH extends ViewHolder> {

    RecyclerView recyclerView;

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public final void notifyDataSetChanged() {
      if (recyclerView != null) {
        recyclerView.bindRows();
      }
    }

    public final void notifyItemInserted(int position) {
      notifyDataSetChanged();
    }

    public final void notifyItemChanged(int position) {
      notifyDataSetChanged();
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
      notifyDataSetChanged();
    }

    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
      notifyDataSetChanged();
    }
  }
}
