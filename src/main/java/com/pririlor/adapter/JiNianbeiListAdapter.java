/*
 * Binds a list of checkable diary entries to cards that each show a square, rounded cover image
 * and a name. Tapping a card opens DiaryActivityNew with the entry's time, name and cover path,
 * and sets is_jinianbei to true. A long press marks the entry as checked and notifies the
 * registered ImageLongClickListener. The check state lives in each DiaryShowWithCheckBean rather
 * than in the views, so it survives view recycling. setCheck shows or hides every row's checkbox
 * at once.
 */
package com.pririlor.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pririlor.R;
import com.pririlor.bean.DiaryShowBean;
import com.pririlor.bean.DiaryShowWithCheckBean;
import com.pririlor.ui.DiaryActivityNew;
import com.pririlor.utils.GlideRoundTransform;

import java.util.List;

public class JiNianbeiListAdapter extends RecyclerView.Adapter{
    /**
     * Side length in pixels of the square cover image, applied to both its width and its height on
     * every bind.
     */
    private int width;
    /**
     * Left and right margin of each card in pixels; the top margin is a fixed 20 and the bottom
     * margin is 0.
     */
    private int margin;
    private List<DiaryShowWithCheckBean> mDatas;
    private boolean mIsShowCheckBox;// 是否显示勾选框
    /**
     * Optional callback; long presses still check the entry when it is null.
     */
    private ImageLongClickListener imageLongClickListener;

    public JiNianbeiListAdapter(int width, int margin){
        this.width = width;
        this.margin = margin;
    }

    public void setImageLongClickListener(ImageLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JiNianbeiListAdapter.DiaryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jinianbei_list,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiaryShowWithCheckBean checkBean = mDatas.get(position);
        DiaryShowBean bean = checkBean.getBean();
        DiaryHolder diaryHolder = (DiaryHolder) holder;
        // Width and height are both set to the same value, so the cover is always square, for
        // example 300 x 300 when width is 300.
        diaryHolder.mFigureView.getLayoutParams().width = width;
        diaryHolder.mFigureView.getLayoutParams().height = width;
        ((RecyclerView.LayoutParams)diaryHolder.itemView.getLayoutParams()).setMargins(margin,20,margin,0);
        diaryHolder.mNameView.setText(bean.getName());
        Glide.with(holder.itemView.getContext()).load(bean.getImagePath()).transform(new GlideRoundTransform(holder.itemView.getContext())).into(diaryHolder.mFigureView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DiaryActivityNew.class);
                intent.putExtra("time",bean.getCreatTime());
                intent.putExtra("name",bean.getName());
                intent.putExtra("fengmianpath",bean.getImagePath());
                intent.putExtra("is_jinianbei",true);
                v.getContext().startActivity(intent);
            }
        });
        // The listener is replaced before setChecked runs below. Otherwise the recycled view's
        // previous listener would write this row's state into the bean it was bound to before.
        diaryHolder.mIsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBean.setChecked(isChecked);
            }
        });
        // This fires the listener set just above, but it only writes back the bean's own value, so
        // the state is unchanged.
        diaryHolder.mIsCheck.setChecked(checkBean.isChecked());
        diaryHolder.mIsCheck.setVisibility(mIsShowCheckBox ? View.VISIBLE : View.GONE);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                checkBean.setChecked(true);
                if (imageLongClickListener != null) {
                    imageLongClickListener.longClick();
                }
                // Consumes the long press, so no click follows it and opens the diary.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the adapter reports zero rows, so onBindViewHolder never touches a
        // null mDatas.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Rebinds every row so the visibility choice on each row's checkbox is applied again.
     */
    public void setCheck(boolean isShowCheckBox) {
        mIsShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
    }

    public class DiaryHolder extends RecyclerView.ViewHolder {
        ImageView mFigureView;
        TextView mNameView;
        CheckBox mIsCheck;

        public DiaryHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.name);
            mFigureView = itemView.findViewById(R.id.photo);
            mIsCheck = itemView.findViewById(R.id.check_view);
        }
    }

    /**
     * Only the reference is kept, and each bind reads straight from it. The check flags therefore
     * change the caller's own bean objects.
     */
    public void setDatas(List<DiaryShowWithCheckBean> datas) {
        mDatas = datas;
    }

    /**
     * 对外暴露长按事件
     */
    public interface ImageLongClickListener {
        void longClick();
    }
}
