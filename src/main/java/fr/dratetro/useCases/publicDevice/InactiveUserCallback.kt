package fr.dratetro.useCases.publicDevice

/**
 * Told by [PublicDeviceInactiveUserTimer] when a public-device session nears its end (30 seconds or
 * less left) and when it has timed out.
 */
interface InactiveUserCallback {
    fun onInactiveTimeout()

    fun onInactiveWarning()
}
