package fr.dratetro.useCases.searchRoot.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.r_2;

import fr.dratetro.R;

/**
 * Shows only the title, taken from the package-private field set before binding.
 */
public abstract class SearchResultModelBase extends r_2<SearchResultModelBase.SearchResultHolder> {
    String title;

    /**
     * Sets the title on every call, so a recycled holder never keeps the previous result's title.
     */
    @Override
    public void D(@NonNull SearchResultHolder holder) {
        holder.titleView.setText(title);
    }

    /**
     * The layout used with this holder must contain result_title_textview.
     */
    static class SearchResultHolder extends o_2 {
        TextView titleView;

        @Override
        protected void a(@NonNull View rootView) {
            titleView = rootView.findViewById(R.id.result_title_textview);
        }
    }
}
