package co.belrovel.android.domain.usecase.filesystem

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import javax.inject.Inject

/**
 * Use case to retrieve the absolute path of the internal file directory.
 *
 * @property context The application context used to access the directory.
 */
class GetInternalFileDirectoryUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Invokes the use case to get the absolute path of the internal file directory.
     *
     * @return The absolute path of the internal file directory.
     */
    operator fun invoke(): String {
        // filesDir is the app-private internal storage directory; callers add File.separator
        // themselves before appending a file name.
        val directory = context.filesDir
        return directory.absolutePath
    }
}
