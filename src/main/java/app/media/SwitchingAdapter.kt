/*
 * Bundles many unrelated callbacks into one class. Each instance holds a kind code and a target
 * object; every method casts target to the type it needs, and some also switch on kind.
 * Constructors either take kind and target directly or fix kind and derive target themselves. A
 * caller must use only the methods that match how the instance was built, because a mismatched
 * target fails at the cast with a ClassCastException, or with a NullPointerException when target
 * is null. The roles cover combined media-period loading, inset padding, swipe dismissal, photo
 * deletion, feed-ad callbacks, XML parsing and overlay drawable removal.
 */
package app.media

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOverlay
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.graphics.Insets
import app.base.t_2
import ad.mediation.FeedAdCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.navigationrail.NavigationRailView
import com.garrotix.wifi.wificam.activity.LogoActivity
import com.garrotix.wifi.wificam.activity.PhotoPlayer
import com.unad.sdk.UNADFeedAdView
import dialogs.ConfirmListener
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import app.main.LogoViewTask
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import q4.z1_2
import s0.l2_2
import w5.l_2
import q6.r0_2
import s0.v_2
import o7.i0_2

class SwitchingAdapter : d1_2, l_2, c1_2, r0_2, v_2, t_2, i0_2, ConfirmListener, o7.g_2, MenuBuilder.Callback, FeedAdCallback,
    n9.a_2, jp.co.cyberagent.android.gpuimage.GPUImageView.OnPictureSavedListener {

    /**
     * Read by remove, m, p and onMenuItemSelected to choose a branch; the other methods rely only
     * on target's type.
     */
    @JvmField
    var kind = 0

    /**
     * No method checks this type before casting, so it must fit the method being called.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 19 stores the group's ViewOverlay, which remove's default branch uses.
     */
    constructor(group: ViewGroup) {
        kind = 19
        target = group.overlay
    }

    /**
     * extra is ignored. Kind 5 gets an XmlPullParserFactory for r, kind 6 a listener list for
     * removeListener, kind 14 leaves target null, and any other kind gets a SparseArray.
     */
    constructor(kind: Int, extra: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                target = try {
                    XmlPullParserFactory.newInstance()
                } catch (e: XmlPullParserException) {
                    // Rethrows unchecked, so a failed factory lookup aborts construction.
                    throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
                }
            }
            6 -> target = CopyOnWriteArrayList<q6.d_2>()
            14 -> {
            }
            else -> target = SparseArray<Any>()
        }
    }

    /**
     * The argument is ignored; kind is 2 and target is y5.c_2(5).
     */
    constructor(ignored: Any?) {
        kind = 2
        target = y5.c_2(5)
    }

    constructor(group: MaterialButtonToggleGroup?) : this(group as Any?, 11)

    constructor(container: y5.l_2?) : this(container as Any?, 3)

    /**
     * target is left null; only the behavior's fields f, g and d are set.
     */
    constructor(behavior: SwipeDismissBehavior<*>) {
        kind = 24

        // Clamping to 0..1 leaves 0.1 and 0.6 unchanged.
        behavior.f = 0.1f.coerceAtLeast(0F).coerceAtMost(1F)
        behavior.g = 0.6F.coerceAtLeast(0F).coerceAtMost(1F)
        behavior.d = 0
    }

    /**
     * Because T is reified, a target of the wrong type throws ClassCastException; a null target
     * returns null, and the callers' !! then throws.
     */
    private inline fun <reified T> cast(): T? {
        return target as T?
    }

    /**
     * Kind 18 removes the drawable from an o7.f0_2 view's list and may detach that view; every
     * other kind treats target as a ViewOverlay.
     */
    fun remove(drawable: Drawable) {
        when (kind) {
            18 -> {
                val viewDrawable = (target as o7.f0_2)
                // With no list, nothing was added, so there is nothing to remove.
                if (viewDrawable.a == null) {
                    return
                }
                viewDrawable.a.remove(drawable)
                // The drawable's old bounds are invalidated so its last image is redrawn away
                // before the callback is dropped.
                viewDrawable.invalidate(drawable.bounds)
                drawable.callback = null
                // The view leaves its parent only when it has no children and no drawables left.
                if (viewDrawable.childCount == 0) {
                    val remaining = viewDrawable.a
                    if (remaining == null || remaining.size == 0) {
                        viewDrawable.b = true
                        (viewDrawable.parent as ViewGroup?)?.removeView(viewDrawable)
                    }
                }
            }
            else -> {
                (target as ViewOverlay).remove(drawable)
            }
        }
    }

    /** Drops every registered entry bound to [listener] and marks it as released. */
    fun removeListener(listener: r4.a_2?) {
        // Entries are matched by identity, so every entry with this listener is removed; removing
        // during the loop works because CopyOnWriteArrayList iterates over a snapshot.
        val listeners = target as CopyOnWriteArrayList<q6.d_2>
        for (entry in listeners) {
            if (entry.b === listener) {
                entry.c = true
                listeners.remove(entry)
            }
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    override fun A(first: Long, second: Long): Long {
        return 1
    }

    /** Called as each child finishes preparing; the last one publishes the combined groups. */
    fun onChildPrepared() {
        // t counts children still preparing. Each call decrements it, and only the call that
        // brings it to zero or below goes on; for example, with t at 2 the first call returns and
        // the second publishes.
        val mediaPeriod = cast<y5.l_2>()!!
        if (--mediaPeriod.t > 0) {
            return
        }
        // Two passes: the first sums the group counts to size the array, the second copies every
        // wrapper's groups in wrapper order.
        var totalGroupCount = 0
        for (wrapper in mediaPeriod.v) {
            wrapper.f()
            totalGroupCount += wrapper.I.a
        }
        val groups = arrayOfNulls<k1_2>(totalGroupCount)
        var groupIndex = 0
        for (wrapper in mediaPeriod.v) {
            wrapper.f()
            val wrapperGroupCount = wrapper.I.a
            for (i in 0 until wrapperGroupCount) {
                wrapper.f()
                groups[groupIndex] = wrapper.I.a(i)
                groupIndex++
            }
        }
        // Stores the combined groups, then reports the parent period to s through y.
        mediaPeriod.u = l1_2(groups)
        mediaPeriod.s.y(mediaPeriod)
    }

    override fun b(first: Long, second: Long): Long {
        return second
    }

    override fun c(first: Long, second: Long): Long {
        return 0
    }

    /**
     * Loops while any child makes progress. Each round takes the earliest next-load position and
     * lets load every child that is at that position or already behind positionUs. Example:
     * children at 100 and 300 with positionUs 200 give a minimum of 100; only the child at 100
     * loads, because 300 is neither the minimum nor at or before 200.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        while (true) {
            val nextLoadPositionUs = getNextLoadPositionUs()
            // Long.MIN_VALUE from getNextLoadPositionUs means no child has anything left to load.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            var isContinuing = false
            for (mediaSource in this.cast<Array<d1_2>>()!!) {
                val trackNextLoadPositionUs = mediaSource.nextLoadPositionUs
                if (trackNextLoadPositionUs == nextLoadPositionUs || trackNextLoadPositionUs != Long.MIN_VALUE && trackNextLoadPositionUs <= positionUs) {
                    isContinuing = isContinuing or mediaSource.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or isContinuing
            if (!isContinuing) {
                return madeProgress
            }
        }
    }

    override fun d(first: Long, second: Long): Long {
        return -9223372036854775807L
    }

    /**
     * The position is ignored; target is returned as is.
     */
    override fun f(position: Long): x5.j_2? {
        return target as x5.j_2?
    }

    /**
     * Reports the parent period rather than the child that called.
     */
    override fun g(source: d1_2) {
        val mediaPeriod = cast<y5.l_2>()!!
        mediaPeriod.s.g(mediaPeriod)
    }

    /**
     * Children reporting Long.MIN_VALUE are skipped. Example: 500, MIN_VALUE and 300 give 300; if
     * every child is skipped, Long.MIN_VALUE is returned.
     */
    override fun getBufferedPositionUs(): Long {
        var bufferedPositionUs = Long.MAX_VALUE
        for (mediaSource in this.cast<Array<d1_2>>()!!) {
            val rendererBufferedPositionUs = mediaSource.bufferedPositionUs
            if (rendererBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, rendererBufferedPositionUs)
            }
        }
        return if (bufferedPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else bufferedPositionUs
    }

    /**
     * The same minimum rule as getBufferedPositionUs, and continueLoading relies on its MIN_VALUE
     * result.
     */
    override fun getNextLoadPositionUs(): Long {
        var nextLoadPositionUs = Long.MAX_VALUE
        for (mediaSource in this.cast<Array<d1_2>>()!!) {
            val rendererNextLoadPositionUs = mediaSource.nextLoadPositionUs
            if (rendererNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, rendererNextLoadPositionUs)
            }
        }
        return if (nextLoadPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else nextLoadPositionUs
    }

    override fun getTimeUs(position: Long): Long {
        return 0
    }

    override fun h(first: Long, second: Long): Long {
        return 0
    }

    /**
     * Deletes the file at imagePath and asks the media scanner to rescan that path. It then shows
     * the photo now at the same index, or closes the player when one photo or none was listed.
     */
    override fun releaseCurrentPhoto() {
        val player = cast<PhotoPlayer>()!!
        if (player.imagePath != null) {
            val file = File(player.imagePath)
            // The rescan runs only when the file existed to be deleted.
            if (file.exists()) {
                file.delete()
                MediaScannerConnection.scanFile(player, arrayOf(player.imagePath), null, null)
            }
            // 从列表中移除
            if (player.photoList != null && player.photoList.size > 1) {
                player.photoList.removeAt(player.currentIndex)
                // Example: with 3 photos at index 2, removal leaves 2 photos, so the index is
                // clamped to 1.
                if (player.currentIndex >= player.photoList.size) {
                    player.currentIndex = player.photoList.size - 1
                }
                player.imagePath = player.photoList[player.currentIndex] as String
                player.loadPhoto()
            } else {
                player.finish()
            }
        }
    }

    /** Kind 27: FilterActivity hands the saved filtered photo back to PhotoPlayer and closes. */
    override fun onPictureSaved(uri: Uri) {
        val activity = cast<com.garrotix.wifi.wificam.activity.FilterActivity>()!!
        // Readers must match result code 15 and key filter_image; Uri.getPath can yield null.
        activity.setResult(15, android.content.Intent().putExtra("filter_image", uri.path))
        activity.finish()
    }

    override fun isLoading(): Boolean {
        var anyLoading = false
        for (mediaSource in this.cast<Array<d1_2>>()!!) {
            // Stops at the first child that is loading.
            if (mediaSource.isLoading) {
                anyLoading = true
                break
            }
        }
        return anyLoading
    }

    override fun j() {
    }

    override fun l(position: Long): Long {
        return 1
    }

    /**
     * Adds insets to the padding object and applies it, then returns the insets unchanged.
     */
    override fun m(view: View, insets: l2_2, padding: q6.j0_2): l2_2 {
        when (kind) {
            // Example: with c() as 10 and d() as 20, LTR adds 10 to a and 20 to c, while RTL swaps
            // them.
            10 -> {
                padding.d += insets.b()
                val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
                val startPadding = insets.c()
                val endPadding = insets.d()
                padding.a += if (rtl) endPadding else startPadding
                padding.c += if (rtl) startPadding else endPadding
                view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
                return insets
            }
            else -> {
                val paddingInsets = insets.a(7)
                val rail = this.cast<NavigationRailView>()!!
                // Each side is added only when NavigationRailView.b returns true for rail.h,
                // rail.i or rail.j respectively.
                if (NavigationRailView.b(rail, rail.h)) {
                    padding.b += paddingInsets.top
                }
                if (NavigationRailView.b(rail, rail.i)) {
                    padding.d += paddingInsets.bottom
                }
                if (NavigationRailView.b(rail, rail.j)) {
                    val isRtl = kotlin.jvm.internal.g_2.s0(view)
                    // When s0 returns true, the right inset is used for the start side instead of
                    // the left.
                    if (isRtl) {
                        padding.a += paddingInsets.right
                    } else {
                        padding.a += paddingInsets.left
                    }
                }
                view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
                return insets
            }
        }
    }

    override fun onAdLoaded(adView: UNADFeedAdView?) {
        val logoActivity = cast<LogoActivity>()!!

        // retryCount acts as a guard: the view is added only while the count is 0, so later loads
        // are ignored until onAdClose decrements it.
        if (logoActivity.retryCount == 0) {
            logoActivity.retryCount++
            logoActivity.adLayout!!.addView(adView)

            adView?.c()
            // Posts LogoViewTask with code 0 to the UI thread.
            logoActivity.runOnUiThread(LogoViewTask(this, 0))
        }
    }

    /**
     * When w accepts the child, slides it one full width off-screen and hides it.
     */
    override fun dismissSwipeView(child: View): Boolean {
        if (cast<SwipeDismissBehavior<*>>()!!.w(child)) {
            val originalLayoutDirection = child.layoutDirection
            val directionMultiplier = if (originalLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
                1
            } else {
                0
            }
            val swipeDirection = cast<SwipeDismissBehavior<*>>()!!.d
            // Example: LTR with END_TO_START gives true, so a 200px-wide child moves by -200;
            // START_TO_END in LTR moves it by +200.
            val isSwipeToStart = (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && directionMultiplier != 0) ||
                    (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && directionMultiplier == 0)
            val leftMultiplier =
                if (isSwipeToStart) -1 else 1
            val dismissWidth = child.width
            child.offsetLeftAndRight(leftMultiplier * dismissWidth)
            child.alpha = 0f
            return true
        }
        return false
    }


    override fun onAdClose() {
        val logoActivity = cast<LogoActivity>()!!
        // Undoes onAdLoaded's increment, then posts LogoViewTask with code 1.
        logoActivity.retryCount--
        logoActivity.runOnUiThread(LogoViewTask(this, 1))
    }

    /**
     * Kinds 7 and 8 store the insets only when fitsSystemWindows is set, and update only when the
     * stored value changes. Any other kind copies the insets into a ScrimInsetsFrameLayout's rect.
     * Kind 7 returns the incoming insets; the other kinds return c() of insets.a.
     */
    override fun p(view: View?, insets: l2_2): l2_2 {
        val paddingInsets = insets.a
        when (kind) {
            7 -> {
                var set: Boolean = false

                val appBarLayout = this.cast<AppBarLayout>()!!

                val fittingWindowInsets =
                    if (appBarLayout.fitsSystemWindows) insets else null
                if (!Objects.equals(appBarLayout.g, fittingWindowInsets)) {
                    appBarLayout.g = fittingWindowInsets
                    // Drawing stays enabled only when v is set and topInset is above zero.
                    set = appBarLayout.v != null && appBarLayout.topInset > 0
                    val willNotDraw = !set
                    appBarLayout.setWillNotDraw(willNotDraw)
                    appBarLayout.requestLayout()
                }

                return insets
            }
            8 -> {
                val layout = this.cast<CollapsingToolbarLayout>()!!

                val newWindowInsets =
                    if (layout.fitsSystemWindows) insets else null
                if (!Objects.equals(layout.A, newWindowInsets)) {
                    layout.A = newWindowInsets
                    layout.requestLayout()
                }
                return paddingInsets.c()
            }
            else -> {
                val layout = this.cast<ScrimInsetsFrameLayout>()!!

                // The rect is created once and reused on later calls.
                if (layout.b == null) {
                    layout.b = Rect()
                }
                // The values go into Rect's left, top, right and bottom in the order c, e, d, b.
                layout.b.set(
                    insets.c(), insets.e(), insets.d(), insets.b()
                )
                layout.e(insets)
                // Drawing is skipped when j() equals Insets.NONE or a is null.
                val willNotDraw = paddingInsets.j() == Insets.NONE || layout.a == null
                layout.setWillNotDraw(
                    willNotDraw
                )
                // The redraw is scheduled for the next animation frame.
                layout.postInvalidateOnAnimation()

                return paddingInsets.c()
            }
        }
    }

    override fun onError(error: aderror.AdError2?) {
    }

    override fun onAdRequested() {
    }

    override fun onAdShown() {
    }

    /**
     * Each call creates a new parser from the shared factory. A null encoding lets the parser
     * detect it from the stream. Parse errors are rethrown through z1_2.b, while IOExceptions pass
     * through unchanged.
     */
    @Throws(IOException::class)
    override fun r(
        uri: Uri,
        inputStream: q6.o_2
    ): d6.c_2? {
        try {
            val xpp = (target as XmlPullParserFactory).newPullParser()
            xpp.setInput(inputStream, null)
            return d6.g_2(uri.toString()).e(xpp) as d6.c_2?
        } catch (e: XmlPullParserException) {
            throw z1_2.b(null, e)
        }

    }

    /**
     * Forwards to every child in array order.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        for (period in cast<Array<d1_2>>()!!) {
            period.reevaluateBuffer(positionUs)
        }
    }

    /**
     * Both branches only check target's type and return false, so the selection is never consumed
     * here.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        when (kind) {
            20 -> {
                target as NavigationBarView
                return false
            }
            else -> {
                target as NavigationView
                return false
            }
        }
    }

    override fun v(): Boolean {
        return true
    }

    override fun z(): Long {
        return 0
    }
}
