package com.tormerex.app.ui.activity.archive

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.activity.wallet.TransactionsActivity
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.fragment.favorite.FavoriteFragment
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.deliveryRequest.View_DR_AddressBox
import com.tormerex.app.ui.view.viewmodel.XMapViewModel
import com.tormerex.app.utils.LocationManagerUtil
import j.j_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

// Passes the callback argument to the handler selected by kind
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val arg4: Any?
) : Function1<Any?, Any?> {
    constructor(loadingView: LinearLayout, recyclerView: RecyclerView, emptyView: LinearLayout, activity: j_2, kind : Int) : this(kind, loadingView, emptyView, recyclerView, activity)

    override fun invoke(location: Any?): Any {
        return when (kind) {
            0 -> DeliveryArchiveActivity.archiveListChanged((arg1 as LinearLayout), (arg3 as RecyclerView), (arg2 as LinearLayout), (arg4 as DeliveryArchiveActivity), (location as List<Delivery2DTO>?))
            1 -> TransactionsActivity.updateListVisibility((arg1 as LinearLayout), (arg3 as RecyclerView), (arg2 as LinearLayout), (arg4 as TransactionsActivity), (location as List<*>?))
            2 -> FavoriteFragment.handleSaveResult((arg1 as Ref.ObjectRef<*>), (arg2 as Address2DTO), (arg3 as FavoriteFragment), (arg4 as Ref.ObjectRef<*>), (location as ApiResult<Address2DTO?>))
            3 -> View_DR_AddressBox.openNewDestDialog(
                (arg1 as Activity),
                (arg2 as DeliveryViewModel),
                (arg3 as XMapViewModel),
                (arg4 as View_DR_AddressBox),
                (location as XButton)
            )
            4 -> View_DR_AddressBox.updateDestFromLocation((arg1 as Address2DTO), (arg2 as View_DR_AddressBox), (arg3 as Ref.ObjectRef<*>), (arg4 as Ref.ObjectRef<*>), (location as Address2DTO))
            else -> LocationManagerUtil.handleLocationResult((arg1 as Function2<Any?, Any?, Unit>), (arg2 as Activity), (arg3 as LocationManagerUtil), (arg4 as LocationManager), (location as Location?))
        }
    }
}
