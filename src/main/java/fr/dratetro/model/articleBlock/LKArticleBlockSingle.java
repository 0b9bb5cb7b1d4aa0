/*
 * Article block for one image, keeping an LKArticleImage alongside flat url, caption, width and
 * height fields that Gson maps by JSON key. setArticleBlockSingleImage copies the image's values
 * into those flat fields. updateLayoutProperty picks an internal or external layout from the
 * caption length. Preloading and the folder path are passed on to the held image when it is set.
 */
package fr.dratetro.model.articleBlock;

import com.google.gson.annotations.SerializedName;

import fr.dratetro.model.article.LKArticleImage;

public class LKArticleBlockSingle extends LKArticleBlock {

    //region Properties
    private LKArticleImage articleBlockSingleImage;
    @SerializedName("url")
    public String imageUrl;

    @SerializedName("caption")
    public String imageCaption;

    @SerializedName("width")
    public int imageWidth;

    @SerializedName("height")
    public int imageHeight;

    //endregion


    //region Init
    public LKArticleBlockSingle() {
        super();
        articleBlockSingleImage = new LKArticleImage();
    }
    //endregion

    //region Properties Accessors
    public LKArticleImage getArticleBlockSingleImage() {
        return (this.articleBlockSingleImage);
    }

    public void setArticleBlockSingleImage(LKArticleImage articleBlockSingleImage) {
        // The flat fields are copied at this call, so later changes to the image do not reach
        // them; a null argument is stored and then throws NullPointerException on the next line.
        this.articleBlockSingleImage = articleBlockSingleImage;
        this.imageUrl = articleBlockSingleImage.imageUrl;
        this.imageCaption = articleBlockSingleImage.imageCaption;
        this.imageWidth = articleBlockSingleImage.imageWidth;
        this.imageHeight = articleBlockSingleImage.imageHeight;
    }
    //endregion

    //region Update Layout Property
    public void updateLayoutProperty() {
        if (this.getArticleBlockSingleImage() != null) {
            // Only captions longer than 50 characters choose SingleExternal1: a 51-character
            // caption gives SingleExternal1, a 50-character one falls through to SingleInternal1,
            // as does a null image or caption.
            if ((this.getArticleBlockSingleImage().imageCaption != null) && (this.getArticleBlockSingleImage().imageCaption.length() > 50)) {
                this.articleBlockLayout = LKArticleBlockLayout.SingleExternal1;
                return;
            }
        }

        this.articleBlockLayout = LKArticleBlockLayout.SingleInternal1;
    }
    //endregion

    //region Preload
    @Override
    public void preloadImages() {
        if (this.getArticleBlockSingleImage() == null) {
            return;
        }
        this.getArticleBlockSingleImage().preloadImage();
    }
    //endregion

    //region Find Property Values
    @Override
    public void setFolderPath(String aFolderPath) {
        super.setFolderPath(aFolderPath);

        if (this.getArticleBlockSingleImage() != null) {
            this.getArticleBlockSingleImage().setFolderPath(aFolderPath);
        }
    }
    //endregion
}
