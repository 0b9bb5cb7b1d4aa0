package fr.dratetro.useCases.signup

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import fr.dratetro.application.FlaggedIntent
import kotlinx.parcelize.Parcelize

/**
 * Where the older sign-up starts, handed to LKSignUpActivity in its intent ("SignUpWorkflowStep"; written from
 * its callers): its first screen, or nothing yet for an account pending its validation.
 */
sealed class SignUpWorkflowStep : Parcelable {
    @Parcelize
    data object DefaultStep : SignUpWorkflowStep()

    @Parcelize
    data object PendingStep : SignUpWorkflowStep()
}

/** Opens the older sign-up (LKSignUpActivity) at [step]. */
fun createSignUpIntent(context: Context, step: SignUpWorkflowStep = SignUpWorkflowStep.DefaultStep): Intent =
    FlaggedIntent(context, LKSignUpActivity::class.java).putExtra("SignUpWorkflowStep", step)
