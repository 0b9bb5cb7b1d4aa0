/*
 * Shared JSON decoder that tolerates unknown keys and loosely formatted input.
 */
package co.belrovel.android.models.serializer

import kotlinx.serialization.json.Json

val baseJsonDeserializer = Json {
  ignoreUnknownKeys = true
  isLenient = true
}
