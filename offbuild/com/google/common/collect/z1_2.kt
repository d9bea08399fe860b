/*
 * Presents e elements from every second slot of array c, starting at offset d, as a list; with d =
 * 1, index 2 reads c[5].
 */
package com.google.common.collect

import java.util.Objects
import kotlin.jvm.internal.k_2

class z1_2(
    @Transient @JvmField val c: Array<Any?>,
    @Transient @JvmField val d: Int,
    @Transient @JvmField val e: Int
) : q0_2() {
    override fun f(): Boolean {
        return true
    }

    override val size: Int
        get() = e

    override fun get(index: Int): Any {
        k_2.d(index, e)
        return Objects.requireNonNull(c[(index * 2) + d])
    }
}
