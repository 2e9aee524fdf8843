/*
 * Binds DiaryShowBean rows in a RecyclerView: a name, a rounded picture and an age label. Each row
 * has three click targets, and all of them open DiaryActivityNew for that row's diary. setDatas
 * stores the caller's list without copying it or notifying, so nothing redraws until the caller
 * notifies the adapter.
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
import com.pririlor.bean.DiaryShowBean;
import com.pririlor.ui.DiaryActivityNew;
import com.pririlor.utils.DateUtil;
import com.pririlor.utils.GlideRoundTransform;

import java.util.Date;
import java.util.List;

/**
 * Diary list: each row opens the diary, and the camera and water buttons open it with extra codes
 * WANT_CAMERA and WANT_Water.
 */
public class DiaryShowRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Null until setDatas runs, and counted as zero rows while null.
     */
    private List<DiaryShowBean> mDatas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiaryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_show, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiaryShowBean item = mDatas.get(position);
        DiaryHolder diaryHolder = (DiaryHolder) holder;
        diaryHolder.mNameView.setText(item.getName());

        // A diary with no picture path shows the bundled default drawable, rounded the same way as
        // stored pictures.
        if (item.getImagePath() == null) {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.default_duo_rou)

                    .transform(
                            new GlideRoundTransform(holder.itemView.getContext()))

                    .into(diaryHolder.mFigureView);
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(item.getImagePath())

                    .transform(new GlideRoundTransform(holder.itemView.getContext()))
                    .into(diaryHolder.mFigureView);
        }

        // The count of days between creation and now, as DateUtil.getDayDiff measures it.
        long diff = DateUtil.getDayDiff(new Date(item.getCreatTime()), DateUtil.now());
        // 0 shows the today string. 1 to 9 show the count followed by the Chinese suffix for days
        // ago, so 3 gives 3天前. 10 or more shows the creation date through date2Str.
        if (diff == 0) {
            diaryHolder.mTimeView.setText(R.string.today);
        } else {
            if (diff < 10) {
                diaryHolder.mTimeView.setText(diff + "天前");
            } else {
                diaryHolder.mTimeView.setText(DateUtil.date2Str(new Date(item.getCreatTime())));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's creation time, name, picture path and false. The camera and
                // water buttons below make the same call with one more argument.
                DiaryActivityNew.jumpIntoDiaryActivity(v.getContext(), item.getCreatTime(), item.getName(), item.getImagePath(), false);
            }
        });

        diaryHolder.mCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryActivityNew.jumpIntoDiaryActivity(v.getContext(), item.getCreatTime(), item.getName(), item.getImagePath(), false, DiaryActivityNew.WANT_CAMERA);
            }
        });
        diaryHolder.mWaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryActivityNew.jumpIntoDiaryActivity(v.getContext(), item.getCreatTime(), item.getName(), item.getImagePath(), false, DiaryActivityNew.WANT_Water);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Stores the reference only. No notifyDataSetChanged is called here.
     */
    public void setDatas(List<DiaryShowBean> datas) {
        this.mDatas = datas;
    }


    /**
     * Public holder that caches the name, picture, time and both button views of item_diary_show.
     */
    public class DiaryHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        ImageView mFigureView;
        TextView mTimeView;
        View mCameraView;
        View mWaterView;

        public DiaryHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.item_diary_name);
            mFigureView = itemView.findViewById(R.id.item_diary_figure);
            mTimeView = itemView.findViewById(R.id.item_diary_create_time);

            mCameraView = itemView.findViewById(R.id.cameraView);
            mWaterView = itemView.findViewById(R.id.waterView);
        }
    }
}
