package navigator

import android.R
import androidx.fragment.app.FragmentActivity
import co.belrovel.android.collections.reader.CollectionArticleReaderFragment
import javax.inject.Inject

/** Opens a collection in the collections reader, over the activity's content; back closes it. */
class CollectionNavigator @Inject constructor() {
    fun launch(activity: FragmentActivity, collectionId: Int, originScreen: String?) {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.content, CollectionArticleReaderFragment.newInstance(collectionId, originScreen))
            .addToBackStack(CollectionArticleReaderFragment::class.java.simpleName)
            .commit()
    }
}
