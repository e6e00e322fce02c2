/*
 * Drawn in onDrawOver, after the list's items, so the band covers them. It reads the first visible
 * position, takes that item's tag and titleName from mDatas, and paints a 25 dp band with the
 * title. mDatas must match the adapter's positions one for one, and setData swaps the list those
 * positions index.
 */
package com.calnovex.paotuan.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.bean.BusinessGoodRightResponse;

import java.util.List;

/**
 * The menu list's floating category title: it stays on top while the category's foods scroll under it, is pushed
 * up by the next title, and tells the CheckListener (the category list) when the category on top changes.
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static, so every instance shares the last tag reported. It starts at "0", so a first visible
     * tag of "0" does not call the listener. Setting it to a tag beforehand keeps that category
     * from being reported.
     */
    private static String currentTag = "0";
    private final int mTitleHeight;
    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<BusinessGoodRightResponse> mDatas;
    private CheckListener mCheckListener;

    public ItemHeaderDecoration(Context context, List<BusinessGoodRightResponse> datas) {
        this.mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        mBackground.setColor(Color.parseColor("#F4F4F4"));
        mText.setColor(Color.parseColor("#666666"));
        mText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    public ItemHeaderDecoration setData(List<BusinessGoodRightResponse> datas) {
        this.mDatas = datas;
        return this;
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(pos);
        // pos is -1 when nothing is visible, and the holder can be null before layout; in both
        // cases nothing is drawn. The cast above requires a LinearLayoutManager.
        if (pos < 0 || pos >= mDatas.size() || holder == null) {
            return;
        }
        String tag = mDatas.get(pos).getTag();
        View child = holder.itemView;
        int top = 0;
        // The band is pushed up only when the next item starts a new tag and the current item's
        // bottom is above the band's height. For example, with a 75 px band, an item at top -40
        // with height 100 ends at 60 < 75, so top = 100 - 40 - 75 = -15.
        if (pos + 1 < mDatas.size() && !TextUtils.equals(tag, mDatas.get(pos + 1).getTag())
                && child.getHeight() + child.getTop() < mTitleHeight) {
            top = child.getHeight() + child.getTop() - mTitleHeight;
        }
        canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mBackground);
        // The text starts half a band height from the left padding. Subtracting descent and the
        // negative ascent centres the baseline vertically in the band.
        canvas.drawText(mDatas.get(pos).getTitleName(), parent.getPaddingLeft() + mTitleHeight / 2f,
                top + (mTitleHeight - mText.descent() - mText.ascent()) / 2, mText);
        if (!TextUtils.equals(tag, currentTag)) {
            currentTag = tag;
            if (mCheckListener != null) {
                // Tags must parse as an int, which is passed on as the position with isScroll
                // false.
                mCheckListener.check(Integer.parseInt(currentTag), false);
            }
        }
    }

    public interface CheckListener {
        void check(int position, boolean isScroll);
    }
}
