/*
 * Callback for a clicked default-reader settings row; the entry it receives may be null.
 */
package fr.dratetro.useCases.settings

interface OnClickSettingsDefaultReaderItemListener {
    fun onClick(entry: LKSettingsDefaultReaderEntry?)
}
