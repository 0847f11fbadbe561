/*
 * Row holder that caches child views by id in a SparseArray, so each id is searched in the row
 * only once and later binds reuse the result.
 */
package com.st.rewardsdk.taskmodule.common.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so a wrong V fails at the caller. A missing id returns null, and
        // since null is not kept, it is searched again on each call.
        return (V) view;
    }
}
