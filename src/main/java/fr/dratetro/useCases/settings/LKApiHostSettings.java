/*
 * A developer-tools screen that lists the API requests held in RequestLog.requests and emails them
 * as cURL text. onCreate points a RequestAdapter at that shared list and shows it in a ListView.
 * Tapping a row emails that one request. The button emails every request joined with separator
 * lines.
 */
package fr.dratetro.useCases.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity;
import fr.dratetro.R;
import fr.dratetro.businessLayer.RequestLog;
import fr.dratetro.model.ApiRequest;
import fr.dratetro.utils.LKUtils;

import java.util.ArrayList;

public class LKApiHostSettings extends DeveloperToolsBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listView;
    private RequestAdapter adapter;

    private Button allRequestsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lkapi_host_settings);
        setTitle(getString(R.string.settings_api_v1_requests_title));
        adapter = new RequestAdapter();
        // This assigns a reference, not a copy, so the adapter reads the same list that RequestLog
        // holds.
        adapter.requests = RequestLog.requests;
        listView = (ListView)findViewById(R.id.list_view);
        allRequestsButton = (Button)findViewById(R.id.all_api_request_button);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        allRequestsButton.setOnClickListener(this);
    }

    /**
     * Produces a line with the URL, then a blank line, then the request's cURL text.
     */
    private String formatRequest(ApiRequest request) {
        return "\nAPI: "+request.url+" \n\n"+request.toCurl();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the same list the adapter displays.
        ApiRequest request = adapter.requests.get(position);
        String message = formatRequest(request);
        LKUtils.sendEmail(LKApiHostSettings.this, new String[]{"api-logs@mail.example"}, "cURL of API", message);
    }

    @Override
    public void onClick(View v) {
        // Builds the message by string concatenation. With no requests, an empty body is sent.
        String message = "";

        for (ApiRequest request : adapter.requests) {
            message += formatRequest(request);
            message += "\n -------------------------- \n";
        }
        LKUtils.sendEmail(LKApiHostSettings.this, new String[]{"api-logs@mail.example"}, "all cURL of API", message);

    }

    /**
     * Shows one row per request with its URL, method and status.
     */
    private class RequestAdapter extends BaseAdapter {

        public ArrayList<ApiRequest> requests;

        private class RequestViewHolder {
            TextView urlText;
            TextView methodText;
            TextView statusText;

            View itemView;
            public void bind(ApiRequest request) {

                // A null request leaves the reused row showing whatever it last held.
                if (itemView == null || request == null) return;

                urlText.setText(request.url);
                methodText.setText("Methode : "+request.method);
                statusText.setText("Status : "+request.status);
            }

            private RequestViewHolder(View view) {
                itemView = view;
                urlText = (TextView)view.findViewById(R.id.request_url);
                methodText = (TextView)view.findViewById(R.id.request_methode);
                statusText = (TextView)view.findViewById(R.id.request_status);
            }
        }

        public Context context = LKApiHostSettings.this;
        /**
         * Taken from the outer activity when the adapter is constructed.
         */
        public LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            // A null list shows no rows, so getView is never asked for a position.
            if (requests != null) {
                return requests.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the request. Callers read adapter.requests
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            RequestViewHolder holder;
            // A new row gets its holder stored as the view's tag. Reused rows fetch the holder
            // back instead of looking up the views again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_lkapi_host_settings, null);

                holder = new RequestViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RequestViewHolder) convertView.getTag();
            }
            holder.bind(requests.get(position));

            return convertView;
        }
    }
}
