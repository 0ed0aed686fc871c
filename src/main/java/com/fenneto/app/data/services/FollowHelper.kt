package com.fenneto.app.data.services

import androidx.core.os.bundleOf
import com.fenneto.app.FollowUserMutation
import com.fenneto.app.UnfollowUserMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event

object FollowHelper {
    @JvmOverloads
    fun follow(userId: String, callback: (() -> Unit)? = null) {
        GraphQLProvider.mutate(FollowUserMutation(userId), {
            UWEventHelper.trackEvent(Event.FOLLOW, bundleOf("follow_id" to userId))
            TodoProgress.getInstance().setProgress(TodoProgress.ProgressField.FOLLOW)
            callback?.invoke()
        })
    }

    @JvmOverloads
    fun unfollow(userId: String, callback: (() -> Unit)? = null) {
        GraphQLProvider.mutate(UnfollowUserMutation(userId), {
            UWEventHelper.trackEvent(Event.UNFOLLOW, bundleOf("follow_id" to userId))
            callback?.invoke()
        })
    }
}
