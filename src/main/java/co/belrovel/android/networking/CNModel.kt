package co.belrovel.android.networking

/** A model a CNRepository builds from an answer's JSON (a JSONObject or a JSONArray). */
interface CNModel {
    fun fromJson(json: Any): Any?
}
