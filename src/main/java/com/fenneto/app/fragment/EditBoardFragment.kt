/*
 * Shows one text field, prefilled with the board's title, and a save button added in code below
 * it. Saving renames the board from the arguments, or, when there is none, creates a board and
 * then adds the product from the arguments to it. Both paths end in done, which either shows the
 * server's error or closes the screen. The arguments hold one key or the other, set by whichever
 * newInstance overload built the fragment.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.Board
import com.fenneto.app.data.models.legacyapi.BoardResponse
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.view.UWToolbar

/**
 * Creates a board holding a product (`create-board`) or renames an existing board
 */
class EditBoardFragment : BaseHomeFragment() {
    /**
     * Both arguments are read again on each access. A null board is what selects the create path
     * in save and the new-board title.
     */
    private val board get() = arguments?.getSerializable("board") as Board?
    private val productId get() = arguments?.getString("productId")

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // The root must be a ViewGroup because the save button is appended to it as its last
        // child.
        mRootView = inflater.inflate(R.layout.item_edit_text, container, false) as ViewGroup
        val editText = mRootView.findViewById<EditText>(R.id.editText)
        editText.setText(board?.title)
        val button = AppCompatButton(inflater.context)
        button.text = UWText.get("gen_save")
        // The title is trimmed, so text made only of spaces becomes empty and is ignored by save.
        button.setOnClickListener { save(editText.text.toString().trim()) }
        mRootView.addView(button)
        return mRootView
    }

    private fun save(title: String) {
        // An empty title sends no request and shows no message.
        if (title.isEmpty()) return
        val current = board
        if (current != null) {
            // The rename needs a single request, and its answer goes straight to done.
            RestService.getUWEndPoint().editBoard(current.id, title).enqueue(object : UWCallback<BaseModel>() {
                override fun success(response: BaseModel?) = done(response)
            })
            return
        }
        // Creating takes two chained requests: the board first, then the product added under the
        // new board's id. The screen closes only after the second one succeeds.
        RestService.getUWEndPoint().createBoard(title).enqueue(object : UWCallback<BoardResponse>() {
            override fun success(response: BoardResponse?) {
                // If creation fails, the add is never sent and done shows the creation error.
                if (response == null || !response.success) return done(response)
                UWEventHelper.trackEvent(Event.BOARD_CREATED)
                // productId is sent as an Int. BOARD_CREATED has already been tracked by now, even
                // if this add fails.
                RestService.getUWEndPoint().addToBoard(response.board_id, productId!!.toInt()).enqueue(object : UWCallback<BaseModel>() {
                    override fun success(response: BaseModel?) {
                        // The add event is tracked only on success, but done runs either way so
                        // the user gets feedback.
                        if (response != null && response.success) UWEventHelper.trackEvent(Event.ADD_TO_BOARD)
                        done(response)
                    }
                })
            }
        })
    }

    /**
     * A null response counts as a failure. errorMessage is called on the nullable response, so it
     * also has to produce a text for null.
     */
    private fun done(response: BaseModel?) {
        if (response == null || !response.success) {
            Toast.makeText(context, response.errorMessage(), Toast.LENGTH_SHORT).show()
        } else {
            // On success the screen leaves through the activity's back handling. When the fragment
            // has no activity, nothing happens.
            activity?.onBackPressed()
        }
    }

    /**
     * The title key depends only on whether a board was passed.
     */
    override fun getTitle(): String = UWText.get(if (board == null) "product_board_new" else "gen_edit")

    override fun getRawTitle() = "Edit board"

    override fun showsUpInGA() = true

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE

    companion object {
        @JvmStatic
        fun newInstance(board: Board) = EditBoardFragment().apply { arguments = bundleOf("board" to board) }

        @JvmStatic
        fun newInstance(productId: String) = EditBoardFragment().apply { arguments = bundleOf("productId" to productId) }
    }
}
