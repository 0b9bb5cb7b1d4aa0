/*
 * Shows a horizontally paged slideshow of images passed in through the launching intent, with a
 * caption for the image in view. createIntent packs the image list, title and description under
 * string keys that onCreate reads back. onCreate then inflates the layout, applies window insets,
 * builds the adapter and calls setupViews. setupViews wires the snap helper, page indicator,
 * layout manager and scroll listener. Each time scrolling settles, showCaption updates the caption
 * view from the completely visible image.
 */
package com.evdarix.onereader.feature.image

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

import app.delegate.PageIndicatorDecoration
import fr.dratetro.R
import app.ui.binding.SearchResultsBinding

import com.evdarix.onereader.data.product.SlideShowImage

import slideshow.SlideShowImageAdapter

import viewinsets.applyInsetPadding
import viewinsets.doOnApplyWindowInsets
import viewinsets.updateMargin

class SlideShowActivity : AppCompatActivity() {

    companion object {

        fun createIntent(
            context: Context,
            imageList: List<SlideShowImage>,
            title: String?,
            description: String?
        ): Intent {
            // The extra keys here must match the ones read in onCreate.
            return Intent(context, SlideShowActivity::class.java).apply {
                // The list is copied into an ArrayList because this extra only accepts that type.
                putParcelableArrayListExtra(
                    "slideShowImageListKey",
                    ArrayList(imageList)
                )

                putExtra("titleKey", title)
                putExtra("descriptionKey", description)
            }
        }
    }

    private var binding: SearchResultsBinding? = null

    private lateinit var imageList: List<SlideShowImage>
    private var title: String? = null
    private var description: String? = null

    private var adapter: SlideShowImageAdapter? = null
    /**
     * Paging snap makes each scroll settle on a single image, so one item is completely visible
     * when idle.
     */
    private val helper: SnapHelper = PagerSnapHelper()

    private fun setupViews() {
        binding?.run {
            iconView.setOnClickListener { onBackPressed() }
            subtitleView.text = title

            helper.attachToRecyclerView(recyclerView)

            val indicator = PageIndicatorDecoration().apply {
                setActiveColor(ContextCompat.getColor(this@SlideShowActivity, R.color.indicator_active))
                setInactiveColor(ContextCompat.getColor(this@SlideShowActivity, R.color.indicator_inactive))
            }
            recyclerView.addItemDecoration(indicator)
            recyclerView.layoutManager = LinearLayoutManager(
                this@SlideShowActivity,
                RecyclerView.HORIZONTAL,
                false)
            recyclerView.adapter = adapter
            // The scroll listener only reports after a scroll, so the first image's caption is
            // shown here up front.
            if (imageList.isNotEmpty()) showCaption(0)
            // Shows the caption of the current image once scrolling has settled.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // This returns RecyclerView.NO_POSITION (-1) when no item is completely
                        // visible; the range check below then leaves the caption unchanged.
                        val index: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (index in imageList.indices) {
                            showCaption(index)
                        }
                    }
                }
            })
        }
    }

    private fun showCaption(index: Int) {
        val captionView = binding?.titleView ?: return
        val caption = imageList[index].caption
        // A null or empty caption hides the view entirely instead of leaving a blank space.
        captionView.visibility = if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE
        captionView.text = caption
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and the inset listener below keeps
        // content clear of the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // This window property exists only from Android Q; turning it off removes the navigation
        // bar contrast scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        binding = SearchResultsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding?.run {
            // The root takes the top and bottom insets as padding, while the two views take the
            // side insets as margins.
            root.doOnApplyWindowInsets { insets ->
                root.applyInsetPadding(top = insets.top, bottom = insets.bottom)
                emptyContainer.updateMargin(left = insets.left, right = insets.right)
                titleView.updateMargin(left = insets.left, right = insets.right)
            }
        }

        intent.extras?.run {
            // A missing list falls back to an empty one, so the slideshow shows no pages.
            imageList = getParcelableArrayList("slideShowImageListKey") ?: arrayListOf()
            title = getString("titleKey")
            description = getString("descriptionKey")
        }

        // The adapter is built only after imageList is read, and before setupViews assigns it to
        // the RecyclerView.
        binding?.let { adapter = SlideShowImageAdapter(it.recyclerView, imageList) }
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding releases the view references once the activity is destroyed.
        this.binding = null
    }
}
