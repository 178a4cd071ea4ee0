/*
 * Lists transporters from a fixed list given at construction, showing the name, a combined vehicle
 * line and the plate. Row taps go to a MultiTargetClickListener built with code 3, this adapter
 * and the bound person. VH's companion offers onTransporterClick, which passes a person to
 * onClick.
 */
package com.tormerex.app.ui.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.AppResources
import com.tormerex.app.core.dto.Person2DTO
import com.tormerex.app.ui.fragment.favorite.MultiTargetClickListener

/**
 * Rows of transporters; tapping a row hands its person to onClick.
 */
class TransporterAdapter(
    private val activity: Activity,
    private val items: List<Person2DTO>,
    private val onClick: (Person2DTO) -> Unit
) : RecyclerView.Adapter<TransporterAdapter.VH>() {

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(AppResources.id.tvName)
        val tvSubtitle: TextView = view.findViewById(AppResources.id.tvSubtitle)
        val tvCarCode: TextView = view.findViewById(AppResources.id.tvCarCode)

        companion object {
            @JvmStatic
            fun onTransporterClick(adapter: TransporterAdapter, person: Person2DTO, view: View) {
                adapter.onClick(person)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Inflated with the activity's inflater and not attached; RecyclerView attaches the row
        // itself.
        val view = LayoutInflater.from(activity).inflate(AppResources.layout.item_transporter_row, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val person = items[position]
        holder.tvName.text = person.name.orEmpty()
        // Vehicle and detail share one line, e.g. "Pride - white"; missing parts are left out.
        holder.tvSubtitle.text = listOfNotNull(person.vehicle, person.detail)
            .filter { it.isNotEmpty() }
            .joinToString(" - ")
        holder.tvCarCode.text = person.pelak.orEmpty()
        // A new listener on each bind, so a reused row reports the person it now shows.
        holder.itemView.setOnClickListener(MultiTargetClickListener(3, this, person))
    }

    /**
     * The count follows items as given; the adapter sends no change notices of its own.
     */
    override fun getItemCount(): Int = items.size
}
