/*
 * One experiment allocation for a device, holding its experiment, group and participation flag,
 * all nullable.
 */
package com.fenneto.app.helpers

import java.util.UUID

data class MoshiAllocation(
        val DeviceID: UUID?,
        val ExperimentID: UUID?,
        val GroupID: UUID?,
        val Participating: Boolean?,
)
