/*
 * Lists thirteen cancellation request states, prefixed by BUYER, SELLER, AUTO or ADMIN and ending
 * in what happened, such as SUBMITTED or APPROVED. The companion converts the GraphQL type of the
 * same name into this enum, matching constants one to one by name.
 */
package com.fenneto.app.fragment.cancellationrequest

enum class CancellationRequestState {
	BUYER_SUBMITTED,

	BUYER_DISPUTED,

	BUYER_APPROVED,

	BUYER_WITHDRAWN,

	SELLER_SUBMITTED,

	SELLER_DISPUTED,

	SELLER_APPROVED,

	SELLER_WITHDRAWN,

	AUTO_APPROVED,

	AUTO_REJECTED,

	ADMIN_PENDING,

	ADMIN_APPROVED,

	ADMIN_REJECTED;

	/**
	 * fromGraphQL only knows the thirteen listed values. Any other value the GraphQL type can hold
	 * falls to the else branch and throws NullPointerException, so a new server state needs a
	 * constant here and a branch below.
	 */
	companion object {
			// Maps the GraphQL enum onto the app's own enum
			fun fromGraphQL(value: com.fenneto.app.type.CancellationRequestState): CancellationRequestState = when(value) {
					com.fenneto.app.type.CancellationRequestState.BUYER_SUBMITTED -> BUYER_SUBMITTED
					com.fenneto.app.type.CancellationRequestState.BUYER_DISPUTED -> BUYER_DISPUTED
					com.fenneto.app.type.CancellationRequestState.BUYER_APPROVED -> BUYER_APPROVED
					com.fenneto.app.type.CancellationRequestState.BUYER_WITHDRAWN -> BUYER_WITHDRAWN
					com.fenneto.app.type.CancellationRequestState.SELLER_SUBMITTED -> SELLER_SUBMITTED
					com.fenneto.app.type.CancellationRequestState.SELLER_DISPUTED -> SELLER_DISPUTED
					com.fenneto.app.type.CancellationRequestState.SELLER_APPROVED -> SELLER_APPROVED
					com.fenneto.app.type.CancellationRequestState.SELLER_WITHDRAWN -> SELLER_WITHDRAWN
					com.fenneto.app.type.CancellationRequestState.AUTO_APPROVED -> AUTO_APPROVED
					com.fenneto.app.type.CancellationRequestState.AUTO_REJECTED -> AUTO_REJECTED
					com.fenneto.app.type.CancellationRequestState.ADMIN_PENDING -> ADMIN_PENDING
					com.fenneto.app.type.CancellationRequestState.ADMIN_APPROVED -> ADMIN_APPROVED
					com.fenneto.app.type.CancellationRequestState.ADMIN_REJECTED -> ADMIN_REJECTED
					else -> throw NullPointerException()
				}
	}
}
