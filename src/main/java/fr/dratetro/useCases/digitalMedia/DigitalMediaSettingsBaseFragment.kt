package fr.dratetro.useCases.digitalMedia

import androidx.fragment.app.Fragment

/**
 * Base of the news feed's publications page (CNDigitalMediaSettingsFragment); the page takes its view model from its
 * activity, which Hilt injects.
 */
abstract class DigitalMediaSettingsBaseFragment : Fragment()
