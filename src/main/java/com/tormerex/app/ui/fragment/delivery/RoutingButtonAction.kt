package com.tormerex.app.ui.fragment.delivery

import com.tormerex.app.ui.view.XButton
import kotlin.jvm.internal.Ref

/**
 * Being an (XButton) -> Unit, an instance can be passed wherever a button callback lambda is
 * expected.
 */
class RoutingButtonAction(
    val ref: Ref.ObjectRef<Any?>, // Lambda 捕获的第一个参数（对 Ref 的引用）
    val dialog: DeliveryRoutingDialog, // Lambda 捕获的第二个参数（即外部类实例）
    val action: Int // 选择要执行的动作（0，1，2，其他）

) : (XButton) -> Unit {

    override fun invoke(p1: XButton) {
        // Any action other than 0, 1 or 2, negatives included, opens destination 3.
        when (action) {
            0 -> {
                DeliveryRoutingDialog.openDestination0(ref, dialog, p1)
            }

            1 -> {
                DeliveryRoutingDialog.openDestination1(ref, dialog, p1)
            }

            2 -> {
                DeliveryRoutingDialog.openDestination2(ref, dialog, p1)
            }

            else -> {
                DeliveryRoutingDialog.openDestination3(ref, dialog, p1)
            }
        }
    }

}
