/*
 * Lists saved diary pictures. Each row shows an image loaded by Glide from its path, with its
 * creation time formatted by DateUtil.getStandardTime. The list starts null, so getItemCount
 * reports zero until setData runs. setData creates the list on first use, copies the caller's
 * items into it and redraws.
 */
package com.pririlor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pririlor.R;
import com.pririlor.bean.DiaryContentSaveBean;
import com.pririlor.utils.DateUtil;

import java.util.ArrayList;

public class DiarySavedAdapter extends RecyclerView.Adapter {
    private ArrayList<DiaryContentSaveBean> mCategoryList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_save, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        DiaryContentSaveBean categoryItem = mCategoryList.get(position);
        categoryHolder.nameView.setText(DateUtil.getStandardTime(categoryItem.getCreateTime()));

        // Loads the path with Glide's defaults, with no transform and no cache setting.
        Glide.with(holder.itemView.getContext())
                .load(categoryItem.getImagePath())
                .into(categoryHolder.figureView);
    }

    @Override
    public int getItemCount() {
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    /**
     * A null argument leaves the current rows unchanged.
     */
    public void setData(ArrayList<DiaryContentSaveBean> data) {
        if (data == null) {
            return;
        }
        if (mCategoryList == null) {
            mCategoryList = new ArrayList<>();
        }
        mCategoryList.clear();
        mCategoryList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up the title and picture views of item_diary_save once per inflated row, using the
     * same view ids as DetailAdapter.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView figureView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.title_item_detail);
            figureView = itemView.findViewById(R.id.item_detail_figure);
        }
    }

}
