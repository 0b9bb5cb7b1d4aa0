package fr.dratetro.reader.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The older PDF reader's page view (written from LKPDFReaderFragment, its one user): pages its adapter's views (one
 * page, or a spread of two in landscape) side by side. A tap calls onTap, a drag onDocumentMotion, and each page that
 * comes to rest onPageShown with its view (null while it is not laid out yet).
 */
public class LKReaderView extends ViewPager {

    private final GestureDetector tapDetector;

    public LKReaderView(Context context) {
        super(context);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap();
                return true;
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(findViewWithTag(position), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    onDocumentMotion();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    protected void onTap() {
    }

    /**
     * The page view at the given view index came to rest on screen.
     */
    protected void onPageShown(View nullableView, int page) {
        if (nullableView != null) {
            nullableView.invalidate();
        }
    }

    protected void onDocumentMotion() {
    }

    public int getDisplayedViewIndex() {
        return getCurrentItem();
    }

    /**
     * Shows the view index at once; the page already shown is reported again, as a new one is.
     */
    public void setDisplayedViewIndex(int index) {
        if (getAdapter() == null || index < 0 || index >= getAdapter().getCount()) {
            return;
        }
        if (index == getCurrentItem()) {
            onPageShown(findViewWithTag(index), index);
        } else {
            setCurrentItem(index, false);
        }
    }

    /**
     * Turns to the view index with the page animation.
     */
    public void moveToPage(int index) {
        if (getAdapter() != null && index >= 0 && index < getAdapter().getCount()) {
            setCurrentItem(index, true);
        }
    }

    /**
     * Draws the pages again (their column blocks changed).
     */
    public void refreshPages() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
