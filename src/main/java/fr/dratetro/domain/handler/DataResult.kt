package fr.dratetro.domain.handler

/**
 * What a LiveData of the public-device handler holds: its data, or null while there is none.
 * setData gives the result holding the new data.
 */
class DataResult<T>(private val data: T?) {
    fun getData(): T? = data

    fun setData(data: T?): DataResult<T> = DataResult(data)
}
