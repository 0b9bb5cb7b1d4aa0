package co.belrovel.android.developertools.ui.lokaliseLiveTest

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.dratetro.R
import co.belrovel.android.developertools.databinding.ActivityLokaliseLiveTestBinding
import com.lokalise.sdk.Lokalise
import com.lokalise.sdk.LokaliseContextWrapper
import com.lokalise.sdk.LokaliseResources
import dagger.hilt.android.AndroidEntryPoint
import app.locale.DefaultLocaleProvider
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class LokaliseLiveTestActivity : Hilt_LokaliseLiveTestActivity() {

    private val binding by viewBinding(ActivityLokaliseLiveTestBinding::bind, R.id.lokalise_live_test_container)
    private val availableLocales = Locale.getAvailableLocales()

    @Inject
    lateinit var localeHelperImpl: DefaultLocaleProvider

    /**
     * Wrapping here makes activity resources a LokaliseResources, which the cast in
     * handleSearchClick depends on. Without it that cast throws ClassCastException.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lokalise_live_test)
        setTitle(getString(R.string.dev_option_lokalise_live_test_title))
        binding.footerView.paintFlags = binding.footerView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.submitButton.setOnClickListener { handleSearchClick(binding, this, it) }
    }

    private fun handleSearchClick(binding: ActivityLokaliseLiveTestBinding, activity: LokaliseLiveTestActivity, it: View) {
        binding.extraLayout.error = null
        binding.valueLayout.error = null
        binding.nameLayout.error = null

        val valueText: String = binding.valueInput.text.toString()
        val nameText: String = binding.nameInput.text.toString()
        val extraText: String = binding.extraInput.text.toString()

        // The key is required. Returning here leaves the Lokalise locale untouched.
        if (extraText.isEmpty()) {
            binding.extraLayout.error = "Please enter a valid string key"
            return
        }

        // Locale(language, country) takes valueInput as the language and nameInput as the country.
        // If either field is blank, the default locale is applied instead.
        if (valueText.isNotEmpty() && nameText.isNotEmpty()) {
            try {
                val userLocale = Locale(valueText, nameText)
                // The Locale constructor lowercases the language and uppercases the country, so
                // "FR" and "fr" compares equal to fr_FR.
                val sameLocales = activity.availableLocales.filter {
                    it.country == userLocale.country && it.language == userLocale.language
                }
                if (sameLocales.isEmpty()) {
                    // Thrown only so that an unknown pair goes to the same error path as a
                    // constructor failure. Lokalise.setLocale is then skipped.
                    throw IllegalStateException()
                }
                Lokalise.setLocale(valueText, nameText)
            } catch (exception: Exception) {
                exception.printStackTrace()
                binding.valueLayout.error = "Unsupported language & country combination"
                binding.nameLayout.error = "Unsupported language & country combination"
            }
        } else {
            activity.applyDefaultLocale()
        }
        // The lookup still runs after a locale error, using whatever locale was already set. A
        // null result clears the subtitle.
        val localisedResult = (activity.resources as LokaliseResources).getString(extraText)
        if (localisedResult != null) {
            binding.subtitleView.text = localisedResult
        } else {
            binding.subtitleView.text = ""
            Toast.makeText(activity, "No result found", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Restores the default when the screen stops, so a locale picked here is not left applied
        // afterwards.
        applyDefaultLocale()
    }

    private fun applyDefaultLocale() {
        Lokalise.setLocale(localeHelperImpl.language2, localeHelperImpl.countryCode)
    }
}
