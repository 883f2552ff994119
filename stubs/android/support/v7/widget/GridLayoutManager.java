package android.support.v7.widget;

import android.content.Context;

/**
 * Stands in for the support library's GridLayoutManager: RecyclerView shows its items in
 * spanCount columns.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(spanCount);
    }
}
