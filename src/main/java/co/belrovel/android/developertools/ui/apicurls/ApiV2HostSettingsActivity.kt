/*
 * Shows each sample response from SampleRequests as a card in a RecyclerView, with its URL, method
 * and status code. A card is tinted green when the status is exactly 200 and red otherwise.
 * Tapping a card passes its position back to the activity, which shares the string paired with
 * that response through a system share chooser.
 */
package co.belrovel.android.developertools.ui.apicurls

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.dratetro.R
import co.belrovel.android.developertools.databinding.ActivityApiV2HostSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.Response
import requests.SampleRequests

@AndroidEntryPoint
class ApiV2HostSettingsActivity : Hilt_ApiV2HostSettingsActivity() {

    /**
     * The binding is looked up from the view with this id, so it can only be used after
     * setContentView has inflated the layout.
     */
    private val binding: ActivityApiV2HostSettingsBinding by viewBinding(R.id.api_v2_host_settings_root)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_api_v2_host_settings)
        title = getString(R.string.api_v2_host_settings_title)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Tapping a request shares its curl text
        binding.recyclerView.adapter = RequestAdapter(SampleRequests.getSample()) { index ->
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // The index is resolved against a new getSample() result, not the list the adapter
                // holds, so both calls must return the same entries in the same order.
                putExtra(Intent.EXTRA_TEXT, SampleRequests.getSample()[index].second)
                type = "text/plain"
            }
            // A null title leaves the chooser without a custom heading.
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }
    }

    private class RequestViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_holder_request, parent, false)) {
        /**
         * The !! makes holder creation throw if view_holder_request lacks any of these three ids.
         */
        val urlText: TextView = itemView.findViewById<TextView>(R.id.url)!!
        val methodText: TextView = itemView.findViewById<TextView>(R.id.method)!!
        val statusText: TextView = itemView.findViewById<TextView>(R.id.status)!!
    }

    /**
     * Declared inner so onBindViewHolder can use the enclosing activity as the Context for
     * ContextCompat.getColor.
     */
    private inner class RequestAdapter(
        private val requests: ArrayList<Pair<Response, String>>,
        private val itemClickListener: (position: Int) -> Unit,
    ) : RecyclerView.Adapter<RequestViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return RequestViewHolder(inflater, parent)
        }

        override fun getItemCount(): Int {
            return requests.size
        }

        override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
            // Only the Response half of each pair is displayed; the String half is used only when
            // sharing.
            holder.urlText.text =
                String.format("URL : %s", requests[position].first.request.url.toString())
            holder.methodText.text =
                String.format("Method : %s", requests[position].first.request.method)
            holder.statusText.text =
                String.format("Status : %s", requests[position].first.code.toString())

            // Only code 200 counts as success: 201 or 304, for example, fall to the reddish
            // branch, and the cast requires the item layout's root to be a CardView.
            if (requests[position].first.code == 200) {
                (holder.itemView as CardView).setCardBackgroundColor(
                    ContextCompat.getColor(
                        this@ApiV2HostSettingsActivity,
                        R.color.greenish
                    )
                )
            } else {
                (holder.itemView as CardView).setCardBackgroundColor(
                    ContextCompat.getColor(
                        this@ApiV2HostSettingsActivity,
                        R.color.reddish
                    )
                )
            }

            // The listener captures the position at bind time and is replaced on each rebind.
            holder.itemView.setOnClickListener {
                itemClickListener.invoke(position)
            }
        }
    }
}
