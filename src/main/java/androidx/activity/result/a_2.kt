/*
 * Adapts one Kotlin function b to several callback interfaces, so a single object can act as an
 * activity-result callback, task success listener, predicate, list mapper or double function; the
 * mode a chooses behaviour where a method branches.
 */
package androidx.activity.result

import android.content.Intent
import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Predicate

class a_2(
  @JvmField val a: Int,
  @JvmField val b: Function1<Any?, Any?>
) : ActivityResultCallback<Any?>,
  DoubleFunction,
  Function<Any?, Any?>,
  Predicate<Any?>,
  OnSuccessListener<Any?> {
  override fun onSuccess(p0: Any?) {
    val callback = b

    callback(p0)
  }

  override fun invoke(p0: Double): Double {
    return (b(p0) as Number).toDouble()
  }

  override fun onActivityResult(p0: Any?) {
    val callback = b

    // Modes 0 and 1 forward the result unchanged; any other mode needs an Intent and throws on
    // anything else.
    if(a == 0) {
      callback(p0)
    } else if(a == 1) {
      callback(p0)
    } else {
      callback(p0 as Intent)
    }
  }

  override fun apply(arguments: Any?): Any? {
    val argument = arguments
    val callback = b

    // Modes 4, 6, 8, 10 and 12 pass the whole List to b and need a List back; 5 passes any
    // argument through b; 7, 9, 11 and all others map b over each element, so [1, 2] gives [b(1),
    // b(2)].
    return when(a) {
      4 -> {
        val list = argument as List<*>
        callback(list) as List<*>
      }
      5 -> {
        callback(argument)
      }
      6 -> {
        val list = argument as List<*>
        callback(list) as List<*>
      }
      7 -> {
        val list = argument as List<*>

        list.map { callback(it) }
      }
      8 -> {
        val list = argument as List<*>
        callback(list) as List<*>
      }
      9 -> {
        val list = argument as List<*>
        list.map { callback(it) }
      }
      10 -> {
        val list = argument as List<*>
        callback(list) as List<*>
      }
      11 -> {
        val list = argument as List<*>
        list.map { callback(it) }
      }
      12 -> {
        val list = argument as List<*>
        callback(list) as List<*>
      }
      else -> {
        val list = argument as List<*>

        list.map { callback(it) }
      }
    }
  }

  override fun test(p0: Any?): Boolean {
    val callback = b
    // A non-Boolean result throws rather than counting as false.
    val result = callback(p0) as Boolean

    return result
  }
}
