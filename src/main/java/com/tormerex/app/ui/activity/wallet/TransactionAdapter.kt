/*
 * Shows wallet transactions in a RecyclerView. submitList replaces the whole backing list and
 * redraws every row. Each row is inflated from one layout and filled by the holder's bind, which
 * colors the title and amount by the sign of the amount.
 */
package com.tormerex.app.ui.activity.wallet

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormerex.app.R
import com.tormerex.app.data.dto.wallet.TransactionInfoDTO

class TransactionAdapter :
    RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {

    private val items = mutableListOf<TransactionInfoDTO>()

    /**
     * The list is cleared before adding, so each call replaces the rows rather than appending, and
     * callers must pass the full list every time. notifyDataSetChanged rebinds every visible row,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<TransactionInfoDTO>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_xtransaction_row, parent, false)
        return TransactionViewHolder(view)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class TransactionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        private val tvDateTime: TextView = itemView.findViewById(R.id.tvDateTime)
        private val viewRoot: LinearLayout = itemView.findViewById(R.id.rowRoot)

        fun bind(transaction: TransactionInfoDTO) {
            // For rowIndex 3 and typeName X, the title reads "[3] X".
            tvTitle.text = "[" + transaction.rowIndex + "] " + transaction.typeName
            tvAmount.text = transaction.amount.toString()
            tvStatus.text = if (transaction.success) "موفق" else "نا موفق"
            tvDateTime.text = transaction.date + "-" + transaction.time

            // رنگ تراکنش
            if (transaction.amount >= 0) {
                tvTitle.setTextColor(itemView.context.getColor(R.color.darkgreen))
                tvAmount.setTextColor(itemView.context.getColor(R.color.darkgreen))
            } else {
                tvTitle.setTextColor(itemView.context.getColor(R.color.darkred))
                tvAmount.setTextColor(itemView.context.getColor(R.color.darkred))
            }
        }
    }
}
