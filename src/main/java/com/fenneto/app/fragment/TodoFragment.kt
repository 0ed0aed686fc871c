package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.TodoProgress
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.UWFont
import com.fenneto.app.items.TodoListItem
import com.fenneto.app.items.TodoProgressItem
import com.fenneto.app.view.UWToolbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

import kotlinx.android.synthetic.main.fragment_todo.view.*

class TodoFragment : BaseHomeFragment() {
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private val todoList = Section()
    private val progressBar = TodoProgressItem()

    // Each row stores one of these keys, and the click listener reads it back from
    // item.extras["key"] to choose a destination.
    companion object {
        private val ACCOUNT = "account"
        private val PHOTO = "photo"
        private val FAVORITE = "favorite"
        private val FOLLOW = "follow"
        private val SIZE = "size"
    }

    override fun UWCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater!!.inflate(R.layout.fragment_todo, container, false) as ViewGroup

        mRootView.recyclerView.adapter = adapter
        // With no item animator, row updates from onResume are applied without animation.
        mRootView.recyclerView.itemAnimator = null
        val spacingItemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        spacingItemDecoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.list_divider)!!)
        mRootView.recyclerView.addItemDecoration(spacingItemDecoration)

        // Adding order sets display order, so the progress bar always sits above the task rows.
        adapter.add(progressBar)
        adapter.add(todoList)

        adapter.setOnItemClickListener {
            item, _ ->
            val key = item.extras["key"]
            // ACCOUNT and any unknown or missing key fall to else and yield null, so those rows do
            // nothing when tapped.
            val fragment: BaseHomeFragment? = when (key) {
                SIZE -> TodoItemSizesFragment()
                FOLLOW -> TodoItemFollowFragment()
                FAVORITE -> TodoItemFavoriteFragment()
                PHOTO -> TodoItemPictureFragment()
                else -> null
            }

            if (fragment != null) {
                if (homeActivity != null) {
                    val checked = item.extras["checked"]
                    // Navigation needs an explicit Boolean false; a missing or non-Boolean
                    // "checked" extra is treated like a completed row and ignored.
                    if (checked is Boolean && !checked) {
                        NavigationHelper.pushStackGoTo(homeActivity, fragment)
                    }
                }
            }
        }

        return mRootView
    }

    private fun invalidateTodoList() {

        // The getProgress indices 0 to 4 follow the row order, so reordering rows means changing
        // the indices too.
        val list = arrayListOf(
                TodoListItem(ACCOUNT,
                        TodoProgress.getInstance().getProgress(0),
                        UWText.get("login_create_account"),
                        UWText.get("tutorial_v3_introduction_title", UserProvider.getInstance().getCurrentUser().first_name),
                        FontAwesome.Icon.faw_user),
                TodoListItem(SIZE,
                        TodoProgress.getInstance().getProgress(1),
                        UWText.get("todo_tell_sizes"),
                        UWText.get("todo_sizes_expl"),
                        UWFont.Icon.uwf_ruler),
                TodoListItem(FOLLOW,
                        TodoProgress.getInstance().getProgress(2),
                        UWText.get("todo_follow_users"),
                        UWText.get("todo_follow_expl_2"),
                        FontAwesome.Icon.faw_users),
                TodoListItem(FAVORITE,
                        TodoProgress.getInstance().getProgress(3),
                        UWText.get("todo_favorite_products"),
                        UWText.get("todo_favorite_expl_2"),
                        FontAwesome.Icon.faw_heart),
                TodoListItem(PHOTO,
                        TodoProgress.getInstance().getProgress(4),
                        UWText.get("todo_add_photos"),
                        UWText.get("todo_photo_expl"),
                        FontAwesome.Icon.faw_camera)
        )

        // Scales totalProgress by 20, so a value of 3 gives 60, and 5, one per row, gives 100.
        progressBar.setProgress(20*TodoProgress.getInstance().totalProgress)

        // Section.update compares the new items with the current ones and applies only the
        // differences.
        todoList.update(list)
    }

    override fun onResume() {
        super.onResume()

        // Rebuilding on every resume picks up changes made in the fragments opened from this list.
        invalidateTodoList()
    }

    override fun getTitle(): String = UWText.get("todo_todo")
    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE
    // Unlike getTitle, this is a fixed English string that does not go through UWText.
    override fun getRawTitle(): String = "To-do"
    override fun showsUpInGA(): Boolean = true
}
