/*
 * Shows message rows in a RecyclerView, each with a button to mark the message seen. ListAdapter
 * diffs each new list with DIFF, so rows are matched by id and rebound only when their DTO
 * differs. Each holder fills four text views and shows the button only when userNeedConfirm is
 * true. A tap passes the id to the constructor callback and hides the button at once.
 */
package com.tormerex.app.ui.fragment.alert

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tormerex.app.R
import com.tormerex.app.data.dto.alert.GeneralMessageDTO
import com.tormerex.app.ui.view.XButton

class AlertAdapter(private val onMarkSeenClick: (String) -> Unit) :
    ListAdapter<GeneralMessageDTO, AlertAdapter.NotifVH>(DIFF) {

    /**
     * Views are looked up once per holder and reused for every item bound to it.
     */
    inner class NotifVH(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val tvSender: TextView = rootView.findViewById(R.id.tvSender)
        private val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
        private val tvMessage: TextView = rootView.findViewById(R.id.tvMessage)
        private val tvDate: TextView = rootView.findViewById(R.id.tvDate)

        private val btnSeen: XButton = rootView.findViewById(R.id.btnSeen)

        @SuppressLint("SetTextI18n")
        fun bind(item: GeneralMessageDTO) {
            tvSender.text = item.sender?.name
            tvTitle.text = item.title
            tvMessage.text = item.summary
            // String templates print null as the word null, so a missing time shows as "null
            // null".
            tvDate.text = "${item.time?.date} ${item.time?.time}"
            // Visibility is set on every bind because holders are recycled and may still carry a
            // previous item's state.
            btnSeen.visibility = if (item.userNeedConfirm) View.VISIBLE else View.GONE
            btnSeen.setOnClickListener {
                // Items without an id are reported as "0"
                onMarkSeenClick(item.id ?: "0")
                // The button stays hidden only until the row is rebound, when bind sets visibility
                // again from userNeedConfirm.
                btnSeen.visibility = View.GONE
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<GeneralMessageDTO>() {
            override fun areItemsTheSame(
                oldItem: GeneralMessageDTO,
                newItem: GeneralMessageDTO
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: GeneralMessageDTO,
                newItem: GeneralMessageDTO
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotifVH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_notif_row, parent, false)
        return NotifVH(v)
    }

    override fun onBindViewHolder(holder: NotifVH, position: Int) = holder.bind(getItem(position))
}
