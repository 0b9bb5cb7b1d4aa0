package co.belrovel.android.networking.serializer

import co.belrovel.android.networking.entity.ArticleContentElementEntity
import co.belrovel.android.networking.entity.ArticleElementEntity
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * When decoding, an ArticleElementEntity whose type field is missing or unknown becomes
 * ArticleContentElementEntity. Unknown keys are skipped, and properties still at their default are
 * left out when encoding.
 */
val cnDeserializer = Json {
    ignoreUnknownKeys = true

    serializersModule = SerializersModule {
        // se débrouiller comme ça pour que les classe abstract qui ont plusieurs sous classe s'en sortent avec le type pour une deserialisation
        polymorphicDefaultDeserializer(ArticleElementEntity::class) { ArticleContentElementEntity.serializer() }
    }
    // Pas besoin de mettre les valeur par default a écrire
    encodeDefaults = false
}

val cnSerializer = Json {
    ignoreUnknownKeys = true

    serializersModule = SerializersModule {
        // se débrouiller comme ça pour que les classe abstract qui ont plusieurs sous classe s'en sortent avec le type pour une deserialisation
        polymorphicDefaultDeserializer(ArticleElementEntity::class) { ArticleContentElementEntity.serializer() }
    }

    // Pour le comportement serial sur des classes abstract il faut spécifier le champ discriminant
    classDiscriminator = "IGNORE"
}
