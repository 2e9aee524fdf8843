/*
 * Shows knowledge topics as rows, each with a title and an image drawn through a circular
 * transform. Tapping a row opens KnowledgeDecActivity, passing the topic's JSON name as the
 * json_name extra. Rows come from the list given to setDatas, and none are shown until one is set.
 * An image resource id of 0 means there is no image, so a fixed drawable is used instead of a
 * Glide load.
 */
package com.pririlor.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pririlor.R;
import com.pririlor.bean.KonwShowBean;
import com.pririlor.ui.KnowledgeDecActivity;
import com.pririlor.utils.GlideCircleTransform;

import java.util.List;

public class KonwLedgeShowRecycleAdapter extends RecyclerView.Adapter{
    /**
     * Stays null until setDatas is called. getItemCount treats null as an empty list.
     */
    private List<KonwShowBean> mDatas;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KonwLedgeShowRecycleAdapter.KnowledgeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_show,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KonwShowBean bean = mDatas.get(position);
        KnowledgeHolder knowledgeHolder = (KnowledgeHolder) holder;
        knowledgeHolder.mNameView.setText(bean.getTitle());
        // 0 is never a valid Android resource id, so it marks a topic without its own image.
        if(bean.getImageRes()!=0){
            // The resource id is loaded through Glide so that the circle transform can be
            // applied; disk caching is turned off because the image comes from a local resource.
            Glide.with(holder.itemView.getContext()).load(bean.getImageRes()).diskCacheStrategy(DiskCacheStrategy.NONE )//禁用磁盘缓存
                    .transform(new GlideCircleTransform(holder.itemView.getContext())).crossFade().into(knowledgeHolder.mFigureView);
        }else{
            // This is set directly without Glide, so no circular transform is applied to the
            // fallback drawable.
            knowledgeHolder.mFigureView.setImageResource(R.drawable.ic_duorou_1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured per bind, so each row's click opens the topic that was
                // bound to it last.
                Intent intent = new Intent(holder.itemView.getContext(), KnowledgeDecActivity.class);
                intent.putExtra("json_name",bean.getJsonName());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class KnowledgeHolder extends RecyclerView.ViewHolder {
        ImageView mFigureView;
        TextView mNameView;

        public KnowledgeHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.titleTv);
            mFigureView = itemView.findViewById(R.id.item_diary_figure);
        }
    }

    /**
     * Only the reference is stored; nothing here asks the list to refresh.
     */
    public void setDatas(List<KonwShowBean> datas) {
        mDatas = datas;
    }
}
