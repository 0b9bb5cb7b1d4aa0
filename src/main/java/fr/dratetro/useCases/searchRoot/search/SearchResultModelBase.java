/*
 * Epoxy model for one search result row: the holder finds the title view once, and bind writes
 * title into it.
 */
package fr.dratetro.useCases.searchRoot.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import fr.dratetro.R;

public abstract class SearchResultModelBase extends EpoxyModelWithHolder<SearchResultModelBase.SearchResultHolder> {
    /**
     * Package-private field that must be set before binding; bind reads it each time.
     */
    String title;

    @Override
    public void bind(@NonNull SearchResultHolder holder) {
        holder.titleView.setText(title);
    }

    static class SearchResultHolder extends EpoxyHolder {
        TextView titleView;

        @Override
        protected void bindView(@NonNull View rootView) {
            titleView = rootView.findViewById(R.id.result_title_textview);
        }
    }
}
