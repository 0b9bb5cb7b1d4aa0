package request

/** Whose legacy account LegacyUserInfosHandler.load looks up: the reader's e-mail, none when no reader is known. */
data class UserRequest(val email: String? = null)
