/*
 * Shows a to-do screen where the user picks clothing sizes and shoe sizes from multi-choice
 * dialogs. UWCreateView fills two tappable wrappers with the user's stored values, or with
 * placeholder text when nothing is stored, and routes their taps to selectSizes. selectSizes
 * builds the option list and preselects the stored entries. After a choice, it writes a
 * comma-joined string to the label and sends it to the server. Only when the server reports
 * success is that string copied into the current user, the matching to-do progress field marked,
 * and the user saved.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.ClothingSize
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.TodoProgress
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView

class TodoItemSizesFragment : BaseHomeFragment() {
    /**
     * Set in UWCreateView and read with !! in the dialog callback; selectSizes is only reached
     * through click listeners attached to these views, so they are already assigned by then.
     */
    private var mSizeButton: ViewGroup? = null
    private var mShoesizeButton: ViewGroup? = null

    override fun getRawTitle(): String {
        return "To do sizes"
    }

    override fun showsUpInGA(): Boolean {
        return true
    }

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_todo_sizes, container, false) as ViewGroup
        val actionButton = mRootView.findViewById<View>(R.id.actionButton)
        val title = mRootView.findViewById<com.fenneto.app.view.uwtext.UWTextView>(com.facebook.R.id.title)
        val text = mRootView.findViewById<UWTextView>(R.id.text)
        title.setKey("tutorial_step_7_title")
        text.setKey("tutorial_step_7_expl")
        // Closes the screen through the activity's back handling; does nothing if homeActivity is
        // null.
        actionButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                val activity = homeActivity
                activity?.onBackPressed()
            }
        })
        mSizeButton = mRootView.findViewById(R.id.sizeWrapper) as ViewGroup?
        mShoesizeButton = mRootView.findViewById(R.id.shoesizeWrapper) as ViewGroup?

        val userProvider = UserProvider.getInstance()
        val user = userProvider.currentUser
        // The stored value is shown exactly as saved, e.g. "38,39.5"; an empty string falls back
        // to the localized placeholder.
        if(user.shoe_size.isNotEmpty()){
            (mShoesizeButton?.findViewById<View>(R.id.shoesize_text) as TextView).text = user.shoe_size
        }else{
            (mShoesizeButton?.findViewById<View>(R.id.shoesize_text) as TextView).text = UWText.get("settings_shoe_sizes")
        }

        if(user.size.isNotEmpty()){
            (mSizeButton?.findViewById<View>(R.id.size_text) as TextView).text = user.size
        }else{
            (mSizeButton?.findViewById<View>(R.id.size_text) as TextView).text = UWText.get("settings_sizes")
        }


        // false selects the clothing-size list, user field and label; true (below) selects the
        // shoe-size ones.
        mSizeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectSizes(false)
            }
        })
        mShoesizeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectSizes(true)
            }
        })

        return mRootView
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType? {
        return UWToolbar.UWToolBarType.TITLE
    }

    /**
     * shoesize picks the option list, the user field used for preselection, the label that is
     * updated and the form key sent to the server.
     */
    private fun selectSizes(shoesize: Boolean) {
        val dialog = MaterialDialog(context!!)
                .positiveButton(null, UWText.get("gen_confirm"), null)
                .negativeButton(null, UWText.get("gen_cancel"), null)

        val sizeArray = ArrayList<Int>()
        val mSizes = ArrayList<String>()

        if (shoesize) {
            // Builds 41 options from 30 to 50 in half steps. i=0 gives 30.0, which becomes "30";
            // i=1 gives "30.5". In locales that format "30,5", the ",0" removal and the
            // comma-to-dot swap make it "30.5" as well, so the options match the saved strings.
            for (i in 0..40) {
                var item = String.format("%.1f", 30 + (i * 0.5).toFloat())
                item = item
                        .replace(".0", "")
                        .replace(",0", "")
                        .replace(',', '.')
                mSizes.add(item)
            }

            val userProvider = UserProvider.getInstance()
            val sizesSet = userProvider.currentUser.shoe_size
            if (!TextUtils.isEmpty(sizesSet)) {
                // Stored values are split on "|" first. If that gives a single piece, they are
                // split on ",", so "38,39.5" becomes ["38","39.5"]. Each piece is compared
                // case-insensitively with every option, and matching indices become the initial
                // selection. Pieces with no match are ignored.
                var sizeArrayString = sizesSet.split("|").toTypedArray()
                if (sizeArrayString.size == 1) {
                    sizeArrayString = sizeArrayString[0].split(",").toTypedArray()
                }
                for (s in sizeArrayString) {
                    for (f in mSizes.indices) {
                        if (mSizes[f].equals(s, ignoreCase = true)) {
                            sizeArray.add(f)
                        }
                    }
                }
            }
        } else {
            // Clothing options come from ClothingSize.asIdArray(); preselection uses the same
            // split-and-match rule as shoe sizes.
            mSizes.addAll(ClothingSize.asIdArray())

            val userProvider = UserProvider.getInstance()
            val sizesSet = userProvider.currentUser.size
            if (!TextUtils.isEmpty(sizesSet)) {
                var sizeArrayString = sizesSet.split("|").toTypedArray()
                if (sizeArrayString.size == 1) {
                    sizeArrayString = sizeArrayString[0].split(",").toTypedArray()
                }
                for (s in sizeArrayString) {
                    for (f in mSizes.indices) {
                        if (mSizes[f].equals(s, ignoreCase = true)) {
                            sizeArray.add(f)
                        }
                    }
                }
            }
        }

        dialog.title(text = if (shoesize) UWText.get("gen_shoe_size") else UWText.get("gen_size"))
        // index holds the chosen positions and text their labels, in the same order.
        dialog.listItemsMultiChoice(items = mSizes, initialSelection = sizeArray.toIntArray()) { _, index, text ->
            val btn: TextView
            if (shoesize) {
                btn = mShoesizeButton!!.findViewById(R.id.shoesize_text) as TextView
            } else {
                btn = mSizeButton!!.findViewById(R.id.size_text) as TextView
            }

            // Only one builder is filled, depending on shoesize, so the concatenation on the
            // result line equals that one. Choosing "38" and "39.5" gives "38,39.5" with no
            // trailing comma; an empty selection gives "".
            val sizeVal = StringBuilder()
            val shoeSizeVal = StringBuilder()
            for (i in text.indices) {
                if (i == text.size - 1) {
                    // last one
                    if (shoesize) {
                        shoeSizeVal.append(text[i].toString())
                    } else {
                        sizeVal.append(text[i].toString())
                    }
                } else {
                    if (shoesize) {
                        shoeSizeVal.append(text[i].toString() + ",")
                    } else {
                        sizeVal.append(text[i].toString() + ",")
                    }
                }
            }

            val result = sizeVal.toString() + shoeSizeVal.toString()
            if (shoesize) {
                // An empty selection restores the placeholder, but the request below still goes
                // out with an empty value.
                if (index.isEmpty()) {
                    btn.text = UWText.get("settings_shoe_sizes")
                } else {
                    btn.text = result
                }
            } else {
                if (index.isEmpty()) {
                    btn.text = UWText.get("settings_sizes")
                } else {
                    btn.text = result
                }
            }

            // The form key names the user field to change: data[shoe_size] or data[size].
            val map = HashMap<String, String>()
            if (shoesize) {
                val field = shoeSizeVal.toString()
                map["data[shoe_size]"] = field
            } else {
                val field = sizeVal.toString()
                map["data[size]"] = field
            }
            RestService.getUWEndPoint().updateUser(map)
                    .enqueue(object : UWCallback<UserUpdate>() {

                        // The local user, progress and persisted copy change only when the server
                        // reports success. Since they keep the comma-joined form, the split in
                        // selectSizes can read the value back next time.
                        override fun success(response: UserUpdate?) {
                            if (response != null && response.success) {
                                if (shoesize) {
                                    UserProvider.getInstance().currentUser.shoe_size = result
                                    TodoProgress.getInstance().setProgress(TodoProgress.ProgressField.SHOE_SIZE)
                                } else {
                                    UserProvider.getInstance().currentUser.size = result
                                    TodoProgress.getInstance().setProgress(TodoProgress.ProgressField.SIZE)
                                }
                                UserProvider.updateUser(UserProvider.getInstance().currentUser)
                                val activity = activity
                                // The toast is skipped if the fragment is no longer attached to an
                                // activity.
                                if (activity != null) {
                                    Toast.makeText(activity, UWText.get("settings_profile_changed"), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                val activity = activity
                                if (activity != null) {
                                    // Shows the error text taken from the response when the server
                                    // does not report success.
                                    Toast.makeText(activity, response.errorMessage(), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                        // On failure nothing is done: the label keeps the newly chosen text while
                        // the stored user value stays unchanged.
                        override fun failure() {

                        }
                    })
        }
        dialog.show()
    }

    /**
     * Localized title; getRawTitle returns a fixed English string instead.
     */
    override fun getTitle(): String {
        return UWText.get("todo_size_data")
    }
}
