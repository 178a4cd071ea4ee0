/*
 * Generic response envelope read and written by Jackson. Unknown JSON fields are ignored. code and
 * data are left out of the output when null. Success is only r == 1.
 */
package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiResult<T>(

    @param:JsonInclude
    var msg: String? = null,

    @param:JsonInclude
    var r: Int = 0,

    @param:JsonInclude(JsonInclude.Include.NON_NULL)
    var code: Int? = null,

    @param:JsonInclude(JsonInclude.Include.NON_NULL)
    var data: T? = null,
) {

    companion object {
        fun <W : Any?> notOk(type: Class<W>) = ApiResult<W>().setNotOk()
        fun <W : Any?> ok(type: Class<W>) = ApiResult<W>().setOk()
    }

    fun setNotOk(): ApiResult<T> {
        return apply {
            this.r = 0
        }
    }

    fun setOk(): ApiResult<T> {
        return apply {
            this.r = 1
        }
    }

    /**
     * Any r other than 1 counts as failure, e.g. r = 2.
     */
    fun isNotOk() = r != 1
    fun isOk() = r == 1

    // Callers read these as properties too.
    val isOk: Boolean @JvmName("okAsProperty") get() = r == 1
    val isNotOk: Boolean @JvmName("notOkAsProperty") get() = r != 1
}
