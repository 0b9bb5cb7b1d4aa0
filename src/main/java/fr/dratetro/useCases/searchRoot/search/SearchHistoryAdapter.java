/*
 * Backs an AdapterView list of past search strings. getView fills one row per string and routes
 * taps on the row or on its delete controls to a SearchHistoryListener, by position. The adapter
 * keeps no selection state, so the listener decides what a tap or a delete does to the list.
 */
package fr.dratetro.useCases.searchRoot.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.dratetro.R;
import fr.dratetro.utils.DeviceInfo;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    /**
     * Both callbacks receive the row position, which is also the index into items.
     */
    public interface SearchHistoryListener {
        void OnSarchHistoryItemClicked(int position);
        void OnSearchHistoryDeleted(int position);
    }

    int layoutResId;
    SearchHistoryListener listener;
    /**
     * Held by reference, and setItems swaps the list; the view redraws only after
     * notifyDataSetChanged.
     */
    ArrayList<String> items;
    LayoutInflater inflater;

    public SearchHistoryAdapter(Context context, int layoutResId, ArrayList<String> items, SearchHistoryListener listener) {
        this.layoutResId = layoutResId;
        this.listener = listener;
        this.items = items;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Called when the delete button is clicked within an item
    private void onDeleteClicked(int position, View view) {
        if (this.listener != null) {
            this.listener.OnSearchHistoryDeleted(position);
        }
    }

    // Called when the delete layout is clicked within an item
    private void onDeleteLayoutClicked(int position, View view) {
        if (this.listener != null) {
            this.listener.OnSearchHistoryDeleted(position);
        }
    }

    // Called when an item is clicked
    private void onItemClicked(int position, View view) {
        if (this.listener != null) {
            this.listener.OnSarchHistoryItemClicked(position);
        }
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an earlier string is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View listItemView, final ViewGroup parent) {
        View listItem = listItemView;

        // Recycled rows are reused as they are, and only a missing row is inflated.
        if (listItem == null) {
            listItem = inflater.inflate(layoutResId, parent, false);
        }

        // - Set the content of each item
        TextView titleView = listItem.findViewById(R.id.search_item_text_view);
        titleView.setText(items.get(position));

        ImageButton deleteButton = listItem.findViewById(R.id.button_delete_history);
        RelativeLayout deleteLayout = listItem.findViewById(R.id.layout_delete_history);

        // - Set the callbacks
        deleteButton.setOnClickListener((view) -> {
            onDeleteClicked(position, view);
        });

        // The wider delete layout reports the same deletion as the button, so either target
        // deletes this position.
        deleteLayout.setOnClickListener((view) -> {
            onDeleteLayoutClicked(position, view);
        });

        listItem.setOnClickListener((view) -> {
            onItemClicked(position, view);
        });

        // - Set separator visibility
        View separator = listItem.findViewById(R.id.item_search_history_separator);
        // Handsets hide the separator and other devices show it; both branches set it because
        // recycled rows keep their last state.
        if (DeviceInfo.INSTANCE.isHandset()) {
            separator.setVisibility(View.GONE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }

        return listItem;
    }
}
