/*
 * Each item view is wrapped in a FrameLayout that carries its view holder as a tag, and decoration
 * offsets become that wrapper's padding, where the support library lays items and insets out
 * itself; onCreateViewHolder is always given view type 0.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Stands in for the support library's RecyclerView: a platform GridView fed by a bridge
 * ListAdapter that creates and binds the adapter's view holders, in the layout manager's span
 * count of columns, each item padded by the item decorations' offsets.
 */
public class RecyclerView extends GridView {

    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final Recycler recycler = new Recycler(this);
    private final State state = new State();
    private LayoutManager layout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        setNumColumns(layout.spanCount);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    /** Items appear without animation. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(final Adapter adapter) {
        adapter.bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
                    convertView = new FrameLayout(getContext());
                    ((FrameLayout) convertView).addView(holder.itemView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                Rect offsets = new Rect();
                Rect sum = new Rect();
                for (ItemDecoration decoration : decorations) {
                    offsets.setEmpty();
                    decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this, state);
                    sum.set(sum.left + offsets.left, sum.top + offsets.top, sum.right + offsets.right, sum.bottom + offsets.bottom);
                }
                convertView.setPadding(sum.left, sum.top, sum.right, sum.bottom);
                return convertView;
            }
        };
        super.setAdapter(adapter.bridge);
    }

    /**
     * This expects an item's own view, whose parent is the FrameLayout wrapper. The support
     * library's version takes RecyclerView's direct children and returns NO_POSITION (-1) for a
     * view it does not hold.
     */
    public int getChildAdapterPosition(View child) {
        return ((ViewHolder) ((View) child.getParent()).getTag()).position;
    }

    @Override
    protected void layoutChildren() {
        if (layout == null) {
            super.layoutChildren();
        } else {
            layout.onLayoutChildren(recycler, state);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        BaseAdapter bridge;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (bridge != null) {
                bridge.notifyDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public static class Recycler {
        final RecyclerView view;

        Recycler(RecyclerView view) {
            this.view = view;
        }
    }

    /** Lays the items out in spanCount columns. */
    public abstract static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }

        public void onLayoutChildren(Recycler recycler, State state) {
            recycler.view.layoutGrid();
        }
    }

    public abstract static class ItemAnimator {
    }

    void layoutGrid() {
        super.layoutChildren();
    }
}
