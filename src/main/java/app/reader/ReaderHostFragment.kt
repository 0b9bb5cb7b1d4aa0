/*
 * Lets a dialog fragment use the session view model scoped to its activity, built from that
 * activity's intent. A missing session here just yields null.
 */
package app.reader

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.DialogFragment
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSessionBinder

abstract class ReaderHostFragment : DialogFragment() {

    val readerSession: ReaderSession? by lazy { sessionViewModel.session }

    private val sessionViewModel: ReaderSessionViewModel by activityViewModels {
        val session = ReaderSessionBinder.get(requireActivity().intent)
        ReaderSessionViewModel.createFactory(session)
    }
}
