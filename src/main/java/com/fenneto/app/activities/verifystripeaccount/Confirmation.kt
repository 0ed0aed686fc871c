/*
 * Three-valued status, with UNSET as State's default before either outcome applies.
 */
package com.fenneto.app.activities.verifystripeaccount

enum class Confirmation {
    UNSET,
    CONFIRMED,
    UNCONFIRMED
}
