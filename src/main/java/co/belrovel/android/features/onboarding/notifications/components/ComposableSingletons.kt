/*
 * Holds ready-made composable lambdas, each rendering one NotificationComponent or
 * SmartphoneFrameComponent with fixed arguments. Every lambda is built once by
 * composableLambdaInstance with its own integer key and the tracked flag false, then kept in a val
 * of a nested object, so each reference reuses the same instance. When called with a Composer and
 * a changed mask, a lambda either runs its body between optional trace start and end calls or
 * skips its group. The nested objects only group lambdas by the component they render and share no
 * mutable state.
 */
package co.belrovel.android.features.onboarding.notifications.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Composable lambda instances created once and shared by the components of this package.
 */
object ComposableSingletons {

    /**
     * Lambdas that render sample notifications, one per NotificationsType used here.
     */
    object NotificationComponentKt {

        /**
         * The cast lets callers invoke the instance as a plain (Composer, Int) -> Unit; the
         * suppression covers that unchecked cast and the backtick name.
         */
        @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
        val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -1854227084,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b10 || !composer.skipping) {
                    // The start and end trace calls sit under the same isTraceInProgress check, so
                    // the pair stays balanced for one invocation.
                    if (isTraceInProgress()) {
                        // The key passed here matches the key given to composableLambdaInstance
                        // above, which ties the trace section to this lambda.
                        traceEventStart(
                            -1854227084,
                            changed,
                            -1,
                            "co.belrovel.android.features.onboarding.notifications.components.ComposableSingletons\$NotificationComponentKt.lambda-1.<anonymous> (NotificationComponent.kt:143)",
                        )
                    }
                    // Renders the LARGE variant with a title, a body text and a relative
                    // timestamp, with null as the first argument; the strings are shown exactly as
                    // written.
                    NotificationComponent(
                        null,
                        "Vos goûts, vos règles",
                        "Donnez votre avis sur chaque article suggéré pour affiner vos recommandations.",
                        "Il y a 2 jours",
                        NotificationsType.LARGE,
                        composer,
                        28080,
                        1,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Reached only when changed masked with 0b1011 equals 0b10 and the composer is
                    // skipping; for example changed = 0b10 gives 0b10 and skips, while changed =
                    // 0b11 gives 0b11 and runs the body.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>

        /**
         * Same shape as lambda-1 but with its own key, so the two stay distinct instances.
         */
        @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
        val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -1978195898,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b10 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1978195898,
                            changed,
                            -1,
                            "co.belrovel.android.features.onboarding.notifications.components.ComposableSingletons\$NotificationComponentKt.lambda-2.<anonymous> (NotificationComponent.kt:156)",
                        )
                    }
                    // The NORMAL variant passes null in place of body text, so only the title and
                    // timestamp are given.
                    NotificationComponent(
                        null,
                        "Centre de Notifications",
                        null,
                        "Il y a 3 jours",
                        NotificationsType.NORMAL,
                        composer,
                        28080,
                        1,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>
    }

    /**
     * All three lambdas make the same SmartphoneFrameComponent call and differ only in key and
     * trace label, which keeps each one a separate instance.
     */
    object SmartphoneFrameComponentKt {

        @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
        val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1793685103,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b10 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1793685103,
                            changed,
                            -1,
                            "co.belrovel.android.features.onboarding.notifications.components.ComposableSingletons\$SmartphoneFrameComponentKt.lambda-1.<anonymous> (SmartphoneFrameComponent.kt:35)",
                        )
                    }
                    // Passes null as the first argument, and the remaining integers are forwarded
                    // unchanged with the composer.
                    SmartphoneFrameComponent(null, composer, 0, 1)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>

        /**
         * Identical body to lambda-1 of this object; only the key and the trace label differ.
         */
        @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
        val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -1183437729,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b10 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1183437729,
                            changed,
                            -1,
                            "co.belrovel.android.features.onboarding.notifications.components.ComposableSingletons\$SmartphoneFrameComponentKt.lambda-2.<anonymous> (SmartphoneFrameComponent.kt:43)",
                        )
                    }
                    SmartphoneFrameComponent(null, composer, 0, 1)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>

        /**
         * Third copy of the frame lambda with the key 421691900.
         */
        @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
        val `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            421691900,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b10 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            421691900,
                            changed,
                            -1,
                            "co.belrovel.android.features.onboarding.notifications.components.ComposableSingletons\$SmartphoneFrameComponentKt.lambda-3.<anonymous> (SmartphoneFrameComponent.kt:51)",
                        )
                    }
                    SmartphoneFrameComponent(null, composer, 0, 1)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Uses the same skip rule as every other lambda here, so a changed mask of
                    // 0b10 while skipping leaves the frame's previous output in place.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>
    }
}
