// Stand-in backend: the home slider with its images, and the user's general messages.
package com.tormerex.backend

import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

fun Backend.homeRoutes() {
    route("slider/home/all") { call ->
        val appType = call.body.text("appType")
        mapOf("rows" to slides.filter { it.appType == appType }.map { mapOf("id" to it.id, "imageUrl" to baseUrl + it.imagePath) })
    }

    route("generalmessage/list") { call ->
        val mine = messages.filter { it.userId == call.user!!.id }.sortedByDescending { it.time }
        page(mine, call.body) { rowIndex, message ->
            mapOf(
                "rowIndex" to rowIndex, "id" to message.id, "title" to message.title,
                "summary" to message.text.take(80), "text" to message.text,
                "sender" to mapOf("id" to "support", "name" to "پشتیبانی"),
                "time" to time(message.time), "userNeedConfirm" to message.needsConfirm,
            )
        }
    }

    route("generalmessage/confirm") { call ->
        val message = messages.firstOrNull { it.id == call.body.text("id") && it.userId == call.user!!.id }
            ?: throw Backend.Refusal("پیام پیدا نشد")
        message.needsConfirm = false
        "ok"
    }
}

/** The slide's image as a PNG, made when asked. */
fun Backend.Slide.image(): MockResponse {
    val (width, height) = 640 to 320
    val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    picture.setRGB(0, 0, width, height, IntArray(width * height) { color }, 0, width)
    val png = Buffer().also { ImageIO.write(picture, "png", it.outputStream()) }
    return MockResponse().setHeader("Content-Type", "image/png").setBody(png)
}
