/*
 * Typed handle on activity_issues_pager, a FrameLayout root holding three fragment containers:
 * audio player, issues and overlay. bind requires all three, checked in that order, and throws a
 * NullPointerException naming the first absent ID. inflate loads the layout and delegates to bind.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;

public final class ActivityIssuesPagerBinding implements ViewBinding {
    public final FragmentContainerView audioPlayerContainer;
    public final FragmentContainerView issuesFragment;
    public final FragmentContainerView overlayContainer;
    private final FrameLayout rootView;

    private ActivityIssuesPagerBinding(FrameLayout rootView, FragmentContainerView audioPlayerContainer, FragmentContainerView issuesFragment, FragmentContainerView overlayContainer) {
        this.rootView = rootView;
        this.audioPlayerContainer = audioPlayerContainer;
        this.issuesFragment = issuesFragment;
        this.overlayContainer = overlayContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityIssuesPagerBinding inflate(LayoutInflater inflater) {
        // Returns an unattached root for the caller to place.
        return inflate(inflater, null, false);
    }

    public static ActivityIssuesPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the view is attached at most once, by addView when requested;
        // that branch needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_issues_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityIssuesPagerBinding bind(View rootView) {
        // Each lookup runs only when the previous view was found.
        int id = R.id.audio_player_container;
        FragmentContainerView audioPlayerContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (audioPlayerContainer != null) {
            int id2 = R.id.issues_fragment;
            FragmentContainerView issuesFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id2);
            if (issuesFragment != null) {
                int id3 = R.id.overlay_container;
                FragmentContainerView overlayContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id3);
                if (overlayContainer != null) {
                    // The root cast throws ClassCastException if the layout's root is not a
                    // FrameLayout.
                    return new ActivityIssuesPagerBinding((FrameLayout) rootView, audioPlayerContainer, issuesFragment, overlayContainer);
                }
                // Failure branches copy the ID that missed into id, so a missing overlay_container
                // reports that name, while a missing audio_player_container keeps the initial ID.
                id = id3;
            } else {
                id = id2;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
