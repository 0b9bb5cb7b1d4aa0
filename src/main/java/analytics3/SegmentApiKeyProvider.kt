package analytics3

import android.app.Application
import app.analytics3.Repository
import fr.dratetro.R
import javax.inject.Inject

/**
 * Supplies the Segment write key, kept in the app's resources.
 */
class SegmentApiKeyProvider @Inject constructor(
    private val application: Application,
) : Repository {
    override val apiKey: String
        get() = application.getString(R.string.segment_write_key)
}
