/*
 * Shows a RecyclerView list of selectable publications as check boxes, with a section header above
 * the first row only. onCreateViewHolder inflates a row, onBindViewHolder hands the publication at
 * that position to the holder, and the holder wires the check box to an OnPublicationClickListener
 * that reports the row position to the adapter's listener. The selected state is only read here,
 * and the listener decides what a click changes.
 */
package fr.dratetro.useCases.searchRoot.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.model.LKPublicationSelectable;

import java.util.ArrayList;
import java.util.List;

public class LKSearchFiltersAdapter extends RecyclerView.Adapter<LKSearchFiltersAdapter.PublicationViewHolder> {
    /**
     * Held by reference from the constructor, so changes to the caller's list appear once the
     * adapter is notified.
     */
    List<LKPublicationSelectable> publications;
    PublicationClickListener listener;

    public LKSearchFiltersAdapter(ArrayList<LKPublicationSelectable> publications, PublicationClickListener listener) {
        this.publications = publications;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return publications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PublicationViewHolder holder, int position) {
        LKPublicationSelectable selectablePublication = this.publications.get(position);
        holder.bind(selectablePublication);
    }

    @NonNull
    @Override
    public PublicationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.search_filter_selected_publication_item, parent, false);
        return new PublicationViewHolder(v);
    }

    /**
     * Implementers must also provide onClick from View.OnClickListener, but the rows here only
     * call onItemClick.
     */
    public interface PublicationClickListener extends View.OnClickListener {
        void onItemClick(int position);
    }

    public class OnPublicationClickListener implements View.OnClickListener {
        /**
         * Position captured when the row was bound, not read at click time.
         */
        int position;
        public OnPublicationClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With a null listener a click reports nothing, though the check box still toggles its
            // own checked state.
            PublicationClickListener listener = LKSearchFiltersAdapter.this.listener;
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    public class PublicationViewHolder extends RecyclerView.ViewHolder {
        private CheckBox titleCheckBox;
        private LKPublicationSelectable publication;
        private LinearLayout headerLayout;
        private TextView headerTitle;

        public PublicationViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        private void bindHeaderTitle(View itemView) {
            headerTitle.setText(itemView.getContext().getString(R.string.search_filter_section_filter_publication_title));
        }

        /**
         * Binds the publication to the check box; the header is only shown on the first item
         * @param publication publication to display
         */
        public void bind(LKPublicationSelectable publication) {
            this.publication = publication;
            this.titleCheckBox = itemView.findViewById(R.id.publication_title_check);
            titleCheckBox.setText(this.publication.title);
            titleCheckBox.setChecked(this.publication.isSelected());
            // Each bind replaces the click listener, so a recycled holder reports its new position
            // rather than its old one.
            titleCheckBox.setOnClickListener(new OnPublicationClickListener(getAdapterPosition()));
            headerLayout = itemView.findViewById(R.id.search_article_filter_header_layout);
            headerTitle = itemView.findViewById(R.id.filter_publication_header_title);
            // Rows are recycled, so the header is hidden explicitly at every other position;
            // otherwise a holder that once sat at 0 would keep showing it.
            if(getAdapterPosition() == 0){
                headerLayout.setVisibility(View.VISIBLE);
            }else{
                headerLayout.setVisibility(View.GONE);
            }
            bindHeaderTitle(itemView);
        }
    }
}
