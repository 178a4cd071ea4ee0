/*
 * Shows an editable form of delivery details for a NewMission2AllRequestDTO and writes the user's
 * choices back into that same object. readyForm must run first. It stores the DTO and the save
 * callback, picks the vanet or taxi section by serviceType, and preselects the selectors and
 * switches from content. OK copies the switch states and selector picks into content, then calls
 * the save callback and onReturnClicked. Cancel only calls onReturnClicked. selectedStopTime and
 * selectedAssitance carry state between readyForm, the selector listeners and the OK handler.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import com.tormerex.app.AppResources
import com.tormerex.app.core.dto.EnumDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XSelect
import kotlin.jvm.JvmOverloads

class View_DR_DetailList_Form @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Called after OK has saved and also on Cancel, so the host can close the form either way.
     */
    var onReturnClicked: (() -> Unit)? = null
    /**
     * Set only by readyForm; tapping OK before that throws, because this lateinit is read there.
     */
    private lateinit var data: NewMission2AllRequestDTO
    private var onOkClickListener: (() -> Unit)? = null

    /**
     * selectedAssitance is set only on the vanet2 path, so for other service types it can stay
     * null, and OK then keeps the existing assistanceCount.
     */
    private var selectedAssitance: EnumDTO? = null
    private var selectedStopTime: EnumDTO? = null

    /**
     * Ids here and in the two lists below are integer strings. readyForm matches them against the
     * DTO's numbers as text, and OK parses them back with toInt.
     */
    private val assistanceEnums = listOf<EnumDTO>(
        EnumDTO("0", "بدون نیاز به کمکی"),
        EnumDTO("1", "1 نفر"),
        EnumDTO("2", "2 نفر"),
        EnumDTO("3", "3 نفر"),
        EnumDTO("4", "4 نفر"),
        EnumDTO("5", "5 نفر")
    )

    private val serviceTimeEnums = listOf<EnumDTO>(
        EnumDTO("30", "30 دقیقه"),
        EnumDTO("60", "یک ساعت"),
        EnumDTO("90", "1 ساعت و 30 دقیقه"),
        EnumDTO("120", "دو ساعت"),
        EnumDTO("150", "2 ساعت و 30 دقیقه"),
        EnumDTO("180", "3 ساعت"),
        EnumDTO("240", "4 ساعت")
    )



    private val waitingTimeEnums = listOf<EnumDTO>(
        EnumDTO("0", "بدون توقف در مسیر"),
        EnumDTO("5", "توقف کمتر از 5 دقیقه"),
        EnumDTO("10", "توقف بین 5 تا 10 دقیقه"),
        EnumDTO("15", "توقف بین 10 تا 15 دقیقه"),
        EnumDTO("20", "توقف بین 15 تا 20 دقیقه"),
        EnumDTO("30", "توقف بین 20 تا 30 دقیقه"),
        EnumDTO("60", "توقف کمتر از 1 ساعت")
    )

    private val btnOk: XButton
    private val btnCancel: XButton
    private lateinit var xWaitTimeSelect: XSelect
    private lateinit var xServiceTimeSelect: XSelect
    private lateinit var xAssistanceSelect: XSelect
    private lateinit var swtichReturnBack: Switch
    private lateinit var swtichtrafficLoad: Switch
    private lateinit var swtichglassLoad: Switch
    private lateinit var swtichmountainRoute: Switch
    private lateinit var detailForTaxiPeyk: View
    private lateinit var detailForVanet: View


    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(AppResources.layout.view_dr_detaillist_form, this, true)


        swtichtrafficLoad = findViewById(AppResources.id.swtichtrafficLoad)
        swtichglassLoad = findViewById(AppResources.id.swtichglassLoad)
        swtichmountainRoute = findViewById(AppResources.id.swtichmountainRoute)

        detailForTaxiPeyk = findViewById(AppResources.id.detailForTaxiPeyk)
        detailForVanet = findViewById(AppResources.id.detailForVanet)




        xWaitTimeSelect = findViewById(AppResources.id.xWaitTimeSelect)
        xServiceTimeSelect = findViewById(AppResources.id.xServiceTimeSelect)
        xAssistanceSelect = findViewById(AppResources.id.xAssistanceSelect)

        swtichReturnBack = findViewById(AppResources.id.swtichReturnBack)


        btnOk = findViewById(AppResources.id.btnOk)
        btnCancel = findViewById(AppResources.id.btnCancel)


        // A clickable container consumes touches on its own background.
        isClickable = true
        isFocusable = true


        // fill the selectors and remember what the user picks
        xWaitTimeSelect.setItems(waitingTimeEnums)
        xWaitTimeSelect.setOnItemSelectedListener { x, y ->
            selectedStopTime = x
        }

        xServiceTimeSelect.setItems(serviceTimeEnums)
        // This also writes selectedStopTime, like the wait-time selector, so whichever of the two
        // was picked last is what OK stores in waitingTimeMin.
        xServiceTimeSelect.setOnItemSelectedListener { x, y ->
            selectedStopTime = x
        }

        xAssistanceSelect.setItems(assistanceEnums)
        xAssistanceSelect.setOnItemSelectedListener { x, y ->
            selectedAssitance = x
        }



        // listeners
        btnOk.setOnClickListener { btn ->
            //update the delivery info
            data.content?.shouldReturn?.let {
                // Each field is overwritten only when it is already non-null, so fields that are
                // null in content stay null after saving.
                data.content?.shouldReturn = swtichReturnBack.isChecked
            }
            data.content?.waitingTimeMin?.let {
                // With no selection this falls back to 0, but readyForm always sets a default
                // first.
                data.content?.waitingTimeMin = selectedStopTime?.id?.toInt() ?: 0
            }

            data.content?.assistanceCount?.let {
                // Unlike waitingTimeMin, a missing selection keeps the current count (it) rather
                // than zero.
                data.content?.assistanceCount = selectedAssitance?.id?.toInt() ?: it
            }

            data.content?.trafficLoad?.let { data.content?.trafficLoad = swtichtrafficLoad.isChecked }
            data.content?.glassLoad?.let { data.content?.glassLoad = swtichglassLoad.isChecked }
            data.content?.mountainRoute?.let { data.content?.mountainRoute = swtichmountainRoute.isChecked }

            //call saveData
            onOkClickListener?.invoke()

            // Runs after the save callback, so the host sees the updated data before the form is
            // dismissed.
            onReturnClicked?.invoke()
        }


        btnCancel.setOnClickListener { btn ->
            onReturnClicked?.invoke()
        }

    }


    fun readyForm(delivery2DTO: NewMission2AllRequestDTO, activty: Activity, deliveryViewModel: DeliveryViewModel, onSaveClicked: (() -> Unit)?) {
        data = delivery2DTO
        onOkClickListener = onSaveClicked

        // Only the exact string vanet2 shows the vanet section with the service-time and
        // assistance selectors. Every other serviceType, null included, gets the taxi section with
        // the wait-time selector.
        if (delivery2DTO.serviceType == "vanet2") {
            detailForVanet.visibility = VISIBLE
            detailForTaxiPeyk.visibility = GONE


            // Matching uses the number's string form. waitingTimeMin 90 matches id "90", while 45,
            // or null content giving "null", matches nothing and falls back to the first entry, id
            // "30".
            selectedStopTime = serviceTimeEnums.firstOrNull { it.id == "${delivery2DTO.content?.waitingTimeMin}" }
                ?: serviceTimeEnums[0]
            xServiceTimeSelect.setSelectedItem(selectedStopTime)


            selectedAssitance = assistanceEnums.firstOrNull { it.id == "${delivery2DTO.content?.assistanceCount}" }
                ?: assistanceEnums[0]
            xAssistanceSelect.setSelectedItem(selectedAssitance)




        } else {
            detailForVanet.visibility = GONE
            detailForTaxiPeyk.visibility = VISIBLE


            // Same string match against the wait-time list; an unmatched value such as 7 falls
            // back to id "0".
            selectedStopTime = waitingTimeEnums.firstOrNull { it.id == "${delivery2DTO.content?.waitingTimeMin}" } ?: waitingTimeEnums[0]
            xWaitTimeSelect.setSelectedItem(selectedStopTime)
        }

        // Switches default to off when content or the flag is null.
        swtichtrafficLoad.isChecked = delivery2DTO.content?.trafficLoad ?: false
        swtichglassLoad.isChecked = delivery2DTO.content?.glassLoad ?: false
        swtichmountainRoute.isChecked = delivery2DTO.content?.mountainRoute ?: false
        swtichReturnBack.isChecked = delivery2DTO.content?.shouldReturn ?: false

    }

}
