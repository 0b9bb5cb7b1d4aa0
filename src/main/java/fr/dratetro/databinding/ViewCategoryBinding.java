/*
 * Binds the view_category layout, which this class inflates straight into a required parent and
 * then binds through that parent, so getRoot returns whatever view bind was given. bind looks up
 * an image RelativeLayout, an LKImageView and a TextView in turn. It returns a binding only when
 * all three exist.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCategoryBinding implements ViewBinding {
    public final LKImageView image;
    public final RelativeLayout imageLayout;
    private final View rootView;
    public final TextView title;

    private ViewCategoryBinding(View rootView, RelativeLayout imageLayout, LKImageView image, TextView title) {
        this.rootView = rootView;
        this.imageLayout = imageLayout;
        this.image = image;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The two-argument inflate attaches the layout into viewGroup, and the parent itself is then
     * bound, so getRoot() returns the parent. A null parent throws a NullPointerException naming parent
     * before anything is inflated.
     */
    public static ViewCategoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.view_category, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    /**
     * Works on any view whose descendants include the three IDs. i is set to each ID just before
     * its lookup, so a failure names the first one not found. Example: the image layout is found
     * but the image is missing, so the message reports item_category_imageview.
     */
    public static ViewCategoryBinding bind(View view) {
        int i = R.id.item_category_image_layout;
        RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.item_category_image_layout);
        if (imageLayout != null) {
            i = R.id.item_category_imageview;
            LKImageView image = (LKImageView) ViewBindings.findChildViewById(view, R.id.item_category_imageview);
            if (image != null) {
                i = R.id.item_category_title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.item_category_title);
                if (title != null) {
                    // The view passed in is stored as the root without a cast, so it can be any
                    // View, such as the parent from inflate.
                    return new ViewCategoryBinding(view, imageLayout, image, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
