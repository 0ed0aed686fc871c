/*
 * Contract: validate reports messages through error and returns a Boolean.
 */
package com.fenneto.app.view.uwform

interface Validatable{
    fun validate(error: (String) -> Unit) : Boolean
}
