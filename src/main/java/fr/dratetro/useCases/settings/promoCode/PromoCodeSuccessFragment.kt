package fr.dratetro.useCases.settings.promoCode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.dratetro.R
import fr.dratetro.databinding.FragmentPromoCodeSuccessBinding

/**
 * Shown in place of the promo-code form once a code is activated: the access it opened, and a button that leaves the
 * settings screen to read.
 */
class PromoCodeSuccessFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPromoCodeSuccessBinding.inflate(inflater, container, false)
        binding.title.text = getString(R.string.promo_code_success_title)
        binding.subtitle.text = getString(R.string.promo_code_success_subtitle)
        binding.readingButton.text = getString(R.string.promo_code_success_read)
        binding.readingButton.setOnClickListener { activity?.finish() }
        return binding.root
    }
}
