// Stand-in for BannerViewPager (com.zhpan.bannerview, 3.0 API): pages its items through a ViewPager2 with an
// indicator below them (its own, or the IndicatorView it is given) and, when auto play is on, turns to the next
// page every interval, back to the first after the last.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder> extends FrameLayout {

    private final ViewPager2 viewPager;
    private final IndicatorView ownIndicator;
    private IndicatorView indicator;
    private BaseBannerAdapter<T, VH> bannerAdapter;
    private boolean autoPlay;
    private int interval = 3000;
    private boolean disallowIntercept;
    private int normalColor = 0x80FFFFFF, checkedColor = 0xFFFFFFFF;
    private float normalWidth, checkedWidth, gap, radius;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = bannerAdapter == null ? 0 : bannerAdapter.getItemCount();
            if (count > 1) {
                // From the last page this scrolls back across every page to the first, and a swipe
                // cannot wrap. The library, when looping (its default), keeps turning forward
                // through endlessly repeated pages instead.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            schedule();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        normalWidth = checkedWidth = gap = 8 * dp;
        radius = 4 * dp;
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ownIndicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * dp);
        addView(ownIndicator, lp);
        indicator = ownIndicator;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }

    // The platform pager keeps its own scroll speed, and the indicator draws one style: these change nothing here.
    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T, VH> setOffScreenPageLimit(int offScreenPageLimit) {
        viewPager.setOffscreenPageLimit(offScreenPageLimit);
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
        return this;
    }

    /** 0 centres the banner's own indicator; other values are Gravity flags. */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) ownIndicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (gravity == 0 ? Gravity.CENTER_HORIZONTAL : gravity);
        ownIndicator.setLayoutParams(lp);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Keeps the parents (a list, a scroll view) from taking over the banner's swipes. */
    public BannerViewPager<T, VH> disallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        this.gap = gap;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    /** Shows the pages on the given indicator (placed elsewhere in the layout) instead of the banner's own. */
    public BannerViewPager<T, VH> setIndicatorView(IndicatorView indicatorView) {
        indicator = indicatorView;
        removeView(ownIndicator);
        return this;
    }

    public void setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.bannerAdapter = adapter;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return bannerAdapter;
    }

    /** Shows the items, from the first page. */
    public void create(List<T> data) {
        bannerAdapter.setData(data);
        viewPager.setAdapter(bannerAdapter);
        indicator.setSliders(normalColor, checkedColor, normalWidth, checkedWidth, gap, radius);
        indicator.setPageSize(data.size());
        indicator.onPageSelected(viewPager.getCurrentItem());
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        if (autoPlay && isAttachedToWindow() && bannerAdapter != null && bannerAdapter.getItemCount() > 1) {
            postDelayed(next, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
