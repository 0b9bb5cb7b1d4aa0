/*
 * Shows a mosaic article block as a horizontally scrolling strip of images, and a tap on one opens
 * the full-screen image browser at that index. setArticleBlock stores the block and then calls
 * bindViews. bindViews copies the block's images into articleImages and attaches an adapter that
 * reads that same list. Because the list is shared, the strip and the list sent to the browser
 * stay in the same order. Each item is sized from the width and height stored on its image model.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.body;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.application.FlaggedIntent;
import fr.dratetro.model.article.LKArticleImage;
import fr.dratetro.model.articleBlock.LKArticleBlock;
import fr.dratetro.model.articleBlock.LKArticleBlockMosaic;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.views.imageView.LKImageView;

import java.util.ArrayList;

public class LKArticleMosaicHorizontalView extends LKArticleNativeView {

    /**
     * Shared by the adapter, which gets this same instance, and by startImageBrowser. bindViews
     * appends to it without clearing it first, so a second bind on the same view would list the
     * images twice.
     */
    private final ArrayList<LKArticleImage> articleImages = new ArrayList<>();
    private RecyclerView recyclerView;

    public LKArticleMosaicHorizontalView(Context context) {
        super(context);
    }

    public LKArticleMosaicHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKArticleMosaicHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void bindViews() {
        recyclerView = findViewById(R.id.horizontal_listview);
        // The cast needs the block to be an LKArticleBlockMosaic; any other block type throws
        // ClassCastException here.
        LKArticleBlockMosaic articleBlockMosaic = (LKArticleBlockMosaic) getArticleBlock();
        articleImages.addAll(articleBlockMosaic.articleBlockImages);
        MosaicHorizontalViewAdapter mosaicHorizontalViewAdapter = new MosaicHorizontalViewAdapter(articleImages);
        // Lays items out left to right and does not reverse them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mosaicHorizontalViewAdapter);
        for (int i = 0; i < articleImages.size(); i++) {
            int imageHeight = articleImages.get(i).imageHeight;
            AppUtils.dpToPx(24.0F, getContext());
        }
    }

    @Override
    public void setArticleBlock(LKArticleBlock articleBlock) {
        // This must come before bindViews, because bindViews reads the block back through
        // getArticleBlock.
        super.setArticleBlock(articleBlock);
        bindViews();
    }

    /**
     * Adapter that shows one item per entry of the shared image list, with every item of the same
     * view type.
     */
    public class MosaicHorizontalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater inflater;
        public ArrayList<LKArticleImage> images;

        public MosaicHorizontalViewAdapter(ArrayList<LKArticleImage> images) {
            this.images = images;
            // Uses the outer view's context, so items inflate with that context's theme and
            // resources.
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bind(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets RecyclerView add the view itself, while parent
            // still supplies the layout params.
            View v = inflater.inflate(R.layout.article_mosaic_horizontal_item, parent, false);
            return new ViewHolder(v);
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private int position = 0;

            public ViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * Saves the adapter position for onClick, then looks up the image view again and
             * restyles it on each rebind.
             */
            public void bind(int position) {
                this.position = position;
                LKArticleImage articleImage = images.get(position);
                LKImageView imageView = itemView.findViewById(R.id.image);

                // The model's width and height are used directly as the item's pixel size, with no
                // scaling to the screen.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        articleImage.imageWidth, articleImage.imageHeight);
                imageView.setLayoutParams(layoutParams);
                imageView.setArticleImage(articleImage);
                imageView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                imageView.requestLayout();

                // The holder is its own click listener, so a tap opens the browser at whatever
                // position was bound last.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The bound position is also an index into articleImages, because the adapter
                // shares that list.
                startImageBrowser(position);
            }
        }
    }

    private final int preferredHeight = 450;
    private final int minHeight = 160;
    private boolean isExpanded = false;

    /**
     * Sends the whole list plus the tapped index under the keys LKImageBrowserActivity reads in
     * onCreate. The index goes in as a boxed Integer, which getIntExtra on the receiving side
     * reads back as an int.
     */
    private void startImageBrowser(int position) {
        Intent intent = new FlaggedIntent(getContext(), LKImageBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("article_images", articleImages);
        bundle.putSerializable("article_image_position", position);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
