@file:JvmName("StringsKt")
@file:JvmMultifileClass

package kotlin.text

public fun A(text: String, char: Char, startIndex: Int, mask: Int): Int {
    // Bit 1 of the mask selects the default start index.
    return text.lastIndexOf(char, if ((mask and 2) != 0) text.lastIndex else startIndex, false)
}

public fun B(text: String, other: String): Int {
    return text.lastIndexOf(other)
}

public fun C(length: Int, text: String): String {
    // Example: length 3 and "7" give "007". Longer text is unchanged, and a negative length
    // throws.
    return text.padStart(length, '0')
}

public fun D(offset: Int, length: Int, text: String): Boolean {
    // Compares text[offset, offset + length) with the first length chars of "Infinity", ignoring
    // case. Out-of-range regions give false. Example: "-inf" with offset 1 and length 3 gives
    // true.
    return text.regionMatches(offset, "Infinity", 0, length, true)
}

public fun E(text: String, prefix: String): String {
    return text.removePrefix(prefix)
}

public fun F(text: String): String {
    // Removes one trailing "Client", case-sensitively.
    return text.removeSuffix("Client")
}

public fun G(text: String): String {
    // Removes the quotes only when text both starts and ends with one. A lone quote is left
    // unchanged.
    return text.removeSurrounding("\"")
}

public fun H(count: Int, text: String): String {
    return text.repeat(count)
}

public fun I(text: String, oldChar: Char, newChar: Char): String {
    return text.replace(oldChar, newChar)
}

public fun J(text: String, oldValue: String, newValue: String): String {
    return text.replace(oldValue, newValue)
}

public fun K(text: String, delimiters: CharArray): List<String> {
    return text.split(*delimiters)
}

public fun L(text: String, delimiters: Array<String>): List<String> {
    return text.split(*delimiters)
}

public fun M(startIndex: Int, text: String, prefix: String): Boolean {
    return text.startsWith(prefix, startIndex, true)
}

public fun N(text: String, prefix: String): Boolean {
    return text.startsWith(prefix, true)
}

public fun O(startIndex: Int, text: String, prefix: String): Boolean {
    return text.startsWith(prefix, startIndex)
}

public fun P(text: String, char: Char): Boolean {
    return text.startsWith(char)
}

public fun Q(text: String, prefix: String): Boolean {
    return text.startsWith(prefix)
}

public fun R(text: String, delimiter: String): String {
    // Gives "" when delimiter is absent, while T gives the whole text.
    return text.substringAfter(delimiter, "")
}

public fun S(text: String): String {
    // Gives the whole text when '$' is absent.
    return text.substringAfter('$')
}

public fun T(text: String, delimiter: String): String {
    return text.substringAfter(delimiter)
}

public fun U(text: String): String {
    // Example: "a.b.c" gives "c". With no dot the result is "".
    return text.substringAfterLast('.', "")
}

public fun V(text: String, delimiter: Char): String {
    return text.substringAfterLast(delimiter)
}

public fun W(text: String, delimiter: Char): String {
    return text.substringBefore(delimiter)
}

public fun X(text: String, delimiter: String): String {
    return text.substringBefore(delimiter)
}

public fun Y(text: String): String {
    // Example: "a.b.c" gives "a.b". With no dot the result is "", while Z gives the whole text.
    return text.substringBeforeLast(".", "")
}

public fun Z(text: String): String {
    return text.substringBeforeLast(".")
}

public fun a0(text: String): CharSequence {
    return text.trim()
}

public fun b0(text: String): String {
    return text.trimMargin()
}

public fun m(builder: StringBuilder, vararg values: String?) {
    // A null value is appended as "null".
    builder.append(*values)
}

public fun n(chars: CharArray, startIndex: Int): String {
    // Reads up to index 8 exclusive, whatever the array length. Example: startIndex 2 gives 6
    // chars. chars needs at least 8 elements.
    return chars.concatToString(startIndex, 8)
}

public fun o(sequence: CharSequence, char: Char): Boolean {
    return sequence.contains(char)
}

public fun p(sequence: CharSequence, other: String): Boolean {
    return sequence.contains(other)
}

public fun q(text: String): String {
    return text.drop(1)
}

public fun r(text: String): Boolean {
    // ".CLASS" also matches.
    return text.endsWith(".class", true)
}

public fun s(text: String, char: Char): Boolean {
    return text.endsWith(char)
}

public fun t(text: String, suffix: String): Boolean {
    return text.endsWith(suffix)
}

public fun u(text: String, other: String): Boolean {
    return text.equals(other, ignoreCase = true)
}

public fun v(text: String): IntRange {
    return text.indices
}

public fun w(builder: StringBuilder): Int {
    return builder.lastIndex
}

public fun x(sequence: CharSequence, char: Char, startIndex: Int, mask: Int): Int {
    // Bit 1 of the mask selects the default start index.
    return sequence.indexOf(char, if ((mask and 2) != 0) 0 else startIndex, false)
}

public fun y(text: String, other: String): Int {
    return text.indexOf(other)
}

public fun z(text: String): Boolean {
    // True for the empty string.
    return text.isBlank()
}
