/*
 * Presents a CompactHashMap as a set view: with a == 0 it works on entries, otherwise on keys.
 * Each operation first calls b.b(); when that returns a map, the call is passed to its entries or
 * keys, and only when it is null does the view work on b directly. size and clear go straight to
 * b, so the view holds no elements of its own and follows every change to the map.
 */
package com.google.common.collect

import java.util.AbstractSet
import java.util.Objects
import kotlin.jvm.internal.k_2

class y_2(
    @JvmField val b: CompactHashMap,
    @JvmField val a: Int
) : AbstractSet<Any?>() {
    override val size: Int
        get() = b.size

    override fun iterator(): MutableIterator<Any?> {
        return when(a) {
            0 -> b.b()?.entries?.iterator() ?: x_2(b, 1)
            else -> b.b()?.keys?.iterator() ?: x_2(b, 0)
        }
    }

    override fun clear() {
        b.clear()
    }

    override fun remove(element: Any?): Boolean {
        when (a) {
            0 -> {
                val backing = b.b()
                return backing?.entries?.remove(element) ?: run {
                    if (element is MutableMap.MutableEntry<*, *>) {
                        if (!b.g()) {
                            // mask keeps as many low bits as the low five bits of b.e give: if b.e
                            // and 31 is 4, mask is (1 shl 4) - 1 = 15.
                            val mask = (1 shl (b.e and 31)) - 1
                            val entryIndex = k_2.O(
                                element.key,
                                element.value,
                                mask,
                                Objects.requireNonNull(b.a),
                                b.i(),
                                b.j(),
                                b.k()
                            )
                            if (entryIndex != -1) {
                                b.f(entryIndex, mask)
                                // After a removal f drops by one and e rises by 32, which leaves
                                // e's low five bits, and so the mask, unchanged.
                                b.f--
                                b.e += 32
                                return true
                            }
                        }
                    }
                    false
                }
            }
            else -> {
                val backing = b.b()
                return backing?.keys?.remove(element) ?: (b.h(element) !== CompactHashMap.j)
            }
        }
    }

    override fun contains(element: Any?): Boolean {
        when (a) {
            0 -> {
                val backing = b.b()
                backing?.let {
                    return it.entries.contains(element)
                }
                if (element is MutableMap.MutableEntry<*, *>) {
                    val entryIndex = b.c(element.key)
                    // An entry matches only when its key is found and k_2.r accepts the value
                    // stored at that index against the entry's value.
                    if (entryIndex != -1 && k_2.r(b.m(entryIndex), element.value)) {
                        return true
                    }
                }
                return false
            }
            else -> {
                return b.containsKey(element)
            }
        }
    }
}
