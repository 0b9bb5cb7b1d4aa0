/*
 * Keeps the promo-code validate button in step with the text field. While the field holds any
 * text, the button gets the secondary style and is enabled and clickable. When the field is empty,
 * it gets the disabled style and is neither. Only afterTextChanged acts; the other two callbacks
 * are empty.
 */
package fr.dratetro.useCases.settings.promoCode

import android.text.Editable
import android.text.TextWatcher
import fr.dratetro.databinding.ActivitySettingsPromoCodeBinding
import fr.dratetro.utils.LKButtonNew

class PromoCodeTextWatcher(private val binding: ActivitySettingsPromoCodeBinding) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, now: Int) {
        // no action
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, now: Int) {
        // no action
    }

    override fun afterTextChanged(editable: Editable?) {
        // Any character counts here, spaces included, although submitPromoCode trims the text
        // before sending it.
        if (!editable.toString().isNullOrEmpty()) {
            binding.promoCodeValidateButton.setupType(LKButtonNew.TYPE_SECONDARY)
            binding.promoCodeValidateButton.isEnabled = true
            binding.promoCodeValidateButton.isClickable = true
        } else {
            binding.promoCodeValidateButton.setupType(LKButtonNew.TYPE_DISABLE)
            binding.promoCodeValidateButton.isEnabled = false
            binding.promoCodeValidateButton.isClickable = false
        }
    }
}
