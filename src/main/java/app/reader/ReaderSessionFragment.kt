/*
 * Lets plain fragments use the session view model scoped to their activity, so the activity and
 * its fragments share one session. onAttach forces the lookup, so a session that fails to load
 * closes the host activity.
 */
package app.reader

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSessionBinder

abstract class ReaderSessionFragment : Fragment() {

    val readerSession: ReaderSession? by lazy { sessionViewModel.session }

    override fun onAttach(context: Context) = super.onAttach(context).also {
        // Touching the lazy property on attach surfaces a failure before any view is built.
        try { readerSession } catch (exception: Throwable) {
            requireActivity().finish()
        }
    }

    /**
     * The factory runs only if the activity holds no such view model yet.
     */
    private val sessionViewModel: ReaderSessionViewModel by activityViewModels {
        val intent = requireActivity().intent
        val session = ReaderSessionBinder.get(intent).also { arguments ->
            // Without a session the hosting activity cannot work, so it is closed.
            if (arguments == null) {
                requireActivity().finish()
            }
        }
        ReaderSessionViewModel.createFactory(session)
    }

    companion object {
        private val TAG = ReaderSessionFragment::class.java.simpleName
    }
}
