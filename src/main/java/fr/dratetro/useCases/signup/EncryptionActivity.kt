package fr.dratetro.useCases.signup

import fr.dratetro.activity.LKBaseActivity

/**
 * Base of the sign-up screen, which carries the user's credentials.
 */
abstract class EncryptionActivity : LKBaseActivity()
