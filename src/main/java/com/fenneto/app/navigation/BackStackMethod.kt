/*
 * The three ways a navigation can treat the back stack.
 */
package com.fenneto.app.navigation

enum class BackStackMethod { PUSH, REPLACE, CLEAR }
