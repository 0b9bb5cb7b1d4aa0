package co.belrovel.android.common.extensions

import android.content.Context
import android.view.View

/** The context the view was made with (its activity's, for an inflated view). */
fun View.viewContext(): Context = context
