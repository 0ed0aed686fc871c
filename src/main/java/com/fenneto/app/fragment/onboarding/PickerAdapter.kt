/*
 * Shows a list of strings in a RecyclerView, one text row per item. Tapping a row smooth-scrolls
 * the given RecyclerView to that row's position.
 */
package com.fenneto.app.fragment.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenneto.app.R

class PickerAdapter(private val context: Context, private val data: List<String>, val recyclerView: RecyclerView?) :
    RecyclerView.Adapter<PickerAdapter.TextVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerAdapter.TextVH {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_size_picker, parent, false)
        return TextVH(v)
    }

    override fun onBindViewHolder(holder: PickerAdapter.TextVH, position: Int) {
        holder.textView.text = data[position]

        // The position is captured at bind time. With a null recyclerView the tap does nothing.
        holder.textView.setOnClickListener {
            recyclerView?.smoothScrollToPosition(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class TextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so the row layout must contain R.id.text.
         */
        var textView: TextView = itemView.findViewById(R.id.text)
    }

}
