/*
 * Starts preparing every child source, then collects each child's timeline and hands child 0's
 * timeline to p once all children have reported with the same period count. A period request fans
 * out to every child: the period index comes from child 0's timeline and a per-child offset is
 * subtracted from the start position, and release gives each child back its own period. A
 * period-count mismatch is stored and thrown from m, and s resets the preparation state so the
 * children are awaited again.
 */
package app.media

import com.google.common.collect.n1_2
import java.util.Collections
import q4.x2_2

/**
 * Combines several [a_2] sources into one; every source has to expose the same number of periods.
 */
class MergingMediaSource(vararg sources: a_2) : j_2<Int>() {
    @JvmField
    val mediaSources: Array<out a_2>
    @JvmField
    val timelineMerger: androidx.work.p_2 = androidx.work.p_2(28)
    @JvmField
    val pendingSources: ArrayList<a_2>
    /**
     * Stays -1 until the first child timeline arrives; every later timeline must report this same
     * count.
     */
    @JvmField
    var primaryPeriodCount = -1
    /**
     * Once set, y ignores all further timelines and m rethrows it.
     */
    @JvmField
    var pendingError: gb.b_2? = null
    @JvmField
    val timelines: Array<x2_2?>

    /**
     * Indexed by period, then by child; d subtracts periodOffsets[period][child] from each child's
     * start position.
     */
    @JvmField
    var periodOffsets: Array<LongArray?> = arrayOfNulls(
        0,
    )

    /** Creates a merging [a_2].  */
    init {
        mediaSources = sources
        // A mutable copy, so y can drop each source as its timeline arrives.
        pendingSources = ArrayList<a_2>(sources.asList())
        timelines = arrayOfNulls(sources.size)
        HashMap<Any, Any>()
        kotlin.jvm.internal.k_2.g(8, "expectedKeys")
        n1_2().e().h0()
    }

    /**
     * Calls z with each child and its index, in array order.
     */
    override fun o(j: q6.y0_2?) {
        this.j = j
        this.i = r6.g0_2.m(null)
        for (i in mediaSources.indices) {
            z(i, mediaSources[i])
        }
    }

    override fun m() {
        pendingError?.let { throw pendingError as Throwable }

        super.m()
    }

    override fun v(id: Int, id1: b0_2): b0_2? {
        // Only ids coming from child 0 pass through; every other child maps to null.
        return if (id != 0) null else id1
    }

    override fun y(id: Int, mediaSource: a_2, timeline: x2_2) {
        if (pendingError != null) {
            return
        }
        // Example: if the first timeline has 3 periods, the count becomes 3; a later one with 2
        // stores the error and returns, so that source stays pending and nothing is published.
        if (primaryPeriodCount == -1) {
            primaryPeriodCount = timeline.i()
        } else if (timeline.i() != primaryPeriodCount) {
            pendingError = gb.b_2(0)
            return
        }
        // Allocates rows only while the array is still empty; every slot starts at zero.
        if ((periodOffsets.size == 0)) {
            periodOffsets = Array<LongArray?>(
                primaryPeriodCount,
            ) { LongArray(this.timelines.size) }
        }
        pendingSources.remove(mediaSource)
        timelines[id] = timeline
        // Publishes only after the last pending child has reported.
        if (pendingSources.isEmpty()) {
            p(timelines[0])
        }
    }

    override fun d(id: b0_2, allocator: q6.s_2, startPositionUs: Long): y_2 {
        val periods: Array<y_2?> = arrayOfNulls<y_2>(mediaSources.size)
        // The index is resolved in child 0's timeline, and each child then gets the id for that
        // same index from its own timeline through m.
        val periodIndex: Int = timelines[0]!!.b(id.a)
        for (i in periods.indices) {
            val mediaid = id.b(timelines[i]!!.m(periodIndex))
            // Example: startPositionUs 5000000 with offset 0 gives the child 5000000; offset 1000
            // would give it 4999000.
            periods[i] = mediaSources[i].d(mediaid, allocator, startPositionUs - periodOffsets[periodIndex]!![i])
        }

        return k0_2(timelineMerger, periodOffsets[periodIndex], periods)
    }

    override fun q(period: y_2) {
        val mergingPeriod = period as k0_2
        for (i in mediaSources.indices) {
            var mediaSourcePeriod = mergingPeriod.a[i]
            // Children get back the period held in a rather than the i0_2 wrapper.
            if (mediaSourcePeriod is i0_2) {
                mediaSourcePeriod = mediaSourcePeriod.a
            }
            mediaSources[i].q(mediaSourcePeriod)
        }
    }

    override fun k(): q4.j1_2? {
        // With no children, DEFAULT_ms is returned instead.
        return if (mediaSources.size > 0) mediaSources[0].k() else DEFAULT_ms
    }

    override fun s() {
        super.s()
        timelines.fill(null)
        primaryPeriodCount = -1
        pendingError = null
        pendingSources.clear()
        // Refills the pending list with all sources, so the next preparation again waits for every
        // child.
        Collections.addAll<a_2>(pendingSources, *mediaSources)
    }

    companion object {
        @JvmField
        val DEFAULT_ms: q4.j1_2 = q4.w0_2().apply {
            a = "MergingMediaSource"
        }.a()
    }
}
