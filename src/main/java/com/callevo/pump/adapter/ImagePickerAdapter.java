/*
 * Shows picked image paths or URLs, loaded with Glide, plus an optional trailing add tile, and
 * reports taps through one listener. setImages copies the given list and redraws everything.
 * getItemCount and onBindViewHolder both treat the position equal to the data size as the add
 * tile.
 */
package com.callevo.pump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callevo.pump.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片网格：the chosen pictures (local paths or URLs), then an add tile while fewer than maxImgCount;
 * a tap on the add tile reports position -1, a tap on a picture its index.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private final Context mContext;
    private final int maxImgCount;
    /**
     * Always a private copy, so later changes to the caller's list appear only after setImages is
     * called again.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<String> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<String> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9 and 3 images, this gives 4 items, the last being the add tile. With 9
        // images it gives 9 items and no add tile.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        // Decided at bind time and captured by the listener below.
        boolean addTile = position == mData.size();
        if (addTile) {
            holder.ivImg.setImageResource(R.drawable.selector_image_add);
        } else {
            Glide.with(mContext).load(mData.get(position)).centerCrop().into(holder.ivImg);
        }
        // A new listener is set on every bind. A picture's index is read from getAdapterPosition
        // when the tap happens, not from the bound position.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, addTile ? -1 : holder.getAdapterPosition());
            }
        });
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }
}
