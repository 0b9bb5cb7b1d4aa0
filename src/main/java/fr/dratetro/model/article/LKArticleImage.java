/*
 * Holds one article image as Gson reads it from JSON, with the annotated fields taking the keys
 * url, height, width and caption, plus a size tier and a caption style. Once a folder is set,
 * imageLocalPath joins the folder and file name into an on-disk path, which toString also reports.
 * preloadImage hands the remote URL to the image view's preload.
 */
package fr.dratetro.model.article;

import com.google.gson.annotations.SerializedName;

import fr.dratetro.views.imageView.LKImageView;

import java.io.File;
import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class LKArticleImage implements Serializable {
    public enum LKArticleImageSize {
        Small(0), Big(1);

        public final int value;
        /**
         * Filled once by the static block from every constant's value, so get can turn an int back
         * into a constant.
         */
        private static final Map<Integer, LKArticleImageSize> lookup = new HashMap<>();

        LKArticleImageSize(int value) {
            this.value = value;
        }

        static {
            for (LKArticleImageSize imageSize : EnumSet.allOf(LKArticleImageSize.class)) {
                lookup.put(imageSize.value, imageSize);
            }
        }

        /**
         * An unknown value, such as 5, gives Small rather than null.
         */
        public static LKArticleImageSize get(int size) {
            return lookup.containsKey(size) ? lookup.get(size) : Small;
        }
    }

    @SerializedName("url") public String imageUrl;
    public String imageName;
    @SerializedName("height") public int imageHeight;
    @SerializedName("width") public int imageWidth;
    public float imageRatio;
    public String folderPath;

    /**
     * Returns null unless both name and folder are set; folder a/b with name c.jpg gives a/b/c.jpg
     * where the separator is a slash.
     */
    public String imageLocalPath() {
        return (imageName != null && folderPath != null) ? folderPath + File.separator + imageName : null;
    }

    public void preloadImage() {
        LKImageView.preload(imageUrl);
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    @SerializedName("caption") public String imageCaption;
    public LKTextStyle captionTextStyle;

    public LKArticleImageSize imageSize;

    @Override
    public String toString() {

        return "<" + getClass().getName() + " imageLocalPath='" + imageLocalPath() + "'>";
    }
}
