package co.belrovel.android.collections.reader.header

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

/** The base of an article's header view in the collections reader: the layout its header merges into. */
abstract class ArticleHeaderBase(context: Context) : ConstraintLayout(context)
