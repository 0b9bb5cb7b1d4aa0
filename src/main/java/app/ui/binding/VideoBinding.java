/*
 * Binds a ConstraintLayout root that holds an image view and a VideoView, from the video layout.
 * Both inflate overloads end in bind; the one-argument form passes no parent and never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found under the id icon_view in bind.
     */
    public final AppCompatImageView imageView;

    public final VideoView videoView;

    private VideoBinding(ConstraintLayout rootView, AppCompatImageView imageView, VideoView videoView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.videoView = videoView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static VideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(R.layout.video, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    public static VideoBinding bind(View view) {
        // If icon_view is missing, the exception names it and video_view is never searched. If
        // only video_view is missing, i has already moved to video_view, so that name is reported.
        int i = R.id.icon_view;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.video_view;
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, i);
            if (videoView != null) {
                return new VideoBinding((ConstraintLayout) view, imageView, videoView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
