/*
 * Yields chars from first toward last by step, holding positions as Int codes; reaching last emits
 * it once and clears hasNext.
 */
package ranges

import kotlin.collections.CharIterator

internal class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val finalElement: Int = last.toInt()
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty range starts at finalElement with hasNext false, so nextChar throws at once.
     */
    private var next: Int = if (this.hasNext) first.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
