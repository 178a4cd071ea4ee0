@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import files.SearchKey

public fun c(list: java.util.AbstractList<Any?>, elements: Array<out Any?>) {
    list.addAll(elements)
}

public fun d(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

public fun e(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

public fun f(collection: Collection<Any?>, predicate: (Any?) -> Boolean): Boolean {
    return collection.all(predicate)
}

public fun g(list: ArrayList<Any?>): List<Any?> {
    // The result is a live view in reverse order, so later changes to list show through it.
    return list.asReversed()
}

public fun h(list: List<SearchKey>, key: SearchKey): Int {
    // The list must be sorted ascending. A missing key gives -(insertion point) - 1.
    return list.binarySearch(key)
}

public fun i(iterable: Iterable<Any?>): Int {
    // The size for a Collection, otherwise 10.
    return iterable.collectionSizeOrDefault(10)
}

public fun j(list: List<Any?>): List<Any?> {
    // An empty list gives an empty list.
    return list.dropLast(1)
}

public fun k(collection: Collection<Any?>): Any? {
    // Throws NoSuchElementException when empty.
    return collection.first()
}

public fun l(lists: ArrayList<Iterable<Any?>>): List<Any?> {
    return lists.flatten()
}

public fun m(first: Set<Any?>, second: Set<Any?>): Set<Any?> {
    // Keeps the iteration order of first.
    return first.intersect(second)
}

public fun n(
    iterable: Iterable<Any?>,
    builder: StringBuilder,
    separator: String,
    prefix: String,
    postfix: String,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): Appendable {
    // The mask bits select the default values of the matching parameters.
    return iterable.joinTo(
        builder,
        if ((mask and 2) != 0) ", " else separator,
        if ((mask and 4) != 0) "" else prefix,
        if ((mask and 8) != 0) "" else postfix,
        if ((mask and 16) != 0) -1 else 0,
        transform = if ((mask and 64) != 0) null else transform
    )
}

public fun o(
    iterable: Iterable<Any?>,
    separator: String,
    prefix: String,
    postfix: String,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String {
    // The mask bits select the default values of the matching parameters.
    return iterable.joinToString(
        if ((mask and 1) != 0) ", " else separator,
        if ((mask and 2) != 0) "" else prefix,
        if ((mask and 4) != 0) "" else postfix,
        if ((mask and 8) != 0) -1 else 0,
        transform = if ((mask and 32) != 0) null else transform
    )
}

public fun p(collection: Collection<Any?>, transform: (Any?) -> Any?): List<Any?> {
    return collection.map(transform)
}

public fun <T : Comparable<T>> q(list: ArrayList<T>): T? {
    // Null when the list is empty.
    return list.minOrNull()
}

public fun r(iterable: Iterable<String>): List<String> {
    // Removes only the first "value", not every one.
    return iterable.minus("value")
}

public fun s(list: ArrayList<Any?>) {
    // Does nothing on an empty list.
    list.removeLastOrNull()
}

public fun t(set: java.util.AbstractSet<Any?>, predicate: (Any?) -> Boolean) {
    // Keeps only the elements for which predicate is true.
    set.retainAll(predicate)
}

public fun u(list: ArrayList<Int>): IntArray {
    return list.toIntArray()
}

public fun v(set: Set<Any?>): Set<Any?> {
    // Always a new set, in the same iteration order.
    return set.toMutableSet()
}

public fun w(first: Set<Any?>, second: Set<Any?>): Set<Any?> {
    // The elements of first come first, then those of second not already present.
    return first.union(second)
}
