package co.belrovel.android.ui.utils

/** Why an e-mail field shows an error; NONE when it shows none. */
enum class EmailErrorField {
    WRONG_FORMAT,
    ALREADY_EXIST,
    BLOCKED,
    NONE
}
