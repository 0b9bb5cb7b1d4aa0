package co.belrovel.android.blocks.ui.builder

import com.airbnb.epoxy.EpoxyModel

/** The list of the given models, the null ones left out (a builder passes null when it has no model). */
fun modelListOf(vararg models: EpoxyModel<*>?): List<EpoxyModel<*>> = models.filterNotNull()
