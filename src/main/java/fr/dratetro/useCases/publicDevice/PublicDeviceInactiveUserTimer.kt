/*
 * Counts down a period of user inactivity, warns through the callback once 30 seconds or less
 * remain, and reports a timeout when the countdown ends. The outer class holds the state, the
 * remaining time and the warning flag. The nested InactivityCountDown writes back into them on
 * each tick and on finish. Pausing cancels the running CountDownTimer, and resuming builds a new
 * one from remainingMillis. One second after a timeout, the state goes back to IDLE, so startTimer
 * passes its guard again.
 */
package fr.dratetro.useCases.publicDevice

import android.os.CountDownTimer
import android.os.Handler
import fr.dratetro.R
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogUtils
import fr.dratetro.application.AppConfigurator
import logging.Logger

class PublicDeviceInactiveUserTimer (
    inactiveSessionDurationInSeconds: Int,
    private val inactiveUserTimer: InactiveUserCallback,
) {
    private var warningShown = false
    private var warningDialog: AlertDialog? = null
    /**
     * A duration of zero or less marks the timer as having no timeout. Callers read this through
     * hasTimeout(), but a countdown is still built.
     */
    private val hasTimeout = inactiveSessionDurationInSeconds > 0
    private var state: TimerState = TimerState.IDLE
    /**
     * Multiplying by 1000L widens the value to Long before the product is formed. For example, 120
     * seconds gives 120000 ms.
     */
    private val durationMillis = inactiveSessionDurationInSeconds * 1000L
    /**
     * Refreshed on every tick, so after a pause it holds the point to resume from, to within about
     * a second.
     */
    private var remainingMillis = durationMillis
    /**
     * Covers the full duration but is not running until startTimer is called.
     */
    private var countDownTimer = createCountDownTimer(durationMillis, inactiveUserTimer)

    private fun createCountDownTimer(
        inactiveSessionDurationInMillis: Long,
        inactiveUserTimer: InactiveUserCallback
    ): CountDownTimer = InactivityCountDown(inactiveSessionDurationInMillis, this, inactiveUserTimer)

    /**
     * Always sets IDLE, so pauseTimer has to set PAUSED after calling this.
     */
    fun cancelTimer() {
        countDownTimer.cancel()
        state = TimerState.IDLE
        Logger.debug("Inactive user timer canceled")
    }

    fun dismissWarningDialog() {
        // Dismissing can throw if the window is gone. The reference is cleared in either case.
        warningDialog?.let {
            try {
                if (it.isShowing) it.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.logException(e)
            }
            warningDialog = null
        }
    }

    fun showWarningDialog() {
        // With no current activity, no new dialog is built and whatever warningDialog already
        // holds is used below.
        AppConfigurator.currentActivity?.get()?.let {
            // The confirm button clears warningShown and restarts the full countdown through
            // resetTimer.
            warningDialog = DialogUtils.createDialog(
                it,
                it.resources.getString(R.string.alert_session_still_white_label_reading),
                null,
                it.resources.getString(R.string.alert_session_yes),
                null,
                { warningShown = false; resetTimer() },
                null,
                false
            )
        }
        try {
            warningDialog?.run { if (!isShowing) show() }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logException(e)
            warningDialog = null
        }
    }

    fun hasTimeout(): Boolean = hasTimeout

    fun getState() = state

    /**
     * Only a RUNNING or WARN_USER countdown can be paused. remainingMillis keeps the value from
     * the last tick.
     */
    fun pauseTimer() {
        if (state != TimerState.RUNNING && state != TimerState.WARN_USER) {
            Logger.warn("Can't pause non running countDownTimer")
            return
        }
        cancelTimer()
        state = TimerState.PAUSED
        Logger.debug("Inactive user timer paused at $remainingMillis millis left")
    }

    /**
     * cancelTimer sets IDLE first, so the guard in startTimer lets the fresh countdown start.
     */
    fun resetTimer() {
        remainingMillis = durationMillis
        cancelTimer()
        countDownTimer = createCountDownTimer(durationMillis, inactiveUserTimer)
        startTimer()
    }

    fun resumeTimer() {
        if (state != TimerState.PAUSED) {
            Logger.warn("Can't resume non paused countDownTimer")
            return
        }
        // For example, pausing at 45000 ms resumes a 45000 ms countdown. The warning then fires at
        // the first tick at or below 30000, unless warningShown is already set.
        countDownTimer = createCountDownTimer(remainingMillis, inactiveUserTimer)
        startTimer()
        state = TimerState.RUNNING
        Logger.debug("Inactive user timer resumed from $remainingMillis millis")
    }

    fun startTimer() {
        if (state != TimerState.IDLE && state != TimerState.PAUSED) {
            Logger.warn("Can't start already running countDownTimer")
            return
        }
        countDownTimer.start()
        state = TimerState.RUNNING
        Logger.debug("Inactive user timer started with $durationMillis millis countdown")
    }

    companion object {
        /**
         * Ticks once per second over the given span and drives the outer timer's state and the
         * callbacks.
         */
        private class InactivityCountDown(
            millis: Long,
            private val timer: PublicDeviceInactiveUserTimer,
            private val callback: InactiveUserCallback
        ) : CountDownTimer(millis, 1000) {
            override fun onFinish() {
                timer.dismissWarningDialog()
                timer.state = TimerState.TIMED_OUT
                callback.onInactiveTimeout()
                // State stays TIMED_OUT for one second after the callback, then returns to IDLE
                // with the warning flag cleared.
                Handler().postDelayed({ resetStateAfterFinish(timer) }, 1000)
            }

            override fun onTick(millisUntilFinished: Long) {
                timer.remainingMillis = millisUntilFinished
                Logger.debug("Inactive user timer onTick: ${millisUntilFinished / 1000}")
                // Warn the user once when 30 seconds or less remain
                if (millisUntilFinished <= 30000L && !timer.warningShown) {
                    // The flag limits the warning to once per countdown. Only the dialog button or
                    // the reset after finishing clears it.
                    timer.warningShown = true
                    timer.state = TimerState.WARN_USER
                    callback.onInactiveWarning()
                }
            }

            private fun resetStateAfterFinish(timer: PublicDeviceInactiveUserTimer) {
                timer.state = TimerState.IDLE
                timer.warningShown = false
            }
        }
    }
}
