/*
 * Defines the known A/B experiments, each with an id, a control group id and optional variant
 * group ids. allocationGroup and allocationGroupOverride are set from outside this enum. The
 * override wins in every membership check and in the display text, and having neither value counts
 * as control. participate reports the real allocation to the server through GraphQLProvider.
 */
package com.fenneto.app.experiment

import com.fenneto.app.ParticipateInExperimentMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.type.ParticipateInExperimentInput

/**
 * None of the entries lists variant groups, so variants is empty for each of them.
 */
enum class Experiment(id: String, private val controlGroup: String, vararg variantGroups: String) {
    PRODUCT_DESCRIPTION(
        "71bd9b9b-1ebc-4d45-9749-8b97fcaed30e",
        "f0bb4d48-9ad2-45d3-b4b8-39d92cb0783d"
    ),
    PHASE_ONE(
        "eea8fd6f-7e7f-4fe0-bbc4-04fdcedb0320",
        "f6f1c237-98ce-43d8-a6bf-93e3fb8412a7"
    ),
    PHASE_TWO(
        "0bd4af34-cb49-452d-bff8-d2a97cfb146d",
        "9d7bb7a3-de8b-4968-961a-632d41da7152"
    ),
    GERMAN_MIGRATION(
        "66805e5e-ce68-4caa-8727-9ec3b271ed62",
        "6b8871cc-d020-442b-b7ea-a21cdf5c1ed4"
            );

    val id: String = id
    private val variants: List<String> = variantGroups.asList()
    var allocationGroup: String? = null
    var allocationGroupOverride: String? = null
    var isParticipating = false

    fun inControlGroup(): Boolean {
        // Being unallocated counts as control, so inVariant() stays false until some group is
        // known.
        if (allocationGroupOverride == null && allocationGroup == null)
            return true

        return inVariant(controlGroup)
    }

    fun inVariant(): Boolean {
        return !inControlGroup()
    }

    fun inVariant(variant: String): Boolean {
        if (allocationGroupOverride != null) {
            return allocationGroupOverride == variant
        }

        return allocationGroup == variant
    }

    fun participate() {
        if (isParticipating)
            return

        // Uses the real allocation, not the override, and does nothing when that is null or empty.
        // isParticipating is set before the request, so repeated calls send a single mutation; the
        // last lambda handed to mutate clears the flag, allowing another attempt.
        val experimentGroup = allocationGroup

        if (experimentGroup.isNullOrEmpty())
            return

        isParticipating = true

        GraphQLProvider.mutate(
            ParticipateInExperimentMutation.builder().input(
                ParticipateInExperimentInput.builder()
                    .experimentId(id)
                    .build()
            ).build(),
            {},
            { isParticipating = false })
    }

    fun displayVariants(): List<Pair<String, String>> {
        return if (variants.isEmpty()) {
            listOf(Pair("Control group", controlGroup), Pair("Variant", ""))
        } else {
            // Variant numbering starts at 0, so variants [a, b] yield "Variant 0" and "Variant 1".
            // union also drops any duplicate pairs.
            listOf(Pair("Control group", controlGroup)) union variants.mapIndexed { i, s ->
                Pair(
                    "Variant %d".format(i),
                    s
                )
            }
        }.toList()
    }

    fun displayVariant(): String {
        // The override is checked first, then the allocation. Null gives "Not allocated", the
        // control id gives "Control group", and otherwise the label is the variant's position, or
        // plain "Variant" when no variants are listed.
        val variant = if (allocationGroupOverride ?: allocationGroup != null)
            if (allocationGroupOverride ?: allocationGroup == controlGroup) {
                "Control group"
            } else if (variants.isNotEmpty()) {
                val index = variants.indexOf(allocationGroup)
                if (index >= 0) {
                    "Variant %s".format(index)
                } else {
                    "Invalid variant"
                }
            } else {
                "Variant"
            } else {
            "Not allocated"
        }

        return if (allocationGroupOverride != null) "%s (overridden)".format(variant) else variant
    }
}
