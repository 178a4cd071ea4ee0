// Stand-in backend: places (a small place table for search and reverse geocoding), vehicle types,
// transporters with their drivers, and each user's favourite addresses.
package com.tormerex.backend

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Place(val title: String, val region: String, val neighbourhood: String, val lat: Double, val lng: Double) {
    val address get() = "$region، $neighbourhood، $title"
}

class VehicleType(val id: String, val name: String, val serviceType: String, val factor: Double)

class Driver(val id: String, val name: String, val mobile: String, val vehicle: String, val plate: String, var lat: Double, var lng: Double)

class Transporter(val id: String, val name: String, val phone: String, val serviceTypes: Set<String>, val lat: Double, val lng: Double, val drivers: List<Driver>)

class Favourite(val id: String, val userId: String) {
    var name: String? = null
    var baseAddress: String? = null
    var userEditAddress: String? = null
    var lat = 0.0
    var lng = 0.0
    var active = true
}

/** Distance in km along the earth's surface. */
fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
    return 6371 * 2 * atan2(sqrt(a), sqrt(1 - a))
}

fun Backend.seedPlaces() {
    places += listOf(
        Place("میدان آزادی", "منطقه ۹", "آزادی", 35.6997, 51.3380),
        Place("میدان تجریش", "منطقه ۱", "تجریش", 35.8045, 51.4341),
        Place("میدان ونک", "منطقه ۳", "ونک", 35.7575, 51.4098),
        Place("میدان انقلاب", "منطقه ۶", "انقلاب", 35.7009, 51.3912),
        Place("راه آهن", "منطقه ۱۱", "راه آهن", 35.6561, 51.3977),
        Place("میدان تجریش شرقی", "منطقه ۱", "دربند", 35.8120, 51.4400),
    )
    vehicleTypes += listOf(
        VehicleType("sedan", "سواری", "taxi", 1.0), VehicleType("van", "ون", "taxi", 1.4),
        VehicleType("motor", "موتور", "peyk2", 0.7), VehicleType("box", "موتور با باکس", "peyk2", 0.8),
        VehicleType("pickup", "وانت", "vanet2", 1.6), VehicleType("truck", "کامیونت", "vanet2", 2.2),
    )
    transporters += listOf(
        Transporter("t1", "تاکسی سرویس آزادی", "02166000001", setOf("taxi"), 35.700, 51.340,
            listOf(Driver("d1", "علی رضایی", "09351000001", "سمند سفید", "12ب345-11", 35.701, 51.341))),
        Transporter("t2", "تاکسی سرویس ونک", "02188000002", setOf("taxi", "peyk2"), 35.757, 51.409,
            listOf(Driver("d2", "رضا محمدی", "09351000002", "پژو ۴۰۵", "22ج456-22", 35.758, 51.410))),
        Transporter("t3", "پیک شمال", "02122000003", setOf("peyk2"), 35.804, 51.434,
            listOf(Driver("d3", "مهدی کریمی", "09351000003", "موتور هوندا", "33د567-33", 35.805, 51.433))),
        Transporter("t4", "باربری جنوب", "02155000004", setOf("vanet2"), 35.656, 51.397,
            listOf(Driver("d4", "حسن احمدی", "09351000004", "نیسان آبی", "44س678-44", 35.657, 51.398))),
    )
}

fun Backend.nearestPlace(lat: Double, lng: Double): Place = places.minBy { distanceKm(lat, lng, it.lat, it.lng) }

fun Backend.placeRoutes() {
    route("enum/vehicle-types") {
        mapOf("rows" to vehicleTypes.map { mapOf("id" to it.id, "name" to it.name, "detail" to it.serviceType) })
    }

    route("gis/function/search") { call ->
        val term = call.body.text("term").orEmpty().trim()
        if (term.isEmpty()) throw Backend.Refusal("عبارت جستجو خالی است")
        val lat = call.body.get("lat")?.asDouble() ?: 0.0
        val lng = call.body.get("lng")?.asDouble() ?: 0.0
        val found = places.filter { term in it.title || term in it.neighbourhood }
            .map { mapOf("title" to it.title, "address" to it.address, "neighbourhood" to it.neighbourhood, "region" to it.region,
                "type" to "place", "category" to "place", "location" to mapOf("x" to it.lng, "y" to it.lat)) } +
            favourites.filter { it.userId == call.user!!.id && it.active && term in it.name.orEmpty() }
                .map { mapOf("title" to it.name, "address" to it.baseAddress, "neighbourhood" to "", "region" to "",
                    "type" to "fav", "category" to "fav", "location" to mapOf("x" to it.lng, "y" to it.lat)) }
        val sorted = found.sortedBy { item -> (item["location"] as Map<*, *>).let { distanceKm(lat, lng, it["y"] as Double, it["x"] as Double) } }
        mapOf("count" to sorted.size, "items" to sorted)
    }

    route("gis/function/reverse-geocoding") { call ->
        val lat = call.body.get("lat")?.asDouble() ?: 0.0
        val lng = call.body.get("lng")?.asDouble() ?: 0.0
        val place = nearestPlace(lat, lng)
        val away = distanceKm(lat, lng, place.lat, place.lng)
        mapOf("address" to if (away < 0.3) place.address else "${place.address} (%.1f کیلومتر)".format(away))
    }

    route("gis/function/nearest-vehicles") { call ->
        val lat = call.body.get("lat")?.asDouble() ?: 0.0
        val lng = call.body.get("lng")?.asDouble() ?: 0.0
        val near = transporters.flatMap { it.drivers }.filter { distanceKm(lat, lng, it.lat, it.lng) <= NEAR_KM }
        mapOf("locations" to near.map { mapOf("lat" to it.lat, "lng" to it.lng, "bearing" to 0.0, "name" to it.name) })
    }

    route("mission/myaddress/list") { call ->
        val search = call.body.get("filter")?.text("search").orEmpty()
        val mine = favourites.filter { it.userId == call.user!!.id && it.active }
            .filter { search.isEmpty() || search in it.name.orEmpty() || search in it.baseAddress.orEmpty() }
        page(mine, call.body.get("filter") ?: call.body) { _, it -> favouriteJson(it) }
    }

    route("mission/myaddress/edit") { call ->
        val info = call.body.get("info") ?: throw Backend.Refusal("اطلاعات آدرس ارسال نشده است")
        val id = info.text("id")
        // A new favourite is only kept once its fields have passed the checks below.
        val favourite = if (id.isNullOrEmpty()) Favourite(newId(), call.user!!.id)
        else favourites.firstOrNull { it.id == id && it.userId == call.user!!.id } ?: throw Backend.Refusal("آدرس پیدا نشد")
        val active = info.get("active")?.asBoolean() ?: true
        if (active) {
            val name = info.text("name")
            val lat = info.get("lat")?.asDouble() ?: 0.0
            val lng = info.get("lng")?.asDouble() ?: 0.0
            if (name.isNullOrBlank()) throw Backend.Refusal("عنوان آدرس را وارد کنید")
            if (lat == 0.0 || lng == 0.0) throw Backend.Refusal("موقعیت آدرس مشخص نیست")
            favourite.name = name
            favourite.lat = lat
            favourite.lng = lng
            favourite.baseAddress = info.text("baseAddress") ?: nearestPlace(lat, lng).address
            favourite.userEditAddress = info.text("userEditAddress")
        }
        favourite.active = active
        if (favourite !in favourites) favourites += favourite
        mapOf("address" to favouriteJson(favourite))
    }
}

const val NEAR_KM = 5.0

fun favouriteJson(it: Favourite) = mapOf(
    "id" to it.id, "name" to it.name, "baseAddress" to it.baseAddress, "userEditAddress" to it.userEditAddress,
    "lat" to it.lat, "lng" to it.lng, "active" to it.active, "defaultAddress" to false,
)
