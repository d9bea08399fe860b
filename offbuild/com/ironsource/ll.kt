/*
 * Equality and hash follow the wrapped listener only, so two wrappers around one listener compare
 * equal, and a() hands that listener back.
 */
package com.ironsource

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

/**
 * This is an adapter to convert IS [LevelPlayImpressionDataListener] to
 * [ImpressionDataListener]
 */
class ll(
    private val listener: LevelPlayImpressionDataListener) : ImpressionDataListener {

    fun a(): LevelPlayImpressionDataListener {
        return listener
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ll) return false

        return listener == other.listener
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }

    override fun onImpressionSuccess(impressionData: ImpressionData) {
        // Impressions whose allData is null are dropped, and the listener is never called for
        // them.
        val data = impressionData.allData ?: return
        listener.onImpressionSuccess(LevelPlayImpressionData(data))
    }

}
