package fr.dratetro.useCases.signin

import android.content.Context
import android.content.Intent
import co.belrovel.android.models.PartnerButton

/** The older sign-in screen, on the e-mail form when an e-mail or a featured partner is given. */
fun Context.signInIntent(email: String? = null, partnerButton: PartnerButton? = null): Intent =
    Intent(this, LKSignInActivity::class.java).apply {
        email?.let { putExtra("email", it) }
        partnerButton?.let { putExtra("PartnerButtonKey", it) }
    }
