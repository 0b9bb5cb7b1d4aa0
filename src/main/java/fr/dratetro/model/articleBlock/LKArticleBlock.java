/*
 * Base model for one article block, filled by Gson from the "type" and "value" keys. Subclasses
 * override preloadImages and setFolderPath to reach their images. The base versions only store the
 * folder path and preload nothing.
 */
package fr.dratetro.model.articleBlock;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LKArticleBlock implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public String value;

    /**
     * These fields have no SerializedName, so Gson matches them by their field names.
     */
    public String cssClass;
    public LKArticleBlockType articleBlockType;
    public LKArticleBlockLayout articleBlockLayout;
    public String folderPath;

    public LKArticleBlock() {
    }

    //region Preload
    public void preloadImages() {
    }
    //endregion

    //region Find Property Values
    public void setFolderPath(String aFolderPath) {
        this.folderPath = aFolderPath;
    }
    //endregion

    //region Override Method
    @Override
    public String toString() {
        return ("<" + getClass().getName() + " cssClass='" + this.cssClass + "' value='" + this.value + "'>");
    }
    //endregion
}
