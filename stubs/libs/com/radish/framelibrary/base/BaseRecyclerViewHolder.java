// Replacement for the radish framelibrary's BaseRecyclerViewHolder (library not served by any
// registry), written from its callers in this app.
package com.radish.framelibrary.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row holder that shows one entity. */
public abstract class BaseRecyclerViewHolder<E> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setEntityView(E entity);
}
