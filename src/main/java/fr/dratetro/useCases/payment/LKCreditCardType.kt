/*
 * Picks a card type from the first digit of the number: 5, 4 and 3 map to the three named types,
 * and anything else, including an empty string, gives UNKNOWN.
 */
package fr.dratetro.useCases.payment

import fr.dratetro.R
import fr.dratetro.utils.ResourceUtils

enum class LKCreditCardType(val type: String) {
    EURO_MASTER_CARD("Eurocard / Marstercard"),
    VISA_ELECTRON("Visa / Electron"),
    AMERICAN_EXPRESS("American Express"),
    /**
     * UNKNOWN's label is read through ResourceUtils when the enum class is first initialised, so
     * resources must be reachable before any member of this enum is used.
     */
    UNKNOWN(ResourceUtils.getString(R.string.payment_card_type_default));
    companion object {

        fun fromNumber(number: String): LKCreditCardType {
            if (number.startsWith("5", true)) {
                return EURO_MASTER_CARD
            }

            if (number.startsWith("4", true)) {
                return VISA_ELECTRON
            }

            if (number.startsWith("3", true)) {
                return AMERICAN_EXPRESS
            }

            return UNKNOWN
        }
    }
}
