/*
 * Builds a new image browser fragment for each position from the list it was given; the list is
 * held by reference, so the count follows its size.
 */
package ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fr.dratetro.fragments.reader.smart.LKImageBrowserFragment;
import fr.dratetro.model.article.LKArticleImage;

import java.util.ArrayList;

/**
 * The image browser's pages: one LKImageBrowserFragment per article image, in the list's order.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<LKArticleImage> images;

    public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<LKArticleImage> images) {
        // Only the page on screen is resumed; neighbouring fragments stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.images = images;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return LKImageBrowserFragment.newInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
