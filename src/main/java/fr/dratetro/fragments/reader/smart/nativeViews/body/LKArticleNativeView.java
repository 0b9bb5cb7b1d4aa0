/*
 * Base view for one native article block. It stores the block that a subclass renders, requires
 * bindViews and releaseResources, and leaves bindCaption and applyTheme as empty hooks. The
 * subclasses shown override setArticleBlock to store the block through super and then bind.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.body;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import fr.dratetro.model.articleBlock.LKArticleBlock;

public abstract class LKArticleNativeView extends RelativeLayout {

    public abstract void releaseResources();

    public abstract void bindViews();

    public void bindCaption() {
    }

    public void applyTheme() {
    }

    private LKArticleBlock articleBlock;

    public LKArticleNativeView(Context context) {
        super(context);
    }

    public LKArticleNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKArticleNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LKArticleBlock getArticleBlock() {
        return articleBlock;
    }

    /**
     * Only stores the block. Any binding is left to subclass overrides.
     */
    public void setArticleBlock(LKArticleBlock articleBlock) {
        this.articleBlock = articleBlock;
    }

}
