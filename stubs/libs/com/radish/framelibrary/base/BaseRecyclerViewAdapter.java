// Replacement for the radish framelibrary's BaseRecyclerViewAdapter (library not served by any
// registry), written from its callers in this app.
package com.radish.framelibrary.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a caller-owned list (kept by reference: callers change it and notify). Subclasses
 * create the holders; binding hands each entity to its holder and row clicks go to the listener.
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewHolder<E>, E> extends RecyclerView.Adapter<VH> {
    protected Context context;
    private final List<E> entityList;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<E> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.setEntityView(entityList.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return entityList == null ? 0 : entityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
