package co.belrovel.android.reader

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import app.reader2.ReaderLauncher
import co.belrovel.android.models.LKArticleInterface
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.model.LKReaderDocument
import fr.dratetro.useCases.readerSettingsActionView.LKReaderSettingsActionViewBottomSheetDialogFragment
import javax.inject.Inject

/** The actions every article reader offers: its settings sheet and the article's issue. */
class CommonReaderActions @Inject constructor() {

    /** Shows the reader settings sheet, its brightness at the window's (in percent; -1 when the window has none). */
    fun showReaderSettings(fragmentManager: FragmentManager, anchor: View) {
        val windowBrightness = (anchor.context as? Activity)?.window?.attributes?.screenBrightness ?: -1f
        val brightness = if (windowBrightness < 0f) -1 else (windowBrightness * 100).toInt()
        LKReaderSettingsActionViewBottomSheetDialogFragment.newInstance(brightness)
            .show(fragmentManager, LKReaderSettingsActionViewBottomSheetDialogFragment::class.java.simpleName)
    }

    /** Opens the issue the article belongs to; an article with no issue (or issue 0) opens nothing. */
    fun showArticleInfo(activity: Activity, article: LKArticleInterface) {
        val issue = article.issue as? LKIssue ?: return
        if (issue.issueId == 0) return
        ReaderLauncher.openIssue(activity, issue, LKReaderDocument.ReaderMode.READER_MODE_FULL)
    }
}
