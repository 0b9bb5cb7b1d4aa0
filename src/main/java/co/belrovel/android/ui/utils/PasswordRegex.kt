/*
 * Password rule patterns kept as plain strings; only the length pattern is anchored.
 */
package co.belrovel.android.ui.utils

val upperCaseRegex = "[A-Z]"
val lowerCaseRegex = "[a-z]"
val specialCharRegex = "[^a-zA-Z0-9 ]"
val digitRegex = "[0-9]"
val minLengthRegex = "^.{8,}$"
