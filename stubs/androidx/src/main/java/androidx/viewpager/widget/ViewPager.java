// Stand-in for androidx.viewpager.widget.ViewPager (androidx.viewpager): pages of a PagerAdapter laid out side
// by side and scrolled so the current one fills the view; a horizontal drag flips to the next page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int DEFAULT_OFFSCREEN_PAGES = 1;

    static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private PagerAdapter mAdapter;
    /**
     * This stub does not keep mCurItem in the view's saved instance state; androidx saves and
     * restores the current page and the adapter's state.
     */
    private int mCurItem;
    private int mOffscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private boolean mFirstLayout = true;
    private boolean mInLayout;
    private boolean mPopulatePending;
    private PagerObserver mObserver;
    private List<OnPageChangeListener> mOnPageChangeListeners;

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mDownScrollX;
    private boolean mIsBeingDragged;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            if (mObserver == null) {
                mObserver = new PagerObserver();
            }
            mAdapter.setViewPagerObserver(mObserver);
            mPopulatePending = false;
            final boolean wasFirstLayout = mFirstLayout;
            mFirstLayout = true;
            if (!wasFirstLayout) {
                populate();
            } else {
                requestLayout();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<>();
        }
        mOnPageChangeListeners.add(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < DEFAULT_OFFSCREEN_PAGES) {
            limit = DEFAULT_OFFSCREEN_PAGES;
        }
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate();
        }
    }

    public void setCurrentItem(int item) {
        mPopulatePending = false;
        setCurrentItemInternal(item, !mFirstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mPopulatePending = false;
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        if (!always && mCurItem == item && mItems.size() != 0) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= mAdapter.getCount()) {
            item = mAdapter.getCount() - 1;
        }
        final boolean dispatchSelected = mCurItem != item;
        if (mFirstLayout) {
            mCurItem = item;
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            requestLayout();
        } else {
            mCurItem = item;
            populate();
            // This stub does not animate a smooth scroll: it jumps to the page at once and reports
            // IDLE right after SETTLING in the same call; androidx animates and reports IDLE when
            // the scroll ends.
            if (smoothScroll) {
                dispatchOnScrollStateChanged(SCROLL_STATE_SETTLING);
            }
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            scrollToItem(item);
            if (smoothScroll || mIsBeingDragged) {
                dispatchOnScrollStateChanged(SCROLL_STATE_IDLE);
            }
        }
    }

    private void scrollToItem(int item) {
        final int width = getClientWidth();
        scrollTo(width * item, 0);
        if (infoForPosition(item) != null) {
            dispatchOnPageScrolled(item, 0, 0);
        }
    }

    void populate() {
        if (mAdapter == null || mPopulatePending || getWindowToken() == null) {
            return;
        }
        mAdapter.startUpdate(this);
        final int count = mAdapter.getCount();
        final int startPos = Math.max(0, mCurItem - mOffscreenPageLimit);
        final int endPos = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        for (ItemInfo ii : new ArrayList<>(mItems)) {
            if (ii.position < startPos || ii.position > endPos) {
                mItems.remove(ii);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = startPos; pos <= endPos; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = mAdapter.instantiateItem(this, pos);
                mItems.add(ii);
            }
        }
        mItems.sort((a, b) -> a.position - b.position);
        ItemInfo curItem = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, curItem != null ? curItem.object : null);
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    void dataSetChanged() {
        final int adapterCount = mAdapter.getCount();
        boolean needPopulate = mItems.size() < mOffscreenPageLimit * 2 + 1 && mItems.size() < adapterCount;
        int newCurrItem = mCurItem;
        boolean isUpdating = false;
        for (ItemInfo ii : new ArrayList<>(mItems)) {
            final int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(ii);
                if (!isUpdating) {
                    mAdapter.startUpdate(this);
                    isUpdating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (mCurItem == ii.position) {
                    newCurrItem = Math.max(0, Math.min(mCurItem, adapterCount - 1));
                    needPopulate = true;
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == mCurItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            mAdapter.finishUpdate(this);
        }
        mItems.sort((a, b) -> a.position - b.position);
        if (needPopulate) {
            setCurrentItemInternal(newCurrItem, false, true);
            requestLayout();
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mInLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int childWidth = getClientWidth();
        final int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mInLayout = true;
        populate();
        mInLayout = false;
        final int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        final int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            scrollTo(mCurItem * getClientWidth(), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getClientWidth();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final ItemInfo ii;
            if (child.getVisibility() != GONE && (ii = infoForChild(child)) != null) {
                // In this stub each page is exactly the client width, so page 2 of a 1000-pixel
                // pager starts at padding plus 2000; androidx scales each page by getPageWidth and
                // adds the page margin.
                final int left = getPaddingLeft() + width * ii.position;
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (mFirstLayout) {
            scrollToItem(mCurItem);
        }
        mFirstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(ev.getX() - mDownX);
                // This stub never lets a child that can scroll sideways take the drag; androidx
                // first checks canScroll on the children under the touch and leaves the gesture to
                // such a child.
                if (dx > mTouchSlop && dx * 0.5f > Math.abs(ev.getY() - mDownY)) {
                    startDrag();
                }
                break;
            default:
                mIsBeingDragged = false;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        final int width = Math.max(1, getClientWidth());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                if (mIsBeingDragged) {
                    final int maxX = width * (mAdapter.getCount() - 1);
                    final int x = Math.max(0, Math.min(maxX, mDownScrollX - (int) (ev.getX() - mDownX)));
                    scrollTo(x, 0);
                    dispatchOnPageScrolled(x / width, (x % width) / (float) width, x % width);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    final float pageOffset = getScrollX() / (float) width;
                    final float moved = pageOffset - mCurItem;
                    int target = mCurItem;
                    // This stub picks the page by distance alone, for example width 1000, current
                    // page 2 and scrollX 2350 give moved 0.35, which is over 0.3, so target 3;
                    // androidx also weighs fling velocity and a minimum fling distance.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(moved) > 0.3f) {
                        target = mCurItem + (moved > 0 ? 1 : -1);
                    }
                    setCurrentItemInternal(target, true, true);
                    mIsBeingDragged = false;
                }
                break;
        }
        return true;
    }

    private void startDrag() {
        mIsBeingDragged = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dispatchOnScrollStateChanged(SCROLL_STATE_DRAGGING);
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        if (mOnPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }
    }

    private void dispatchOnPageSelected(int position) {
        if (mOnPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                listener.onPageSelected(position);
            }
        }
    }

    private void dispatchOnScrollStateChanged(int state) {
        if (mOnPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
