/*
 * An abstract base class for delegates, declaring abstract hooks for text styling, flags,
 * comparisons over Table and Series values, reflective type lookups and time-based sampling into
 * arrays. Lifecycle callbacks, key and back-press handling and state queries have empty or
 * negative defaults, so a subclass overrides only what it uses. Two helpers queue work on the main
 * thread, and the companion object sizes growing buffers and builds spline delegates from sample
 * data.
 */
package app.ui.base

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.collect.q1_2
import text.StringUtils
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.internal.k_2
import task.DispatchTask
import layout.LayoutInfo
import lifecycle.ViewLifecycle
import sync.Bounds
import sync.Range
import sync.Table
import app.media.internal.ShapePathBuilder
import async.Series
import async.Span
import async.Value
import spline.ConstantSpline
import spline.CubicSpline
import spline.LinearSpline

abstract class UiDelegate : ViewLifecycle {

  /**
   * None of the constructors stores its argument, since each has an empty body; they differ only
   * in the parameter type callers can pass.
   */
  constructor(value: Int)

  constructor(utils: StringUtils)

  constructor(host: DelegateHost)

  constructor(owner: DelegateOwner)

  constructor(source: Any?)

  abstract fun getContext(): Context

  abstract fun setTypeface(typeface: Typeface)
  abstract fun setEnabledFlag(enabled: Boolean)
  abstract fun setVisibleFlag(visible: Boolean)
  abstract fun setLevel(level: Int)
  abstract fun refresh()
  abstract fun clearSelection()

  abstract val doubleValues: DoubleArray
  abstract fun scaleValue(value: Double): Double
  abstract fun isTypeSupported(type: Class<*>): Boolean

  abstract fun isEqualBounds(table: Table, expect: Range, update: Range): Boolean
  abstract fun isEqualRange(series: Series, expect: Value, update: Value): Boolean
  abstract fun isEqualKey(table: Table, expect: Any?, update: Any?): Boolean
  abstract fun isEqualEntry(series: Series, expect: Any?, update: Any?): Boolean

  /**
   * The default reports the event as unhandled, so the key goes on to other handlers unless a
   * subclass overrides this.
   */
  open fun handleKeyEvent(event: KeyEvent): Boolean = false
  abstract fun handleKeyFor(keyCode: Int, event: KeyEvent): Boolean

  open fun getLayoutInfo(callback: LayoutCallback): LayoutInfo? {
    return null
  }

  abstract fun setTypefaceStyled(typeface: Typeface, styled: Boolean)

  abstract fun onBoundsChanged(old: Bounds, new: Bounds)
  abstract fun onRangeChanged(old: Span, new: Span)
  abstract fun onThreadBound(bounds: Bounds, thread: Thread)
  abstract fun onThreadReleased(span: Span, thread: Thread)

  /**
   * A new main-looper Handler is made on each call, and the typeface is applied later when the
   * queued task runs, so it is not yet applied when this method returns.
   */
  fun applyTypefaceOnMain(typeface: Typeface) {
    Handler(Looper.getMainLooper()).post(TypefaceTask(2, this, typeface))
  }

  /**
   * Like applyTypefaceOnMain, this only queues the task on the main thread; the style value is
   * passed with a fixed 0 and this delegate.
   */
  fun dispatchOnMain(style: Int) {
    Handler(Looper.getMainLooper()).post(DispatchTask(style, 0, this))
  }

  /**
   * These lifecycle hooks do nothing by default, so overriding one needs no call to super.
   */
  open fun onCreateView() {}
  open fun onDestroy() {}
  open fun onStart() {}
  open fun onStop() {}
  override fun onResume() {}
  override fun onPause() {}

  open fun isActive(): Boolean = false

  open fun onFabAttached(button: FloatingActionButton) {}

  abstract fun setAnimated(animated: Boolean)

  open fun handlesBackPress(): Boolean = false

  fun newMultimap(): q1_2 {
    k_2.g(2, "expectedValuesPerKey")
    return q1_2(this)
  }

  abstract fun reset()
  abstract fun getNamesFor(type: Class<*>): Array<String>
  abstract fun findAccessor(type: Class<*>, field: Field): Method?
  abstract fun setTitleText(title: String?)

  open fun shouldRetry(): Boolean = false

  open fun isVisible(): Boolean = false

  abstract fun hasData(): Boolean
  abstract fun isEqualValue(table: Table, expect: Bounds, update: Bounds): Boolean
  abstract fun isEqualSpan(series: Series, expect: Span, update: Span): Boolean
  abstract fun getEntries(): Map<*, *>
  abstract fun findConstructor(type: Class<*>): Constructor<*>?

  abstract fun setOptionEnabled(enabled: Boolean)
  abstract fun appendPath(x: Float, y: Float, builder: ShapePathBuilder)
  abstract fun copyWith(value: Any?): UiDelegate
  abstract fun setSubtitleText(subtitle: CharSequence?)
  abstract fun notifyChanged()

  abstract fun transform(value: Double): Double
  abstract fun fillTransformed(value: Double, out: DoubleArray)
  abstract fun fillDoubleSamples(time: Double, out: DoubleArray)
  abstract fun fillFloatSamples(time: Double, out: FloatArray)
  abstract val count: Int

  companion object {

    // Grows by half plus one; if still too small, jumps to the next power of two
    // at or above minCapacity. Overflow is clamped to Integer.MAX_VALUE.
    @JvmStatic
    fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
      // A negative minCapacity is rejected before any growth is worked out.
      if (minCapacity < 0) {
        throw AssertionError("cannot store more than MAX_VALUE elements")
      }
      // For example, oldCapacity 10 gives 10 + 5 + 1 = 16, which is enough for any minCapacity up
      // to 16.
      var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
      if (newCapacity < minCapacity) {
        // With oldCapacity 10 and minCapacity 40, 16 is too small, so highestOneBit(39) = 32 is
        // doubled to 64; minCapacity 32 gives highestOneBit(31) = 16, doubled to 32.
        newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
      }
      // A large oldCapacity makes the sum wrap past Int.MAX_VALUE to a negative number, which is
      // caught here.
      return if (newCapacity < 0) {
        Integer.MAX_VALUE
      } else {
        newCapacity
      }
    }

    // A single sample always gives a constant curve; otherwise 0 selects the
    // cubic spline, 2 the constant one and anything else the linear one.
    @JvmStatic
    fun create(type: Int, time: DoubleArray, values: Array<DoubleArray>): UiDelegate {
      // This check comes before the type switch, so one sample gives a constant curve whatever
      // type is asked for.
      if (time.size == 1) {
        return ConstantSpline(time[0], values[0])
      }
      return when (type) {
        0 -> CubicSpline(time, values)
        // Only the first time and the first value row are used here, and any later samples are
        // ignored.
        2 -> ConstantSpline(time[0], values[0])
        else -> LinearSpline(time, values)
      }
    }
  }
}
