/*
 * Fixed set of consent categories as singleton objects, each with an explicit toString giving its
 * bare name, so a when over ConsentCategory needs no else branch.
 */
package co.belrovel.android.model

sealed interface ConsentCategory {
    data object All : ConsentCategory {
        override fun toString() = "All"
    }

    data object Essential : ConsentCategory {
        override fun toString() = "Essential"
    }

    data object Statistical : ConsentCategory {
        override fun toString() = "Statistical"
    }

    data object Advertising : ConsentCategory {
        override fun toString() = "Advertising"
    }

    data object Service : ConsentCategory {
        override fun toString() = "Service"
    }
}
