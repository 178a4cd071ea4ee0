// Stand-in backend: version check, sign-in with a one-time code, and the user's profile.
package com.tormerex.backend

import kotlin.random.Random

const val CODE_LIFETIME_SECONDS = 120

fun Backend.accountRoutes() {
    route("android/check-version", needsUser = false) { call ->
        val versionId = call.body.get("currentVersionId")?.asInt() ?: 0
        mapOf(
            "appName" to call.body.text("appName"),
            "currentVersion" to call.body.text("currentVersion"),
            "currentVersionValid" to (versionId >= minVersionId),
            "newVersion" to "$minVersionId",
            "newVersionUrl" to "${baseUrl}download/app-$minVersionId.apk",
            "showDownloadWebPage" to false,
        )
    }

    route("account/login", needsUser = false) { call ->
        val mobile = normalizeMobile(call.body.text("mobile").orEmpty())
            ?: throw Backend.Refusal("شماره موبایل نادرست است")
        val code = Backend.Code(newId(), mobile, "%04d".format(Random.nextInt(10000)), now() + CODE_LIFETIME_SECONDS * 1000L)
        codes[code.id] = code
        println("Code for $mobile: ${code.code}")
        mapOf("id" to code.id, "time" to CODE_LIFETIME_SECONDS)
    }

    route("account/confirm", needsUser = false) { call ->
        val code = codes[call.body.text("id").orEmpty()] ?: throw Backend.Refusal("درخواست ورود پیدا نشد")
        if (now() > code.expiresAt) {
            codes.remove(code.id)
            throw Backend.Refusal("کد منقضی شده است")
        }
        if (code.code != call.body.text("code")) throw Backend.Refusal("کد نادرست است")
        codes.remove(code.id)
        val user = userByMobile(code.mobile) ?: Backend.User(newId(), code.mobile).also {
            users[it.id] = it
            send(it, "خوش آمدید", "حساب شما ساخته شد. برای استفاده از خدمات، مقررات را بپذیرید.")
        }
        val token = newId()
        tokens[token] = user.id
        mapOf("token" to token)
    }

    route("account/logout") { call ->
        tokens.values.removeAll { it == call.user!!.id }
        "ok"
    }

    route("profile/info") { call ->
        val user = call.user!!
        mapOf(
            "name" to listOfNotNull(user.name, user.lastName).joinToString(" ").ifEmpty { user.mobile },
            "mobile" to user.mobile,
            "active" to true,
            "credit" to balance(user),
        )
    }
}
