package fr.dratetro.useCases.payment

import fr.dratetro.model.LKCreditCard
import java.util.Calendar

/** Whether a card's expiry (month and year) has passed. */
object CreditCardExpiry {
    fun isExpired(card: LKCreditCard, now: Calendar = Calendar.getInstance()): Boolean {
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH) + 1
        return card.expirationYear < year || (card.expirationYear == year && card.expirationMonth < month)
    }
}
