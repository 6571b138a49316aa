/*
 * Supplies many one-argument functions for views and Compose animations: parent lookup, converters
 * between Color, TransformOrigin, DpOffset or Dp and animation vectors, halving, zero sizes and
 * no-op handlers. invoke dispatches on a, sometimes through helpers a, b and c that branch on the
 * same code; the companion holds one shared instance per code 0 to 29.
 */
package androidx.activity

import android.view.View
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import common.ColorSpaceConverterFactory
import kotlin.jvm.internal.Lambda

// One class for many small lambdas; `a` selects which one an instance acts as.
class v_2(@JvmField val a: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    return when(a) {
      // Codes 0 and 1 both return the parent when it is a View, otherwise null.
      0 -> a(p0 as View)
      1 -> a(p0 as View)
      // Runs the given function for its side effect and returns Unit, discarding its result.
      2 -> {
        (p0 as Function0<*>).invoke()
        Unit
      }
      // Codes 3 to 8 return the Boolean unchanged; a non-Boolean argument throws.
      3 -> invoke(p0 as Boolean)
      4 -> invoke(p0 as Boolean)
      5 -> invoke(p0 as Boolean)
      6 -> invoke(p0 as Boolean)
      7 -> invoke(p0 as Boolean)
      8 -> invoke(p0 as Boolean)
      // Codes 9, 14 and 15 ignore the size and always yield IntSize(0, 0).
      9 -> {
        p0 as IntSize
        c()
      }
      10 -> {
        // Converts to Oklab first; the vector stores alpha in v1, ahead of the three colour
        // components.
        val (l, a, b, alpha) = (p0 as Color).convert(ColorSpaces.Oklab)
        AnimationVector4D(alpha, l, a, b)
      }
      // The forward direction is instance l (code 10); the backward direction comes from the
      // factory built on the argument's colour space.
      11 -> TwoWayConverter(
        l as (Color) -> AnimationVector4D,
        ColorSpaceConverterFactory(p0 as ColorSpace, 2) as (AnimationVector4D) -> Color
      )
      12 -> {
        val (pivotFractionX, pivotFractionY) = p0 as TransformOrigin
        AnimationVector2D(pivotFractionX, pivotFractionY)
      }
      13 -> {
        val vector = p0 as AnimationVector2D
        TransformOrigin(vector.v1, vector.v2)
      }
      14 -> {
        p0 as IntSize
        c()
      }
      15 -> {
        p0 as IntSize
        c()
      }
      // Codes 16 to 19 return minus half the value, truncated toward zero: 7 gives -3, and -7
      // gives 3.
      16 -> b((p0 as Number).toInt())
      17 -> b((p0 as Number).toInt())
      18 -> b((p0 as Number).toInt())
      19 -> b((p0 as Number).toInt())
      // Identity conversion: the vector is returned as is.
      20 -> p0 as AnimationVector
      21 -> p0 as AnimationVector
      22 -> {
        (p0 as Function0<*>).invoke()
        Unit
      }
      23 -> {
        // Codes 23 to 25 accept an animation scope and do nothing with it.
        p0 as AnimationScope<*, *>
        Unit
      }
      24 -> {
        p0 as AnimationScope<*, *>
        Unit
      }
      25 -> {
        p0 as AnimationScope<*, *>
        Unit
      }
      26 -> {
        // Dp values are stored as raw floats; code 27 rebuilds the DpOffset from v1 and v2.
        val offset = p0 as DpOffset
        AnimationVector2D(offset.x.value, offset.y.value)
      }
      27 -> {
        val vector = p0 as AnimationVector2D
        DpOffset(vector.v1.dp, vector.v2.dp)
      }
      // Code 28 and the fallback (29 or any other code) convert Dp to a one-dimensional vector and
      // back.
      28 -> AnimationVector1D((p0 as Dp).value)
      else -> (p0 as AnimationVector1D).value.dp
    }
  }

  fun invoke(z: Boolean): Boolean? {
    return z
  }

  fun a(view: View): View? {
    val parentView = view.parent

    return if (a == 1) {
      parentView as? View
    } else {
      parentView as? View
    }
  }

  fun b(value: Int): Int? {
    return -(if(a == 17) {
      value
    } else if(a == 18) {
      value
    } else if(a == 19) {
      value
    } else {
      value
    }) / 2
  }

  fun c(): IntSize {
    return if (a == 9) {
      IntSize(0, 0)
    } else if (a == 14) {
      IntSize(0, 0)
    } else {
      IntSize(0, 0)
    }
  }

  companion object {
    @JvmField val b = v_2(0)
    @JvmField val c = v_2(1)
    @JvmField val d = v_2(2)
    @JvmField val e = v_2(3)
    @JvmField val f = v_2(4)
    @JvmField val g = v_2(5)
    @JvmField val h = v_2(6)
    @JvmField val i = v_2(7)
    @JvmField val j = v_2(8)
    @JvmField val k = v_2(9)
    @JvmField val l = v_2(10)
    @JvmField val m = v_2(11)
    @JvmField val n = v_2(12)
    @JvmField val o = v_2(13)
    @JvmField val p = v_2(14)
    @JvmField val q = v_2(15)
    @JvmField val r = v_2(16)
    @JvmField val s = v_2(17)
    @JvmField val t = v_2(18)
    @JvmField val u = v_2(19)
    @JvmField val v = v_2(20)
    @JvmField val w = v_2(21)
    @JvmField val x = v_2(22)
    @JvmField val y = v_2(23)
    @JvmField val z = v_2(24)
    @JvmField val A = v_2(25)
    @JvmField val B = v_2(26)
    @JvmField val C = v_2(27)
    @JvmField val D = v_2(28)
    @JvmField val E = v_2(29)
  }
}
