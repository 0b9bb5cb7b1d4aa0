/*
 * Binding the loading row shows its container, sets the localized loading text and asks the
 * listener for more content. The holder looks up both views once, in bindView.
 */
package fr.dratetro.useCases.searchRoot.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import fr.dratetro.R;
import fr.dratetro.useCases.articles.ArticleMoreContentListener;
import fr.dratetro.utils.LKLocalizedString;

/**
 * Loading view shown at the end of the results; binding it asks the listener for more content
 */
public abstract class LoadingMoreModelBase extends EpoxyModelWithHolder<LoadingMoreModelBase.LoadingMoreHolder> {
    protected ArticleMoreContentListener listener;

    @Override
    public void bind(@NonNull LoadingMoreModelBase.LoadingMoreHolder holder) {
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.loadingText.setText(LKLocalizedString.getString2(R.string.loading));
        // Runs on every bind, so a row that scrolls off and back asks for content again; without a
        // listener nothing is requested.
        if (listener != null) {
            listener.onMoreContentNeeded();
        }
    }

    public static class LoadingMoreHolder extends EpoxyHolder {
        protected RelativeLayout loadingView;
        protected TextView loadingText;

        @Override
        protected void bindView(@NonNull View rootView) {
            loadingView = rootView.findViewById(R.id.loading_view);
            loadingText = rootView.findViewById(R.id.loading_textview);
        }
    }
}
