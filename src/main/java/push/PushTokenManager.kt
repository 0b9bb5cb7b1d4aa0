package push

import android.content.Context
import com.braze.Braze

/**
 * Receives each new Firebase messaging token and registers it with Braze, which sends the pushes.
 */
class PushTokenManager {

    fun registerToken(context: Context, token: String) {
        Braze.getInstance(context).registeredPushToken = token
    }

    companion object {
        @JvmField
        val instance = PushTokenManager()
    }
}
