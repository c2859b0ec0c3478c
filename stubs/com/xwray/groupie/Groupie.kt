// Stand-in for Groupie (com.xwray.groupie), with only the members the app calls: an adapter of
// items, each binding its own layout.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicLong

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

abstract class Item<VH : GroupieViewHolder>(private val id: Long = ids.decrementAndGet()) {
    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    open fun getId() = id

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View) = GroupieViewHolder(itemView) as VH

    private companion object {
        val ids = AtomicLong()
    }
}

class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<Item<VH>>()

    fun add(item: Item<out GroupieViewHolder>) {
        @Suppress("UNCHECKED_CAST")
        items += item as Item<VH>
        notifyItemInserted(items.size - 1)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].getId()

    // The layout is the view type
    override fun getItemViewType(position: Int) = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = items.first { it.getLayout() == viewType }
        .createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = items[position].bind(holder, position)
}
