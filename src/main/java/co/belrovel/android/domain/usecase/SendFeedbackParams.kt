/*
 * Holds the message, device model and system version that BuildFeedbackEmailBodyUseCase writes
 * into the email body.
 */
package co.belrovel.android.domain.usecase

class SendFeedbackParams(
    val message: String,
    val deviceModel: String,
    val systemVersion: String
)
