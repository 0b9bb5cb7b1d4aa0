/*
 * Exposes the default FirebaseApp through an extension property on App; the getter calls
 * getInstance on every access and caches nothing.
 */
package app.firebase

import com.google.firebase.FirebaseApp

val App.app: FirebaseApp get() = FirebaseApp.getInstance()
