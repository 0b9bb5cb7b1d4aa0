/*
 * Lists the network requests kept by RequestLog as colored cards and shares the text paired with a
 * tapped request. onCreate inflates the layout into the base activity's frame, sets the toolbar
 * title, and hands the adapter the list from RequestLog.requests(). On a tap, the adapter passes
 * the row position back. The click handler calls RequestLog.requests() again, takes the pair at
 * that index and sends its second element through the system share chooser.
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
import co.belrovel.android.developertools.databinding.ActivityApiHostSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import network.RequestLog
import okhttp3.Response
import fr.dratetro.R

@AndroidEntryPoint
class ApiHostSettingsActivity : Hilt_ApiHostSettingsActivity() {

    /**
     * The binding looks up R.id.root_layout, so it can only be read after setContentView has
     * inflated the layout into the base frame.
     */
    private val binding: ActivityApiHostSettingsBinding by viewBinding(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before binding is read, since it inflates root_layout into the base frame
        // and sets up the toolbar.
        setContentView(R.layout.activity_api_host_settings)
        // Assigning title goes through the base class's setTitle, which writes the toolbar's title
        // view.
        title = getString(R.string.api_host_settings_title)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter =
            RequestAdapter(RequestLog.requests()) {
                // The shared text is the String half of the pair at the tapped index, sent as
                // plain text.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, RequestLog.requests()[it].second)
                    type = "text/plain"
                }
                // A null chooser title leaves the system's default heading.
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself. Each !! throws at
     * creation if an id is missing from item_api_request.
     */
    private class RequestViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_api_request, parent, false)
    ) {

        val urlView: TextView = itemView.findViewById<TextView>(R.id.url_text)!!
        val methodView: TextView = itemView.findViewById<TextView>(R.id.method_text)!!
        val statusView: TextView = itemView.findViewById<TextView>(R.id.status_text)!!
    }

    /**
     * An inner class, so it can reach the activity context to resolve card colors.
     */
    private inner class RequestAdapter(
        private val requests: ArrayList<Pair<Response, String>>,
        private val itemClickListener: (Int) -> Unit
    ) : RecyclerView.Adapter<RequestViewHolder>() {

        override fun getItemCount(): Int {
            return requests.size
        }

        override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
            holder.urlView.text = String.format("URL : %s", requests[position].first.request.url.toString())
            holder.methodView.text = String.format("Method : %s", requests[position].first.request.method)
            // For a 404 response, this shows "Status : 404".
            holder.statusView.text = String.format("Status : %s", requests[position].first.code.toString())

            // Only exactly 200 gets the success color, so 201 or 204 show as errors. Both branches
            // set a color, so a recycled card never keeps its previous color. The cast needs the
            // item layout's root to be a CardView.
            if (requests[position].first.code == 200)
                (holder.itemView as CardView).let {
                    it.setCardBackgroundColor(ContextCompat.getColor(this@ApiHostSettingsActivity, R.color.request_success))
                }
            else
                (holder.itemView as CardView).let {
                    it.setCardBackgroundColor(ContextCompat.getColor(this@ApiHostSettingsActivity, R.color.request_error))
                }

            // The listener captures the position at bind time and passes that index to
            // itemClickListener.
            holder.itemView.setOnClickListener {
                itemClickListener.invoke(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return RequestViewHolder(inflater, parent)
        }
    }
}
