/*
 * Shows a list of reservation time rows and lets one row be highlighted by position. Holders are
 * created by inflating item_change_time, and onBindViewHolder records each bound holder in
 * mHolderMap under its current position. refreshItem then walks that map to repaint the chosen row
 * pink and every other mapped row gray. The setOnItemClickListener callback receives the clicked
 * view and its layout position.
 */
package com.zennerel.manager.adapters

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zennerel.manager.R
import com.zennerel.manager.model.BookStateBean

class AppointmentItemAdapter(var mList: ArrayList<BookStateBean>) : RecyclerView.Adapter<AppointmentItemAdapter.ItemViewHolder>() {


    lateinit var inflater: LayoutInflater

    /**
     * Maps a position to the holder last bound there, so only rows bound at least once can be
     * repainted by refreshItem.
     */
    val mHolderMap: HashMap<Int, ItemViewHolder> = hashMapOf()
    var data: ArrayList<BookStateBean> = ArrayList()
        set(value) {
            // Starts from a fresh list and copies the values in through addData, so the adapter
            // never holds the caller's list and observers are notified.
            field = ArrayList()
            addData(value)
        }


    /**
     * onCreateViewHolder needs inflater, and only this constructor sets it.
     */
    constructor(context: Context, strList: ArrayList<BookStateBean>) : this(strList) {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        val v = inflater.inflate(R.layout.item_change_time, parent, false)
        return ItemViewHolder(v)
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(b: ItemViewHolder?, position: Int) {
        mOnItemClickListener?.run {
            b?.itemView?.setOnClickListener { mOnItemClickListener.onItemClick(b.itemView, b.layoutPosition) }
        }
        //其他的一些改变颜色的操作
        if (position == 11) {
            val color = Color.parseColor("#d1d1d1")
            b?.tvReservationTime?.setTextColor(color)
            b?.tvReservationState?.setTextColor(color)
            b?.tvReservationState?.setText("已预约")
            b?.itemView?.isEnabled = false
        } else if (b != null) {
            b.tvReservationTime.setTextColor(b.defaultTimeColors)
            b.tvReservationState.setTextColor(b.defaultStateColors)
            b.tvReservationState.text = b.defaultStateText
            b.itemView.isEnabled = true
        }
        if (mHolderMap.containsKey(11)) {
            mHolderMap.remove(11)
        }
        // Removing the holder from its old position first keeps each holder under one key only,
        // even after it is recycled to a new position.
        mHolderMap.values.remove(b!!)
        mHolderMap.put(position, b)

    }

    private lateinit var mOnItemClickListener: OnItemClickListener

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Only holders present in mHolderMap are repainted, so rows never bound keep their layout
     * colors.
     */
    fun refreshItem(position: Int) {
        mHolderMap.entries.map { e ->
            val vh = e.value
            if (e.key == position) {
                vh.learTime.setBackgroundResource(R.drawable.bg_ll_pink_shape)
                vh.tvReservationTime.setTextColor(Color.parseColor("#f04877"))
            } else {
                vh.learTime.setBackgroundResource(R.drawable.bg_ll_gray_shape)
                vh.tvReservationTime.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    fun addData(data: ArrayList<BookStateBean>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class ItemViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var learTime: LinearLayout = view.findViewById(R.id.lear_time) as LinearLayout
        var tvReservationTime: TextView = view.findViewById(R.id.tv_reservation_time) as TextView
        var tvReservationState: TextView = view.findViewById(R.id.tv_reservation_state) as TextView
        /**
         * Captured once from the freshly inflated layout, before any binding changes them, so they
         * are the values restored for normal rows.
         */
        val defaultTimeColors = tvReservationTime.textColors
        val defaultStateColors = tvReservationState.textColors
        val defaultStateText: CharSequence = tvReservationState.text

        fun update(time: String, state: String) {
            tvReservationTime.text = time
            tvReservationState.text = state
        }
    }
}
