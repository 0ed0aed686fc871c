package com.fenneto.app.fragment.cancellationrequest

internal const val ORDER_ID_KEY = "orderid"
internal const val CANCELLATION_REQUEST_KEY = "cancellationrequest"
internal const val CANCELLATION_REQUEST_REASONS_KEY = "cancellationrequestreasons"
internal const val VIEWER_IS_SELLER_KEY = "viewerisseller"
internal const val REASON_KEY = "cancellationrequestreason"
internal const val HISTORY_ENTRY_KEY = "cancellationrequesthistoryentry"
