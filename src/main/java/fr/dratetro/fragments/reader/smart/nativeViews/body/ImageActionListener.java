package fr.dratetro.fragments.reader.smart.nativeViews.body;

import fr.dratetro.model.article.LKArticleImage;

import java.util.ArrayList;

/**
 * Told when the user taps an article's image (or its magnifier): the view tapped and the images
 * it shows, for the full-screen browser.
 */
public interface ImageActionListener {
    void onImageSelected(LKArticleNativeView view, ArrayList<LKArticleImage> images);
}
