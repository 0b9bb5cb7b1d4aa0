/*
 * Routes the reader's navigation requests. Some methods start an Activity through an Intent. Most
 * others push a Fragment into R.id.fragment_container with a back-stack entry named after the
 * fragment class. Fragments are added, not replaced, so earlier screens stay underneath and come
 * back on back navigation. popBackStack reads those class-name entry names to decide how many
 * entries to remove. The two article-opening methods first reset the requested orientation and let
 * the session's reader listener refuse the navigation before any transaction is built. The object
 * holds no state of its own.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.zalrefen.ProductAdFragment
import fr.dratetro.R
import app.tutorial.TutorialFragment
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.product.ExternalLinkBox
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.onereader.data.product.MailLinkBox
import com.evdarix.onereader.data.product.SlideShowBox
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.onereader.feature.article.FishEyeArticlesFragment
import com.evdarix.onereader.feature.image.SlideShowActivity
import co.belrovel.onereader.feature.image.ZoomableImageFullScreeenActivity
import reader2.ReaderFragment
import summary.SummaryFragment
import video.VideoFragment

object Navigator {


    fun openZoomableImage(activity: Activity, sharedImageView: ImageView?, imageUrl: String?) {
        // The shared-element options exist only when a view is supplied. With a null view they
        // stay null, and the activity starts with a null bundle, which gives the default window
        // animation.
        val sharedElementOptions =
            sharedImageView?.run {
                // set the optional transition name to the view.
                transitionName = "zoomableImageTransition"
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    this,
                    "oneReaderImageTransition"
                )
            }


        activity.startActivity(
            ZoomableImageFullScreeenActivity.newIntent(activity, imageUrl),
            sharedElementOptions?.toBundle()
        )
    }


    fun openExternalLink(activity: Activity, box: ExternalLinkBox) {
        // Open external link
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(box.url)
        // ACTION_VIEW lets the system pick a handler for the URL's scheme. If no installed app can
        // handle it, startActivity throws ActivityNotFoundException.
        activity.startActivity(intent)
    }

    fun openMailLink(activity: Activity, box: MailLinkBox) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare "mailto:" URI limits the handlers to email apps. Recipients
        // and content are passed as extras instead of inside the URI.
        intent.data = Uri.parse("mailto:")
        (box.to?.takeIf { it.isNotEmpty() })?.let {
            intent.putExtra(Intent.EXTRA_EMAIL, it)
        }

        (box.cc?.takeIf { it.isNotEmpty() })?.let {
            intent.putExtra(Intent.EXTRA_CC, it)
        }

        (box.bcc?.takeIf { it.isNotEmpty() })?.let {
            intent.putExtra(Intent.EXTRA_BCC, it)
        }

        box.subject?.let {
            intent.putExtra(Intent.EXTRA_SUBJECT, it)
        }

        box.body?.let {
            intent.putExtra(Intent.EXTRA_TEXT, it)
        }

        activity.startActivity(intent)
    }

    fun openSlideShow(activity: Activity, slideShowBox: SlideShowBox) {
        // The image list, title and description all come from the box.
        activity.startActivity(
            SlideShowActivity.createIntent(
                activity,
                imageList = slideShowBox.imageList,
                title = slideShowBox.title,
                description = slideShowBox.description
            )
        )
    }

    /**
     * hideControls defaults to true, so callers must pass false to keep the video controls
     * visible.
     */
    fun showFragment(activity: FragmentActivity, uri: Uri, hideControls: Boolean = true) {
        activity.supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                VideoFragment.newInstance(uri, hideControls),
                VideoFragment::class.java.name
            )
            .addToBackStack(VideoFragment::class.java.name)
            .commit()
    }

    fun showHtml(activity: FragmentActivity, box: HTMLBox) {
        // The HTML box is handed to the reader fragment and shown on top of the current content.
        // Back navigation removes it.
        activity.supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                ReaderFragment.newInstance(box),
                ReaderFragment::class.java.name
            )
            .addToBackStack(ReaderFragment::class.java.name)
            .commit()
    }


    fun showOverlay(fragmentManager: FragmentManager) {
        // The same enter/exit pair is passed for both the push and the pop, so the overlay
        // animates the same way in and out on back.
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.enter, R.anim.exit)
            .add(
                R.id.fragment_container,
                ProductAdFragment.create(),
                ProductAdFragment::class.java.name
            )
            .addToBackStack(ProductAdFragment::class.java.name)
            .commit()
    }

    fun showDialog(fragmentManger: FragmentManager, position: Int) {
        // The dialog is tagged with the simple class name, unlike the fully qualified names used
        // for the container fragments.
        val dialog = SummaryFragment.newInstance(position)
        dialog.show(fragmentManger, SummaryFragment::class.simpleName)
    }

    fun openArticle(activity: OneReaderActivity, article: IArticle) {
        // Orientation is unlocked before the listener check, so it changes even when the listener
        // refuses the article.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // When there is no session or no listener, the elvis falls back to true and the article
        // opens. Only an explicit false from shouldOpenArticle stops it.
        val intentRequested = activity.readerSession
            ?.readerListener
            ?.shouldOpenArticle(activity, article)
            ?: true
        if (!intentRequested) return

        // The enter animation plays on push and the exit animation on pop. A 0 leaves the covered
        // fragment without animation.
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter, 0, 0, R.anim.exit)
            .add(
                R.id.fragment_container,
                FishEyeArticlesFragment.createWithArticle(article),
                FishEyeArticlesFragment::class.java.name
            )
            .addToBackStack(FishEyeArticlesFragment::class.java.name)
            .commit()
    }

    fun openArticles(
        activity: OneReaderActivity,
        articleSubList: List<IArticle>,
        selected: IArticle,
    ) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Each article is offered to the listener in list order. The first false returns from
        // openArticles itself, because a return inside forEach is non-local, so no fragment is
        // added. An empty list skips the checks and still opens the fragment.
        if (articleSubList.isNotEmpty()) {
            articleSubList.forEach {
                val intentRequested = activity.readerSession
                    ?.readerListener
                    ?.shouldOpenArticle(activity, it)
                    ?: true
                if (!intentRequested) return
            }
        }
        // The fragment receives the whole sub-list plus the selected article.
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter, 0, 0, R.anim.exit)
            .add(
                R.id.fragment_container,
                FishEyeArticlesFragment.createWithSearchResults(articleSubList, selected),
                FishEyeArticlesFragment::class.java.name
            )
            .addToBackStack(FishEyeArticlesFragment::class.java.name)
            .commit()
    }

    fun popBackStack(activity: OneReaderActivity, popExtra: Boolean) {
        with(activity.supportFragmentManager) {
            // This reads the oldest back stack entry (index 0), not the newest. At least one entry
            // must exist, or getBackStackEntryAt throws. popBackStack then runs one to three times: once
            // always, once more for an article entry, and once more for popExtra.
            if (getBackStackEntryAt(0).name == FishEyeArticlesFragment::class.java.name) {
                popBackStack()
            }
            if (popExtra) {
                popBackStack()
            }
            popBackStack()
        }
    }

    fun showMenu(fragmentManager: FragmentManager) {
        // A tutorial fragment is pushed with its own back-stack entry, which popBackStack counts
        // like any other entry.
        fragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                TutorialFragment.createInstance(),
                TutorialFragment::class.java.name
            )
            .addToBackStack(TutorialFragment::class.java.name)
            .commit()
    }
}
