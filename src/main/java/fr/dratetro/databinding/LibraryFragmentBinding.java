/*
 * Holds typed references to eight child views of the library_fragment layout and to its
 * CoordinatorLayout root. These are a ComposeView, a FragmentContainerView, a ProgressBar, two
 * LKTextViewNew views, an ImageView, a LinearLayout and an LKButtonNew. Either inflate method
 * builds the layout and passes the root to bind. bind looks the children up in a fixed order and
 * creates the binding only when all eight are found. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are declared in a different order from the constructor parameters and from the lookup
 * order in bind, so matching a field to its view goes by name, not position.
 */
public final class LibraryFragmentBinding implements ViewBinding {
    public final FragmentContainerView blocksContainer;
    public final ComposeView composeView;
    public final LKTextViewNew emptyTitle;
    public final ProgressBar loadingProgress;
    public final LKTextViewNew loggedOutDescription;
    public final ImageView loggedOutImage;
    public final LinearLayout loggedOutLayout;
    public final LKButtonNew loginButton;
    /**
     * Returned by getRoot. It is the view passed to bind, cast to CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    /**
     * Arguments are positional. loggedOutDescription and emptyTitle are both LKTextViewNew, so
     * swapping them still compiles but binds each field to the other view.
     */
    private LibraryFragmentBinding(CoordinatorLayout rootView, ComposeView composeView, FragmentContainerView blocksContainer, LKTextViewNew loggedOutDescription, ImageView loggedOutImage, LinearLayout loggedOutLayout, LKButtonNew loginButton, ProgressBar loadingProgress, LKTextViewNew emptyTitle) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.blocksContainer = blocksContainer;
        this.loggedOutDescription = loggedOutDescription;
        this.loggedOutImage = loggedOutImage;
        this.loggedOutLayout = loggedOutLayout;
        this.loginButton = loginButton;
        this.loadingProgress = loadingProgress;
        this.emptyTitle = emptyTitle;
    }

    /**
     * Each lookup runs only if the previous one succeeded, and missingId is set just before it.
     * For example, if the compose view and the next five views are found but loading_library is
     * not, the chain stops there. missingId is R.id.loading_library and the exception names it.
     */
    public static LibraryFragmentBinding bind(View view) {
        int missingId = R.id.compose_view;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.compose_view);
        if (composeView != null) {
            missingId = R.id.library_blocks_container_view;
            // Only the container's presence is checked. bind neither adds nor looks up any
            // fragment inside it.
            FragmentContainerView blocksContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.library_blocks_container_view);
            if (blocksContainer != null) {
                missingId = R.id.library_logged_out_user_description;
                LKTextViewNew loggedOutDescription = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.library_logged_out_user_description);
                if (loggedOutDescription != null) {
                    missingId = R.id.library_logged_out_user_image;
                    ImageView loggedOutImage = (ImageView) ViewBindings.findChildViewById(view, R.id.library_logged_out_user_image);
                    if (loggedOutImage != null) {
                        missingId = R.id.library_logged_out_user_layout;
                        LinearLayout loggedOutLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.library_logged_out_user_layout);
                        if (loggedOutLayout != null) {
                            missingId = R.id.library_login_button;
                            LKButtonNew loginButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.library_login_button);
                            if (loginButton != null) {
                                missingId = R.id.loading_library;
                                ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_library);
                                if (loadingProgress != null) {
                                    missingId = R.id.user_base_issue_empty_title;
                                    // This ID is the last lookup in the chain, so it is named in
                                    // the exception only when every other child exists.
                                    LKTextViewNew emptyTitle = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.user_base_issue_empty_title);
                                    if (emptyTitle != null) {
                                        // The root cast comes after all eight lookups, so a root
                                        // that is not a CoordinatorLayout is detected only once
                                        // every child has been found.
                                        return new LibraryFragmentBinding((CoordinatorLayout) view, composeView, blocksContainer, loggedOutDescription, loggedOutImage, loggedOutLayout, loginButton, loadingProgress, emptyTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. missingId then holds the ID of that lookup, converted
        // to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static LibraryFragmentBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied, and the
        // caller must attach the view itself.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static LibraryFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout's own root, which bind
        // requires. Passing viewGroup still lets the inflater build matching layout params.
        View root = layoutInflater.inflate(R.layout.library_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Binding happens after the optional add, so a layout with a missing child is already
        // inside the parent when bind throws.
        return bind(root);
    }
}
