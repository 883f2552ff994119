package android.support.v7.widget;

import android.content.Context;

/**
 * Stands in for the support library's LinearLayoutManager: RecyclerView shows its items in one
 * column.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
        super(1);
    }
}
