package fr.dratetro.useCases.publicDevice

import android.content.Context
import android.content.Intent

/** The public-device first screen (its sessions), started with the given flags. */
object PublicDeviceIntentFactory {
    fun createIntent(context: Context, flags: Int): Intent =
        Intent(context, CNPublicDeviceFirstScreenActivity::class.java).addFlags(flags)
}

/** The device administrator's way in: the device password, then the settings. */
object AdminIntents {
    fun createAdminIntent(context: Context): Intent = Intent(context, CNPublicDevicePasswordActivity::class.java)
}
