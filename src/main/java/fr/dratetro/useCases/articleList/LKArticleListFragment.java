/*
 * Shows a list of articles as a vertical staggered grid. newInstance keeps the list and click
 * listener in fields; onCreateView hands them to an LKArticlesController in MINIMAL style,
 * attaches its adapter and then calls configureLayout. That method sets columns, padding and item
 * spacing from resources, and runs again on each configuration change.
 */
package fr.dratetro.useCases.articleList;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import co.belrovel.android.BaseFragment;

import fr.dratetro.R;
import fr.dratetro.ArticleItemDecoration;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.views.article.LKArticlesController;
import fr.dratetro.views.article.views.LKBaseArticleView;

import java.util.List;

public class LKArticleListFragment extends BaseFragment
{
    /**
     * onCreateView passes this to the controller, so it must be assigned before the view is
     * created.
     */
    public List<LKArticle> articles;

    private RecyclerView recyclerView;
    private LKBaseArticleView.OnArticleViewClickListener itemListener;
    private RecyclerView.ItemDecoration itemDecoration;

    public static LKArticleListFragment newInstance(List<LKArticle> articles, LKBaseArticleView.OnArticleViewClickListener listener)
    {
        LKArticleListFragment fragment = new LKArticleListFragment();
        fragment.articles = articles;
        fragment.itemListener = listener;
        return fragment;
    }

    /**
     * Runs at creation and on every configuration change. The previous decoration is removed
     * before the field is replaced, and a new one is added only on non-phone devices.
     */
    private void configureLayout()
    {
        int lineSpace = (int) getResources().getDimension(R.dimen.feed_item_margin);
        int betweenSpace = (int) getResources().getDimension(R.dimen.feed_item_line_spacing);
        int numberOfColumns = getResources().getInteger(R.integer.feed_number_columns);

        int sidePadding = computeSidePadding(betweenSpace, numberOfColumns, lineSpace);

        recyclerView.removeItemDecoration(itemDecoration);

        // The first argument is half the gap between items, or 0 on phones, where the decoration
        // is built but never added.
        itemDecoration =
                new ArticleItemDecoration(DeviceUtils.INSTANCE.isPhone() ? 0 : betweenSpace / 2, betweenSpace);

        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(
                        numberOfColumns, RecyclerView.VERTICAL);

        layoutManager.setSpanCount(numberOfColumns);
        recyclerView.setLayoutManager(layoutManager);
        // No top padding; the side value also pads the bottom.
        recyclerView.setPadding(sidePadding, 0, sidePadding, sidePadding);

        if (!DeviceUtils.INSTANCE.isPhone()) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Returns lineSpace unchanged except on tablets outside portrait, where the grid is sized
     * against a reference width and then centred on the actual screen width.
     */
    private int computeSidePadding(int betweenSpace, int numberOfColumns, int lineSpace) {
        int betweenSpaceTotal = betweenSpace * (numberOfColumns - 1);

        if (DeviceUtils.INSTANCE.isTablet()) {
            float screenWidth = DeviceUtils.INSTANCE.getScreenWidth();
            int currentOrientation = getResources().getConfiguration().orientation;

            if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                // In an orientation that is neither portrait nor landscape, the screen width
                // itself is the reference.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidth = DeviceUtils.INSTANCE.getLandscapeWidth();
                }

                // Example: lineSpace 16, betweenSpace 8, three columns, landscape width 1200 and
                // screen width 1280: the gaps total 16, itemWidth is (1200 - 32 - 16) / 3 = 384,
                // and the padding becomes (1280 - 1152 - 16) / 2 = 56.
                float itemWidth =
                        (screenWidth - lineSpace * 2 - betweenSpaceTotal) / numberOfColumns;

                lineSpace = (int) ((DeviceUtils.INSTANCE.getScreenWidth() - (itemWidth * numberOfColumns) - betweenSpaceTotal) / 2);
            }
        }

        return lineSpace;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        configureLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_article_list, container, false);

        recyclerView = view.findViewById(R.id.article_list_recyclerview);

        LKArticlesController controller = new LKArticlesController(
                itemListener, LKBaseArticleView.LKArticlesViewType.MINIMAL);
        controller.setData(articles);

        recyclerView.setAdapter(controller.getAdapter());

        configureLayout();

        return view;
    }

    /**
     * Does nothing until onCreateView has created the list.
     */
    public void scrollToTop() {
        if(recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

}
