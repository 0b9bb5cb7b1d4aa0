/*
 * Shows a screen where the user picks the smart reader or the PDF reader as the default, backed by
 * one boolean preference that is true for the smart reader. The activity keeps an ordered map of
 * entry states and hands it to the controller. On each click it stores the choice, rebuilds the
 * states from the preference and sends them back to the controller.
 */
package fr.dratetro.useCases.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.useCases.settings.LKSettingsDefaultReaderEntry.PDF_READER
import fr.dratetro.useCases.settings.LKSettingsDefaultReaderEntry.SMART_READER
import fr.dratetro.useCases.settings.LKSettingsDefaultReaderEntry.TITLE_DEFAULT_READER_MODE
import fr.dratetro.utils.LKUserPreferences

@AndroidEntryPoint
class LKSettingsDefaultReaderActivity : Hilt_LKSettingsDefaultReaderActivity(),
    OnClickSettingsDefaultReaderItemListener {

    private var controller: LKSettingsDefaultReaderController? = null
    private var entryStates: MutableMap<LKSettingsDefaultReaderEntry, Boolean>? = null

    override fun onClick(item: LKSettingsDefaultReaderEntry?) {
        when (item) {
            LKSettingsDefaultReaderEntry.SMART_READER -> LKUserPreferences.setDefaultReader(true)
            LKSettingsDefaultReaderEntry.PDF_READER -> LKUserPreferences.setDefaultReader(false)
            else -> {
            }
        }
        // Both switches are re-read from the stored preference, so they always show opposite
        // states; a click on the header or a null item leaves the preference unchanged but still
        // refreshes the rows.
        entryStates?.set(SMART_READER, LKUserPreferences.isDefaultReader())
        entryStates?.set(PDF_READER, !LKUserPreferences.isDefaultReader())
        controller?.setData(entryStates)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_default_reader)
        enabled = false
        title = getString(R.string.settings_gerer_lecture_default)
        // Insertion order is kept, so the header comes first and the rows receive ids 0, 1 and 2
        // in that order.
        entryStates = LinkedHashMap()
        entryStates?.set(TITLE_DEFAULT_READER_MODE, true)
        entryStates?.set(SMART_READER, LKUserPreferences.isDefaultReader())
        entryStates?.set(PDF_READER, !LKUserPreferences.isDefaultReader())
        controller = LKSettingsDefaultReaderController(this)
        findViewById<RecyclerView>(R.id.settings_default_reader_recyclerview)!!.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.settings_default_reader_recyclerview)!!.adapter =
            controller?.adapter
        controller?.setData(entryStates)
    }
}
