// Stand-in backend: the user's editable profile.
package com.tormerex.backend

/** The genders the profile form offers, by id. */
val GENDERS = mapOf("man" to "مذکر", "woman" to "مونث")

private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

fun Backend.profileRoutes() {
    route("profile/edit") { call ->
        val user = call.user!!
        mapOf("info" to profileInfo(user), "param" to mapOf("imageUrl" to null))
    }

    route("profile/edit/save") { call ->
        val user = call.user!!
        val body = call.body
        val naCode = body.text("naCode").orEmpty().filter { !it.isWhitespace() }
            .map { if (it.isDigit()) '0' + it.digitToInt() else it }.joinToString("")
        if (!validNationalId(naCode)) throw Backend.Refusal("کد ملی نادرست است")
        val email = body.text("email")?.trim().orEmpty()
        if (email.isNotEmpty() && !EMAIL.matches(email)) throw Backend.Refusal("ایمیل نادرست است")
        val gender = body.get("genderType")?.text("id")
        if (gender != null && gender !in GENDERS) throw Backend.Refusal("جنسیت نادرست است")
        user.name = body.text("name")?.trim()?.ifEmpty { null }
        user.lastName = body.text("lastName")?.trim()?.ifEmpty { null }
        user.naCode = naCode
        user.email = email.ifEmpty { null }
        user.address = body.text("address")?.trim()?.ifEmpty { null }
        user.gender = gender
        "ok"
    }
}

/** The user's record as the profile form reads it (ProfileEditInfoDTO). */
fun profileInfo(user: Backend.User): Map<String, Any?> = mapOf(
    "id" to user.id, "userId" to user.id, "mobile" to user.mobile,
    "name" to user.name, "lastName" to user.lastName, "naCode" to user.naCode,
    "email" to user.email, "address" to user.address,
    "genderType" to user.gender?.let { mapOf("id" to it, "name" to GENDERS[it]) },
    "isProfileInfoOK" to listOf(user.name, user.lastName, user.naCode).none { it.isNullOrEmpty() },
)

/** An Iranian national id: 10 digits, not all the same, whose last digit is the check digit of the first nine. */
fun validNationalId(code: String): Boolean {
    if (code.length != 10 || !code.all { it in '0'..'9' } || code.all { it == code[0] }) return false
    val sum = (0 until 9).sumOf { (code[it] - '0') * (10 - it) }
    val rest = sum % 11
    val check = code[9] - '0'
    return if (rest < 2) check == rest else check == 11 - rest
}
