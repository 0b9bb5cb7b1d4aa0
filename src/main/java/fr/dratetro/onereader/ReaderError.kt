/*
 * Maps any Throwable to a ReaderError for display. A NoInternetException becomes a product error
 * with a no-internet title, message and image, and anything else becomes a generic issue error.
 */
package fr.dratetro.onereader

import android.content.Context
import co.belrovel.android.models.exception.NoInternetException
import com.evdarix.onereader.data.error.ReaderError
import fr.dratetro.R

fun Throwable.toReaderError(context: Context): ReaderError = buildReaderError(this, context)

/**
 * The throwable's own message is used first; the string resource is the fallback only when that
 * message is null.
 */
private fun buildReaderError(throwable: Throwable, context: Context): ReaderError = when (throwable) {
    is NoInternetException -> ReaderError.ProductError.ClientProductError(
        message = throwable.message ?: context.getString(R.string.no_internet_message),
        cause = throwable,
        titleStringRes = R.string.no_internet_message,
        messageStringRes = R.string.no_internet_popup_msg,
        drawableRes = R.drawable.or_reader_error_product_corrupted_error
    )

    else -> ReaderError.IssueError.ClientIssueError(
        message = throwable.message ?: context.getString(R.string.generic_error),
        cause = throwable,
        messageStringRes = R.string.generic_error
    )
}
