/*
 * Walks a CompactHashMap by slot index. b is the next index, or -1 once past d.f. c is the index
 * last returned. a is the map's e as read at creation, and it is checked before every next() and
 * remove() to detect outside changes.
 */
package com.google.common.collect

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import kotlin.jvm.internal.k_2

abstract class z_2(
    map: CompactHashMap
) : MutableIterator<Any?> {
    @JvmField val d: CompactHashMap = map
    @JvmField var a: Int = map.e
    @JvmField var b: Int = if(map.isEmpty()) -1 else 0
    @JvmField var c: Int = -1

    final override fun hasNext(): Boolean {
        return b >= 0
    }

    final override fun next(): Any? {
        if(d.e != a) {
            throw ConcurrentModificationException()
        } else if(!hasNext()) {
            throw NoSuchElementException()
        } else {
            c = b
            val concrete = this as x_2
            val value = when (concrete.e) {
                0 -> concrete.f.e(c)
                1 -> a0_2(concrete.f, c)
                else -> concrete.f.m(c)
            }
            b++
            if(b >= d.f) {
                b = -1
            }
            return value
        }
    }

    final override fun remove() {
        if (d.e != a) {
            throw ConcurrentModificationException()
        } else {
            k_2.k(c >= 0, "no calls to next() since the last call to remove()")
            a += 32
            d.remove(d.e(c))
            // b steps back so the next call reads index c again; if c was the last slot, b goes
            // from -1 to -2 and hasNext() stays false.
            b--
            c = -1
        }
    }
}
