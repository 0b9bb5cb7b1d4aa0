/*
 * Declares an empty singleton object that the Firebase extension property uses as its receiver.
 */
package app.firebase

object App
