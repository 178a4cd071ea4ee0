/*
 * Small stateless helpers: hash combiners that add a hash to a seed and multiply, string
 * concatenators that append their arguments in a fixed order, checks that throw
 * ClassCastException, and lookups from integer codes to names. Most builders start a new
 * StringBuilder, but appendClassName and appendIntAndString append to the caller's builder.
 */
package app.util

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * An Int's hashCode is the value itself, so this gives (a + b) * x, for example (2, 3, 5) gives
 * 25, and overflow wraps silently.
 */
fun combineIntHash(a: Int, b: Int, x: Int): Int = (a.hashCode() + b) * x

fun combineStringHash(a: Int, b: Int, x: String): Int = (x.hashCode() + a) * b

fun combineBooleanHash(a: Int, b: Int, x: Boolean): Int = (x.hashCode() + a) * b

/**
 * Here the Long is the hashed value, a is added and b multiplies, unlike the Int version.
 */
fun combineLongHash(x: Long, a: Int, b: Int): Int = (x.hashCode() + a) * b

// Advances the iterator, fails on a null element, and hands back the exception for the caller to throw.
fun unexpectedElementException(iterator: Iterator<*>): ClassCastException {
    iterator.next()!!.javaClass
    return ClassCastException()
}

fun concatIntAndString(x: Int, prefix: String): String = StringBuilder(prefix).append(x).toString()

fun concatIntAndTwoStrings(x: Int, prefix: String, suffix: String): String =
    StringBuilder(prefix).append(x).append(suffix).toString()

/**
 * Anything already in sb stays ahead of the class name in the result.
 */
fun appendClassName(clazz: Class<*>, sb: StringBuilder, suffix: String): String {
    sb.append(clazz.name)
    sb.append(suffix)
    return sb.toString()
}

/**
 * z is appended before y, so ("a", 1, 2, "b") gives "a1b2".
 */
fun concatMixedFour(w: String, x: Int, y: Int, z: String): String =
    StringBuilder(w).append(x).append(z).append(y).toString()

fun concatLong(w: String, x: Long): String = StringBuilder(w).append(x).toString()

fun concatWithObject(w: String, x: Fragment, y: String): String =
    StringBuilder(w).append(x).append(y).toString()

fun concatTwoStrings(w: String, x: String): String = StringBuilder(w).append(x).toString()

fun concatThreeStrings(w: String, x: String, y: String): String =
    StringBuilder(w).append(x).append(y).toString()

fun concatFiveStrings(w: String, x: String, y: String, z: String, u: String): String =
    StringBuilder(w).append(x).append(y).append(z).append(u).toString()

fun appendIntAndString(sb: StringBuilder, x: Int, suffix: String): String {
    sb.append(x)
    sb.append(suffix)
    return sb.toString()
}

fun buildIntAndStrings(x: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(x).append(suffix)

/**
 * As in concatMixedFour, z comes before y, and u goes last.
 */
fun buildMixedBuilder(w: String, x: Int, y: Int, z: String, u: String): StringBuilder =
    StringBuilder(w).append(x).append(z).append(y).append(u)

fun buildFiveStringBuilder(v: String, w: String, x: String, y: String, z: String): StringBuilder =
    StringBuilder(v).append(w).append(x).append(y).append(z)

/**
 * Only clazz affects the result.
 */
@Suppress("UNUSED_PARAMETER")
fun toKotlinClass(clazz: Class<*>, className: String, channel: String): KClass<*> =
    clazz.kotlin

/**
 * Any non-null value, whatever its type, throws.
 */
fun requireNull(x: Any?) {
    if (x != null) throw ClassCastException()
}

/**
 * Equal strings are kept once, so the set grows by zero to four entries.
 */
fun addFourToSet(set: HashSet<String>, a: String, b: String, c: String, d: String) {
    set.add(a)
    set.add(b)
    set.add(c)
    set.add(d)
}

/**
 * Codes outside 1 to 10 return the text "null", not a null reference.
 */
fun jsonTokenName(token: Int): String = when (token) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}

/**
 * Any other stage returns the text "null".
 */
fun stageName(stage: Int): String = when (stage) {
    1 -> "INITIALIZE"
    2 -> "RESOURCE_CACHE"
    3 -> "DATA_CACHE"
    4 -> "SOURCE"
    5 -> "ENCODE"
    6 -> "FINISHED"
    else -> "null"
}
