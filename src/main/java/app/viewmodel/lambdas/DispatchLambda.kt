/*
 * Packs many zero-argument callbacks into one Lambda subclass. Each instance holds a receiver
 * object and a methodId, and invoke casts the receiver to the type its branch expects before
 * running that branch. Many branches build Koin parameters from a tag or log tag. Others clear
 * listeners, handlers or a field, compute a visible rect, read TLS peer certificates or classpath
 * roots. If a methodId is paired with a receiver of the wrong type, the cast throws
 * ClassCastException.
 */
package app.viewmodel.lambdas

import android.app.Service
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Adapter
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.common.etprovider.EtMemberXImpl
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.videoadapter.VideoVisibleStateMonitor
import net.lantetix.phone.widget.appwidget.NewsAppWidgetProvider
import net.lantetix.phone.widget.appwidget.NewsAppWidgetUtils
import net.lantetix.phone.widget.player.video.frame.VideoPlayerHeadFragment
import net.lantetix.phone.widget.player.video.helper.PreviewHelper
import net.lantetix.phone.widget.player.video.pvtracker.DefaultPvTracker
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherLargeHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherSmallHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherSmallViewHolder
import net.lantetix.phone.widget.viewpager.VideoDetailPagerAdapter
import okhttp3.internal.connection.RealConnection
import okio.internal.ResourceFileSystem
import org.koin.android.scope.createServiceScope
import org.koin.androidx.viewmodel.parameter.AndroidParametersHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// Several small lambdas share this class; methodId selects which body runs.
class DispatchLambda(
    val reference: Any,
    val methodId: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Ids 0 through 21 have their own branches. Any other value, negatives included, falls to
        // the else branch and returns the receiver cast to Adapter.
        return when (methodId) {
            0 -> {
                parametersOf((reference as PetPointTaskListViewModel).logTag)
            }
            1 -> {
                parametersOf((reference as PushChannelViewModel).tag)
            }
            2 -> {
                // Passes two parameters in this order: a fixed name string, then the search page.
                parametersOf("SearchListViewModel", (reference as SearchListViewModel).searchPage)
            }
            3 -> {
                (reference as SubcategoryBean).run {
                    // Resets favoriteId to zero, and the branch yields Unit rather than a bean.
                    favoriteId = 0
                    Unit
                }
            }
            4 -> {
                parametersOf((reference as VideoTutorialViewModel).tag)
            }
            5 -> {
                // Each invoke builds a new CMRegistrar from the member implementation's app
                // context.
                CMRegistrar((reference as EtMemberXImpl).appContext)
            }
            6 -> {
                // Top and bottom start at Integer.MAX_VALUE. If shortcutContainer is null, the
                // call below is skipped and the result stays Rect(0, MAX_VALUE, 0, MAX_VALUE).
                val shortCutRect = Rect().also {
                    it.top = Integer.MAX_VALUE
                    it.bottom = Integer.MAX_VALUE
                }
                (reference as VideoVisibleStateMonitor).shortcutContainer?.getGlobalVisibleRect(shortCutRect)
                shortCutRect
            }
            7 -> {
                // Clears the shared timer map first. Then it drops all pending callbacks and
                // messages on the provider's handler, since a null token matches every entry.
                NewsAppWidgetUtils.timerHashMap.clear()
                (reference as NewsAppWidgetProvider).mHandler.run {
                    removeCallbacksAndMessages(null)
                    Unit
                }
            }
            8 -> {
                parametersOf((reference as VideoPlayerHeadFragment).tag)
            }
            9 -> {
                // The spread passes logTag and imageLoader as two separate parameters, in that
                // order.
                parametersOf(*(reference as PreviewHelper).run {
                    arrayOf(logTag, imageLoader)
                })
            }

            10 -> {
                parametersOf((reference as DefaultPvTracker).tag)
            }
            11 -> {
                parametersOf((reference as WeatherLargeHolder).logTag)
            }
            12 -> {
                parametersOf((reference as WeatherSmallHolder).logTag)
            }
            13 -> {
                parametersOf((reference as WeatherSmallViewHolder).logTag)
            }
            14 -> {
                (reference as VideoDetailPagerAdapter).onBackPressed.invoke()
                // Returns true once the adapter's back-press callback has run.
                true
            }
            15 -> {
                (reference as RealConnection).handshake()!!.peerCertificates.map {
                    it as X509Certificate
                }
            }
            16 -> {
                (reference as ResourceFileSystem).run {
                    classLoader.toClasspathRoots()
                }
            }
            17 -> {
                (reference as Service).createServiceScope()
            }
            18 -> {
                // Branches 18 and 19 only type-check the receiver and return it unchanged.
                reference as AndroidParametersHolder
            }
            19 -> {
                reference as ParametersHolder
            }
            20 -> {
                (reference as ViewGroup).run {
                    // Detaches the hierarchy change listener, and the branch yields Unit.
                    setOnHierarchyChangeListener(null)
                }
                Unit
            }
            21 -> {
                (reference as AbsListView).run {
                    setOnScrollListener(null)
                }
                Unit
            }
            else -> {
                reference as Adapter
            }
        }
    }

}
