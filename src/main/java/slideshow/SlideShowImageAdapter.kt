package slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.feature.zoom.view.touchview.TouchImageView
import com.bumptech.glide.Glide
import com.evdarix.onereader.data.product.SlideShowImage
import fr.dratetro.R

/**
 * The images of a slide show, one per page of [recyclerView] (which pages them one at a time),
 * each zoomable and loaded from its URL.
 */
class SlideShowImageAdapter(
    private val recyclerView: RecyclerView,
    private val images: List<SlideShowImage>,
) : RecyclerView.Adapter<SlideShowImageAdapter.ImageHolder>() {

    class ImageHolder(val imageView: TouchImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        // Each image fills a page of the pager.
        val view = LayoutInflater.from(recyclerView.context).inflate(R.layout.slide_show_image, parent, false) as TouchImageView
        return ImageHolder(view)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.imageView.resetZoom()
        Glide.with(holder.imageView).load(images[position].url).into(holder.imageView)
    }

    override fun onViewRecycled(holder: ImageHolder) {
        super.onViewRecycled(holder)
        Glide.with(holder.imageView).clear(holder.imageView)
    }
}
