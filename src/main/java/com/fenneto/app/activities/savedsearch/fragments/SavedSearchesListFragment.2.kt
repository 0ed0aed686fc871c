package com.fenneto.app.activities.savedsearch.fragments

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.R
import com.fenneto.app.SwipeHelper
import com.fenneto.app.data.services.UWText

fun RecyclerView.addSwipeOptions(
    context: Context,
    onDelete: (position: Int) -> Unit,
    onEdit: (position: Int) -> Unit
) = object : SwipeHelper(context, this){
    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>
    ) {
        underlayButtons.add(
            UnderlayButton(
                context,
                UWText.get("gen_delete"),
                0,
                ContextCompat.getColor(context, R.color.uw_red),
                object : UnderlayButtonClickListener{
                    override fun onClick(pos: Int) {
                        MaterialDialog(context).show {
                            title(text = UWText.get("searches_delete_search"))
                            message(text = UWText.get("searches_delete_search_expl_q"))
                            positiveButton(text = UWText.get("gen_yes")){
                                onDelete(pos)
                            }

                            negativeButton(text = UWText.get("gen_no")){
                                onEdit(pos)
                            }

                        }
                    }
                }
            )
        )

        underlayButtons.add(
            UnderlayButton(
                context,
                UWText.get("gen_search"),
                0,
                ContextCompat.getColor(context, R.color.uw_teal),
                object : UnderlayButtonClickListener{
                    override fun onClick(pos: Int) {
                        onEdit(pos)
                    }
                }
            )
        )
    }
}
