@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import elements.ElementInit
import java.io.Serializable
import kotlinx.coroutines.internal.Symbol

/**
 * Copies source[startIndex, endIndex) into destination from destinationOffset; an out-of-range
 * index throws IndexOutOfBoundsException. Example: startIndex 2, endIndex 5, offset 0 fills
 * destination[0..2].
 */
public fun j(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun k(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun l(source: Array<out Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun m(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * The destination offset is 0 here.
 */
public fun n(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/**
 * Copies source[0, endIndex) to the start of destination.
 */
public fun o(source: IntArray, destination: IntArray, endIndex: Int) {
    source.copyInto(destination, endIndex = endIndex)
}

public fun p(source: Array<out Any?>, destination: Array<Any?>, endIndex: Int, mask: Int) {
    // Bit 3 of the mask selects the default end index.
    source.copyInto(destination, 0, 0, if ((mask and 8) != 0) source.size else endIndex)
}

public fun q(array: Array<Any?>, element: ElementInit, fromIndex: Int, toIndex: Int) {
    array.fill(element, fromIndex, toIndex)
}

public fun r(array: IntArray) {
    array.fill(-1)
}

public fun s(array: Array<Any?>, symbol: Symbol) {
    array.fill(symbol)
}

/**
 * Compares with equals and returns -1 when absent.
 */
public fun t(array: Array<out Any?>, element: Serializable): Int {
    return array.indexOf(element)
}

public fun u(array: Array<out Any?>, builder: StringBuilder, transform: (Any?) -> CharSequence) {
    // Example: elements a and b give "<a, b>".
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

public fun v(limit: Int, mask: Int, separator: String, bytes: ByteArray): String {
    // The mask bits select the default values of separator, prefix, postfix and limit.
    return bytes.joinToString(
        if ((mask and 1) != 0) ", " else separator,
        if ((mask and 2) != 0) "" else "[",
        if ((mask and 4) != 0) "" else "]",
        if ((mask and 8) != 0) -1 else limit
    )
}

public fun w(array: Array<out Any?>, separator: String, prefix: String, postfix: String, transform: (Any?) -> CharSequence): String {
    return array.joinToString(separator, prefix, postfix, transform = transform)
}

public fun x(array: Array<out Any?>, comparator: Comparator<in Any?>): List<Any?> {
    // Returns a new stable-sorted list and leaves the array as it is.
    return array.sortedWith(comparator)
}
