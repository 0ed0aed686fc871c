/*
 * Maps each Experiment constant's name to the constant, for lookup by name.
 */
package com.fenneto.app.experiment

object ExperimentProvider {
    val experimentList = Experiment.values().associateBy({ it.name }, { it })
}
