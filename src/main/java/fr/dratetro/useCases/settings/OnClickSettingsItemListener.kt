/*
 * Callback for a clicked LKSettingsEntry row; the entry it receives may be null.
 */
package fr.dratetro.useCases.settings

interface OnClickSettingsItemListener {
    fun onClick(entry: LKSettingsEntry?)
}
