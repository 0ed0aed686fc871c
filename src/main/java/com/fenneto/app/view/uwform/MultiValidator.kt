/*
 * Runs every given validator, without stopping at the first failure, ignores their messages, and
 * returns true only when all pass.
 */
package com.fenneto.app.view.uwform

object MultiValidator {
    fun validate(vararg validatables: Validatable): Boolean {

        val results = validatables.map {
            it.validate { error -> }
        }

        return results.all { it }
    }
}
