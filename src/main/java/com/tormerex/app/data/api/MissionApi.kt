/*
 * Declares the driver mission Retrofit endpoints: starting and finishing work, reading driver and
 * station status, arriving at and leaving a station, posting the location and reading a station
 * report. Every method is a suspend POST returning Response<ApiResult<…>>, so transport failures
 * throw while HTTP errors arrive as a Response the caller must check.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.delivery.SetLocationRequestDTO
import com.tormerex.app.data.dto.mission.ArriveToStationRequestDTO
import com.tormerex.app.data.dto.mission.DriverFinishRequestDTO
import com.tormerex.app.data.dto.mission.DriverFinishResponseDTO
import com.tormerex.app.data.dto.mission.DriverStartRequestDTO
import com.tormerex.app.data.dto.mission.DriverStartResponseDTO
import com.tormerex.app.data.dto.mission.DriverStationStatusDTO
import com.tormerex.app.data.dto.mission.DriverStatusResponseDTO
import com.tormerex.app.data.dto.mission.StationListDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface MissionApi {
    @POST("api/app/mission/driver/start")
    suspend fun startWorking(@Body body: DriverStartRequestDTO): Response<ApiResult<DriverStartResponseDTO>>

    @POST("api/app/mission/driver/finish")
    suspend fun finishWorking(@Body body: DriverFinishRequestDTO):
            Response<ApiResult<DriverFinishResponseDTO>>

    @POST("api/app/mission/driver/status")
    suspend fun getStatus(): Response<ApiResult<DriverStatusResponseDTO>>

    /**
     * Reads status with no body, and returns the same DriverStationStatusDTO that arriveToStation
     * returns.
     */
    @POST("api/app/mission/driver/station/status/v2")
    suspend fun getDrivertStationStatusV2(): Response<ApiResult<DriverStationStatusDTO>>

    @POST("api/app/mission/driver/station/arrive")
    suspend fun arriveToStation(@Body body: ArriveToStationRequestDTO):
            Response<ApiResult<DriverStationStatusDTO>>

    /**
     * Sends the same ArriveToStationRequestDTO as arriveToStation but gets only a String back.
     */
    @POST("api/app/mission/driver/station/leave")
    suspend fun leaveFromStation(@Body body: ArriveToStationRequestDTO)
            : Response<ApiResult<String>>

    /**
     * Its request type comes from the delivery DTO package, not mission.
     */
    @POST("api/app/mission/driver/location/insert")
    suspend fun setLocation(@Body body: SetLocationRequestDTO) :
            Response<ApiResult<String>>

    @POST("api/app/mission/driver/station/report")
    suspend fun getStationReport(): Response<ApiResult<StationListDTO>>
}
