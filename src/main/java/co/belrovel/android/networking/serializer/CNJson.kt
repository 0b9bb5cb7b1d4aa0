package co.belrovel.android.networking.serializer

import co.belrovel.android.networking.entity.ArticleContentElementEntity
import co.belrovel.android.networking.entity.ArticleElementEntity
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

val cnDeserializer = Json {
    e(true)
    serializersModule = SerializersModule {
        g(ArticleElementEntity::class) {
            ArticleContentElementEntity.serializer()
        }
    }
}

/**
 * Same setup as cnDeserializer except for the added d("IGNORE") call; keep both module
 * registrations in step when changing either.
 */
val cnSerializer = Json {
    e(true)
    serializersModule = SerializersModule {
        g(ArticleElementEntity::class) {
            ArticleContentElementEntity.serializer()
        }
    }
    d("IGNORE")
}
