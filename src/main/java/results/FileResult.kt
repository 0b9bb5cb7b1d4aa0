package results

/** What a media request delivers for a link (listeners.MediaCallback.deliver). */
interface FileResult
