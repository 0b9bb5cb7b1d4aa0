/*
 * The states PublicDeviceInactiveUserTimer moves its countdown through.
 */
package fr.dratetro.useCases.publicDevice

enum class TimerState {
    IDLE,
    RUNNING,
    PAUSED,
    WARN_USER,
    TIMED_OUT
}
