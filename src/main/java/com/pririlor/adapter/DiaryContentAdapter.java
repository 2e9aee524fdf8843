/*
 * Renders DiaryContentBean entries in a RecyclerView. Each row shows the entry's day, one TextView
 * per content string, as many pictures as the image container has child slots, and an optional
 * note. Picture taps go to ImageChooseListener with the entry's creation time and the picture
 * index, and content long presses go to ContentsChooseListener. Note taps post a ClickNoteEvent on
 * the default EventBus. Picture long presses open DeleteDiaryImageDialog, which removes the path
 * from the bean itself. setIsJinianbei turns the picture and content handlers into no-ops.
 */
package com.pririlor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pririlor.DuoRouGrowUpApp;
import com.pririlor.R;
import com.pririlor.bean.ClickNoteEvent;
import com.pririlor.bean.DiaryContentBean;
import com.pririlor.dialog.DeleteDiaryImageDialog;
import com.pririlor.utils.DateUtil;
import com.pririlor.utils.GlideRoundTransform;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DiaryContentAdapter extends RecyclerView.Adapter {
    private ArrayList<DiaryContentBean> mCategoryList;
    private ImageChooseListener imageChooseListener;
    private ContentsChooseListener contentsChooseListener;
    /**
     * When true, picture taps, picture long presses and content long presses all return early.
     * Note taps still post their event.
     */
    private boolean mIsJinianbei;


    /**
     * Receives the entry's creation time and the tapped picture's index within getImagePaths.
     */
    public interface ImageChooseListener {
        void chooseImage(long time, int index);
    }

    /**
     * Receives the entry's creation time and the long-pressed line's index within getmContents.
     */
    public interface ContentsChooseListener {
        void chooseTextView(long time, int index);
    }


    public void setImageChooseListener(ImageChooseListener imageChooseListener) {
        this.imageChooseListener = imageChooseListener;
    }

    public void setTextViewChooseListener(ContentsChooseListener contentsChooseListener) {
        this.contentsChooseListener = contentsChooseListener;
    }

    public void setIsJinianbei(boolean isJinianbei) {
        mIsJinianbei = isJinianbei;
    }

    public DiaryContentAdapter() {
        mCategoryList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        DiaryContentBean categoryItem = mCategoryList.get(position);
        // Content TextViews are rebuilt on every bind, so a recycled row must first drop the ones
        // left from its previous entry.
        categoryHolder.noteContainer.removeAllViews();

        categoryHolder.timeTv.setText(DateUtil.getDay(categoryItem.getmCreateTime()));

        // Blanks every picture slot before loading, so a slot beyond this entry's picture count
        // does not keep an older entry's picture.
        for (int i = 0; i < categoryHolder.imageContainer.getChildCount(); i++) {
            ((ImageView) categoryHolder.imageContainer.getChildAt(i)).setImageResource(0);
        }

        // With neither pictures nor contents the image container is hidden. The note container was
        // already emptied above.
        if (categoryItem.getImagePaths().size() == 0 && categoryItem.getmContents().size() == 0) {
            categoryHolder.imageContainer.setVisibility(View.GONE);
        } else {

            if (categoryItem.getmContents().size() > 0) {
                for (int i = 0; i < categoryItem.getmContents().size(); i++) {
                    TextView textView = new TextView(holder.itemView.getContext());
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(24);
                    textView.setText(categoryItem.getmContents().get(i));
                    // Each string is added at index i, so a child's index in noteContainer matches
                    // its string's index in getmContents. The long-press handlers below rely on
                    // that match.
                    categoryHolder.noteContainer.addView(textView, i);
                }
            }


            if (categoryItem.getImagePaths().size() > 0) {
                categoryHolder.imageContainer.setVisibility(View.VISIBLE);

                // Uses the smaller count, so paths beyond the available slots are not shown. For
                // example, with 5 paths and 3 child views, paths 0 to 2 load and paths 3 and 4 are
                // skipped.
                int actualCount = Math.min(categoryItem.getImagePaths().size(),
                        categoryHolder.imageContainer.getChildCount());
                for (int i = 0; i < actualCount; i++) {

                    Glide.with(holder.itemView.getContext())
                            .load(categoryItem.getImagePaths().get(i))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(
                                    new GlideRoundTransform(holder.itemView.getContext()))
                            .into((ImageView) categoryHolder.imageContainer.getChildAt(i));

                    categoryHolder.imageContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
            } else {
                categoryHolder.imageContainer.setVisibility(View.GONE);
            }
        }

        if (categoryItem.getNote() != null) {
            categoryHolder.noteView.setText(categoryItem.getNote());

            categoryHolder.noteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any subscriber registered on the default EventBus for ClickNoteEvent
                    // receives this event, carrying false.
                    EventBus.getDefault().post(new ClickNoteEvent(false));
                }
            });

        } else {
            // An entry without a note shows empty text, so a recycled row does not keep an earlier
            // entry's note.
            categoryHolder.noteView.setText("");
        }

        // Tap opens an image, long press offers to delete it
        for (int i = 0; i < categoryHolder.imageContainer.getChildCount(); i++) {
            View child = categoryHolder.imageContainer.getChildAt(i);
            // Copied into a final local because the anonymous listeners capture it. Each slot
            // keeps its own index.
            final int finalI = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsJinianbei)
                        return;

                    // The size check makes taps on empty slots do nothing. For example, an entry
                    // with 1 picture ignores taps on every slot from index 1 up.
                    if (imageChooseListener != null && categoryItem.getImagePaths().size() > finalI)
                        imageChooseListener.chooseImage(categoryItem.getmCreateTime(), finalI);
                }
            });

            child.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mIsJinianbei)
                        return false;

                    if (categoryItem.getImagePaths().size() > finalI) {

                        DeleteDiaryImageDialog.newInstance(categoryHolder.itemView.getContext(),
                                new DeleteDiaryImageDialog.DialogBtnClickListener() {
                                    @Override
                                    public void deleteImage() {
                                        // Removal is by value, so if the same path appears twice,
                                        // its first occurrence goes. All rows are then redrawn,
                                        // and the remaining pictures move into lower slots.
                                        categoryItem.getImagePaths().remove(categoryItem.getImagePaths().get(finalI));
                                        notifyDataSetChanged();
                                    }
                                }).show();

                    }
                    // Consumes the long press, so no click follows it and opens the image.
                    return true;
                }
            });
        }


        for (int i = 0; i < categoryHolder.noteContainer.getChildCount(); i++) {
            final int finalI = i;
            categoryHolder.noteContainer.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mIsJinianbei)
                        return false;

                    // Reports the entry time and line index only when that line exists and a
                    // listener is set, then tints the pressed view.
                    if (categoryItem.getmContents().size() > finalI && contentsChooseListener != null) {
                        contentsChooseListener.chooseTextView(categoryItem.getmCreateTime(), finalI);
                        v.setBackgroundColor(Color.parseColor("#88aa3300"));
                    }
                    // Returns false, so the long press is not consumed here.
                    return false;
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public void setData(ArrayList<DiaryContentBean> data) {
        if (data == null) {
            return;
        }
        // Keeps a reference to the caller's list, not a copy. A null list is ignored and the
        // current rows stay.
        mCategoryList = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout. The children of imageContainer are the
     * picture slots that binding indexes by position.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        LinearLayout imageContainer;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        RelativeLayout contentContainer;
        LinearLayout noteContainer;
        TextView timeTv;
        TextView noteView;


        public CategoryHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.image_container);

            imageView1 = itemView.findViewById(R.id.image1);
            imageView2 = itemView.findViewById(R.id.image2);
            imageView3 = itemView.findViewById(R.id.image3);

            contentContainer = itemView.findViewById(R.id.contentContainer);
            noteContainer = itemView.findViewById(R.id.dongzuo_container);
            timeTv = itemView.findViewById(R.id.timeTv);

            noteView = itemView.findViewById(R.id.note_view);
        }
    }

    public int getImageResourceId(String imageName) {
        return DuoRouGrowUpApp.sContext.getResources().getIdentifier(imageName, "drawable",
                DuoRouGrowUpApp.sContext.getPackageName());
    }


}
