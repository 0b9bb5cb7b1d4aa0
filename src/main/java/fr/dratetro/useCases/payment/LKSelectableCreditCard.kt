/*
 * Wraps plain credit cards in a subclass that adds a mutable selection flag. The companion
 * converter gives every card a display name before copying it, so a card whose name is null or
 * empty shows the default card-name string.
 */
package fr.dratetro.useCases.payment

import fr.dratetro.R
import fr.dratetro.model.LKCreditCard
import fr.dratetro.utils.ResourceUtils

class LKSelectableCreditCard(creditCardId: Int = 0, creditCardNumber: String? = "", expirationMonth: Int = -1, expirationYear: Int = -1, creditCardCrypto: String? = "", cardName:String?="") : LKCreditCard(creditCardId, creditCardNumber, expirationMonth, expirationYear, creditCardCrypto, cardName) {

	/**
	 * Starts false for every instance, including each one built by fromCreditCards, so callers
	 * must set the selection themselves.
	 */
	var isSelected: Boolean = false

	companion object {
		/**
		 * Returns a new list in the same order as the input; an empty input gives an empty list.
		 */
		fun fromCreditCards(creditCardList:List<LKCreditCard>): List<LKSelectableCreditCard> {
			val newList = ArrayList<LKSelectableCreditCard>()
			for (creditCard in creditCardList) {
				// This changes the source cards themselves, not only the copies, so callers see
				// the default name on their own objects too.
				creditCard.creditCardName?.let {
					if (it.isEmpty())
						creditCard.creditCardName = ResourceUtils.getString(R.string.payment_default_card_name)
				}
				// The let above skips null names, so null is handled here separately.
				creditCard.creditCardName ?: kotlin.run { creditCard.creditCardName = ResourceUtils.getString(R.string.payment_default_card_name) }

				newList.add(
					LKSelectableCreditCard(
						creditCardId = creditCard.creditCardId,
						creditCardNumber = creditCard.creditCardNumber,
						expirationMonth = creditCard.expirationMonth,
						expirationYear = creditCard.expirationYear,
						creditCardCrypto = creditCard.creditCardCrypto,
						cardName = creditCard.creditCardName
					))
			}
			return newList
		}
	}
}
