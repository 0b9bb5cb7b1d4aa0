package co.belrovel.android.widgets.categories

/** The category rows' loading card is the collections' loading card model (the same CollectionLoadingCardWidget). */
typealias LoadingCategoryCardModel = co.belrovel.android.widgets.collections.LoadingCollectionCardModel
