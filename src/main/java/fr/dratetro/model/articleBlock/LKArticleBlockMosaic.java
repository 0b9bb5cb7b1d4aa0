/*
 * Article block holding a list of images shown as a mosaic. It sets its own layout to
 * MosaicHorizontal and passes preloading and the folder path on to each image in the list.
 */
package fr.dratetro.model.articleBlock;

import fr.dratetro.model.article.LKArticleImage;

import java.util.ArrayList;

public class LKArticleBlockMosaic extends LKArticleBlock {

    //region Properties
    public ArrayList<LKArticleImage> articleBlockImages;
    //endregion

    //region Init
    public LKArticleBlockMosaic() {
        super();
        this.articleBlockImages = new ArrayList<>();
    }
    //endregion

    //region Update Layout Property
    public void updateLayoutProperty() {
        // Always MosaicHorizontal, whatever the number of images; the other mosaic layouts are not
        // chosen here.
        this.articleBlockLayout = LKArticleBlockLayout.MosaicHorizontal;
    }
    //endregion

    //region Preload
    @Override
    public void preloadImages() {
        if (this.articleBlockImages == null || this.articleBlockImages.isEmpty()) {
            return;
        }
        for (LKArticleImage articleImage : this.articleBlockImages) {
            articleImage.preloadImage();
        }
    }
    //endregion

    //region Find Property Values
    @Override
    public void setFolderPath(String aFolderPath) {
        super.setFolderPath(aFolderPath);

        // No null check here, unlike preloadImages; this relies on the list the constructor
        // creates, and an empty list just skips the loop.
        for (LKArticleImage articleImage : this.articleBlockImages) {
            articleImage.setFolderPath(aFolderPath);
        }
    }
    //endregion
}
