/*
 * Builds the HTML body of a feedback email from the user's message, app settings, device details
 * and the current account data. Sections are appended in one pass to a single StringBuilder in
 * this order: the message and app block, then an account block for premium users or an Anonymous
 * line for everyone else, then the contact timestamp.
 */
package co.belrovel.android.domain.usecase

import app.crashlytics.CrashlyticsLogger
import app.util.DateTimeUtils
import co.belrovel.android.AppSettings
import co.belrovel.android.ItemDisplayConfig
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.usecase.base.UseCase
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

/**
 * UseCase used to build feedback email body.
 * body template as following
 *
 *  <br><p>------------------------------<br>
 *  message</p>
 *  <p><b>AppName :</b>value<br>
 *  <b>Version :</b>value<br>
 *  <b>Build :</b>value<br>
 *  <b>Model :</b>value<br>
 *  <b>System version :</b>value<br></p>
 *  <p><b>User ID :</b>value<br>
 *  <b>Device ID :</b>value<br>
 *  <b>User login :</b> value<br>
 *  <b>Created :</b>value<br>
 *  <b>Number of Issues :</b> value<br>
 *  <b>Subscription :</b>value</p>
 *  <p><b>Date Contact :</b>value</p>
 */
class BuildFeedbackEmailBodyUseCase @Inject constructor(
    private val userHandler: UserHandler,
    private val applicationInfo: AppSettings,
    private val deviceInfo: ItemDisplayConfig,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler) :
    UseCase<SendFeedbackParams, String>() {
    override fun execute(parameters: SendFeedbackParams): Result<String> {

        //Variables
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // The date format above uses the device's default locale and time zone, and it is used
        // only for the Date Contact line at the end.
        val stringBuilder = StringBuilder()

        // User Feedback and app info
        stringBuilder
            .append("<br>")
            .append("<p>------------------------------<br>")
            .append(parameters.message).append("</p>")
            .append("<p><b>AppName :</b>").append(applicationInfo.locale).append("<br>")
            .append("<b>Version :</b>").append(applicationInfo.name).append("<br>")
            .append("<b>Build :</b>").append(applicationInfo.timeout).append("<br>")
            .append("<b>Model :</b>").append(parameters.deviceModel).append("<br>")
            .append("<b>System version :</b>").append(parameters.systemVersion).append("<br></p>")

        // Only premium users get the account block, and every other user gets a single Anonymous
        // User ID line instead.
        if (userHandler.isPremium()) {
            // If getUser returns null, neither the account block nor the Anonymous line is
            // written, so the body goes straight from the app block to Date Contact.
            userHandler.getUser()?.let { user ->
                stringBuilder
                    .append("<p><b>User ID :</b>").append(user.userId).append("<br>")
                    .append("<b>Device ID :</b>").append(deviceInfo.title).append("<br>")
                    .append("<b>User login :</b> ").append(user.email).append("<br>")

                // The line is only appended when the creation date could be formatted
                try {
                    stringBuilder.append(
                        "<b>Created :</b>" + DateTimeUtils.parseDate(user.creationDate) + "<br>"
                    )
                } catch (exception: Exception) {
                    // A failed parse is printed and sent to Crashlytics, then ignored, so the
                    // remaining account lines are still written.
                    exception.printStackTrace()
                    CrashlyticsLogger.recordException(exception)
                }

                // When libraryIssues is null the count shows NA, while an empty library shows 0.
                // The Subscription line is filled from getCountry.
                stringBuilder.append("<b>Number of Issues :</b> ")
                    .append(if (userIssuesLibraryHandler.libraryIssues?.size != null)
                                userIssuesLibraryHandler.libraryIssues?.size else "NA"
                    ).append("<br>")
                    .append("<b>Subscription :</b>")
                    .append(userHandler.getCountry()).append("</p>")


            }
        } else {
            //UserID
            stringBuilder.append("<p>")
                .append("<b>User ID :</b> Anonymous")
                .append("</p>")
        }
        // Stamped with the moment execute runs, written as year-month-day and then the hour
        // (24-hour clock) and minute.
        stringBuilder.append("<p><b>Date Contact :</b>").append(
            format.format(Calendar.getInstance().time)
        ).append("</p>")

        // Exceptions outside the creation-date block are not caught in this method.
        return Result.success(stringBuilder.toString())
    }

}
