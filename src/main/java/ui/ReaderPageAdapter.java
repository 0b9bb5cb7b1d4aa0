/*
 * Builds each pager item as a black horizontal row holding one image view for each page the
 * document lists at that display index, each view taking an equal share of the width. Page bitmaps
 * are loaded synchronously from media storage as the big image type, and a missing bitmap leaves
 * its slot empty. The adapter adds and removes the item views itself and matches them by
 * reference.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import app.selrotix.ImageInfo;
import fr.dratetro.reader.model.LKImageType;
import fr.dratetro.reader.model.LKReaderDocument;
import storage2.MediaStorage;

/**
 * The older PDF reader's pages (written from LKPDFReaderFragment, its one user): one view per display index of the
 * document (a page, or a spread of two in landscape), each page drawn from the issue's downloaded page image.
 */
public class ReaderPageAdapter extends PagerAdapter {

    private final Context context;
    private final LKReaderDocument document;

    public ReaderPageAdapter(Context context, LKReaderDocument document) {
        this.context = context;
        this.document = document;
    }

    @Override
    public int getCount() {
        // No document, or a negative display count, gives no pages.
        return document == null ? 0 : Math.max(document.getDisplayCount(), 0);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout spread = new LinearLayout(context);
        spread.setOrientation(LinearLayout.HORIZONTAL);
        spread.setBackgroundColor(Color.BLACK);
        spread.setTag(position);
        ArrayList<Integer> pages = document.getPagesForSpread(position);
        for (Integer pageNumber : pages) {
            ImageView pageView = new ImageView(context);
            pageView.setScaleType(pages.size() == 2
                    ? (pageNumber == pages.get(0) ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START)
                    : ImageView.ScaleType.FIT_CENTER);
            // Page numbers of 0 or less load nothing, which leaves a blank slot that still takes
            // its share of the width.
            Bitmap bitmap = pageNumber > 0 ? MediaStorage.loadBitmap(new ImageInfo(document.getIssue(), pageNumber, LKImageType.Big)) : null;
            if (bitmap != null) {
                pageView.setImageBitmap(bitmap);
            }
            // Width 0 with weight 1 splits the row evenly, so two pages get half each.
            spread.addView(pageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        container.addView(spread);
        return spread;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every item on notifyDataSetChanged, so each shown
        // spread is rebuilt from the document.
        return POSITION_NONE;
    }
}
