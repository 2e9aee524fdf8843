/*
 * Shows DetailInfo rows in a RecyclerView, each with a title, a body text and an optional drawable
 * chosen by name. setData copies the caller's list into the adapter's own list and redraws every
 * row. onBindViewHolder fills a recycled CategoryHolder, turns the image name into a resource id
 * through getImageResourceId, and loads that id with Glide without disk caching.
 */
package com.pririlor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pririlor.DuoRouGrowUpApp;
import com.pririlor.R;
import com.pririlor.bean.DetailInfo;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter {
    private ArrayList<DetailInfo> mCategoryList;

    public DetailAdapter() {
        mCategoryList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_konwledge, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        DetailInfo categoryItem = mCategoryList.get(position);
        if (categoryItem.title != null) {
            categoryHolder.nameView.setText(categoryItem.title);
        }
        if (categoryItem.content != null) {
            categoryHolder.contentView.setText(categoryItem.content);
        }
        if (categoryItem.image != null) {
            // getIdentifier returns 0 when no drawable has that name, which is why 0 is checked
            // before any load starts.
            int resId = getImageResourceId(categoryItem.image);
            if (resId != 0) {
                Glide.with(holder.itemView.getContext())
                        .load(resId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(categoryHolder.figureView);

            } else {
                // Clears the image, and any load still pending, that a recycled holder may
                // have from an earlier row.
                Glide.clear(categoryHolder.figureView);
                categoryHolder.figureView.setImageResource(0);
            }
        } else {
            // A null image name clears the view in the same way, so the row shows no picture.
            Glide.clear(categoryHolder.figureView);
            categoryHolder.figureView.setImageResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the items are copied, so later
     * changes to the caller's list only show after setData is called again.
     */
    public void setData(ArrayList<DetailInfo> data) {
        if (data == null) {
            return;
        }
        mCategoryList.clear();
        mCategoryList.addAll(data);
        notifyDataSetChanged();
    }


    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView figureView;
        TextView contentView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.title_item_detail);
            figureView = itemView.findViewById(R.id.item_detail_figure);
            contentView = itemView.findViewById(R.id.item_detail_content);
        }
    }

    /**
     * Looks up a drawable by its file name through the static application Context.
     * DuoRouGrowUpApp.onCreate must have run first. Returns 0 for an unknown name.
     */
    public int getImageResourceId(String imageName) {
        return DuoRouGrowUpApp.sContext.getResources().getIdentifier(imageName, "drawable",
                DuoRouGrowUpApp.sContext.getPackageName());
    }
}
