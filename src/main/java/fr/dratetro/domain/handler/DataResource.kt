package fr.dratetro.domain.handler

/**
 * A resource's data with the progress of its cache and network sources, held in a CNSourceData
 * (exists nowhere else; written from BaseHandler's calls).
 */
class DataResource<T>(val sourceData: CNSourceData<T> = CNSourceData(null)) {
    fun cacheSource(): Source = Source(sourceData.cacheStatus)

    fun networkSource(): Source = Source(sourceData.networkStatus)

    /** One source's status: its state and the status code of its last answer. */
    class Source(private val status: CNSourceStatus) {
        fun updateState(state: CNSourceState) {
            status.state = state
        }

        fun updateCode(code: Int?) {
            status.statusCode = code
        }
    }
}
