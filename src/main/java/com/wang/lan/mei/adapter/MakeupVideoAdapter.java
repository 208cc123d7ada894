/*
 * Binds VideoEntity items to item_makeup_video rows for a BaseQuickAdapter: convert() runs for
 * each bound row, setting the title text and asking Glide to load the cover URL into the cover
 * ImageView.
 */
package com.wang.lan.mei.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wang.lan.mei.R;
import com.wang.lan.mei.entity.VideoEntity;

/**
 * One row per video: its cover, loaded with Glide, above its title.
 */
public class MakeupVideoAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public MakeupVideoAdapter() {
        super(R.layout.item_makeup_video);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoEntity item) {
        // convert runs again for recycled rows, so each call sets both the title and the cover,
        // leaving nothing from the row's previous item.
        holder.setText(R.id.title, item.getTitle());
        // The placeholder shows while loading, and stays where the URL is empty or fails.
        Glide.with(getContext())
                .load(item.getImage())
                .placeholder(R.drawable.cover_placeholder)
                .error(R.drawable.cover_placeholder)
                .into((ImageView) holder.getView(R.id.cover));
    }
}
