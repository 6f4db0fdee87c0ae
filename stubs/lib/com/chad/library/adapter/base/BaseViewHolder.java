// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): only the members this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** A row holder with chainable setters for the row's child views, found by id. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /** The child view with that id (looked up once, then cached), or null. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * A long press on the child view calls the adapter's OnItemChildLongClickListener with the
     * row's adapter position.
     */
    public BaseViewHolder addOnLongClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setLongClickable(true);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (adapter == null) {
                        return false;
                    }
                    BaseQuickAdapter.OnItemChildLongClickListener listener =
                            adapter.getOnItemChildLongClickListener();
                    int position = getAdapterPosition();
                    if (listener == null || position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    return listener.onItemChildLongClick(adapter, v, position);
                }
            });
        }
        return this;
    }
}
