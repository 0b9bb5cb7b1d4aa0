package mapper

import co.belrovel.android.models.Category
import co.belrovel.android.networking.entity.CategoryEntity

/**
 * A category as the API sends it, with its sub-categories mapped the same way.
 */
fun toCategory(entity: CategoryEntity): Category =
    Category(
        id = entity.id,
        slogan = entity.slogan,
        categoryTypeId = entity.categoryTypeId,
        imageUrl = entity.imageUrl,
        publicationsCount = entity.publicationsCount,
        title = entity.title,
        colorCode = entity.colorCode,
        parentCategoryId = entity.parentCategoryId,
        subCategories = entity.subCategories.map { toCategory(it) },
    )
