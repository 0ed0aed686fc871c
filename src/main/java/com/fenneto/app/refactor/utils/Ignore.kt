/*
 * A singleton value that stands in for an event whose payload is discarded.
 */
package com.fenneto.app.refactor.utils

object Ignore
