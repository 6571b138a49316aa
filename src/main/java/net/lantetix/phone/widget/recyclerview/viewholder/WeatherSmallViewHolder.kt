/*
 * Shows one daily weather entry in a small card, built on EtRecyclerViewHolder's pre-bind, bind
 * and unbind hooks. onPreBind stores the bean when the adapter data type marks a daily weather
 * item. onBind then applies the day-period style and fills the location, air quality, animated
 * icon and temperatures from an IWeatherUiModel resolved through Koin. The payload variant of
 * onBind only reapplies the style when it sees PLWeatherStyle, and the cached cardStyle avoids
 * redundant restyling. onUnbind clears the views and the bean, and clicks reach
 * itemViewClickListener only while a bean is held; create inflates the layout and wraps it in a
 * new holder.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IWeatherUiModel
import net.lantetix.phone.utils.EtWeatherUtils
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@SuppressLint("SetTextI18n")
class WeatherSmallViewHolder(itemView: View) : net.lantetix.module.common.widget.EtRecyclerViewHolder(itemView), KoinComponent {

    internal val logTag: String = "WeatherSmallViewHolder"

    /**
     * Lazily injected with the item view's context on first use. Its period selects the card style
     * for full and payload binds alike.
     */
    internal val dayPeriodModel: IDayPeriodModel by inject { parametersOf(itemView.context) }

    /**
     * Style currently shown. It survives unbind, so rebinding with an equal style costs no color
     * or drawable lookups.
     */
    private var cardStyle: WeatherCardStyle? = null
    /**
     * Set only by onPreBind for matching data and cleared in onUnbind. onBind and onClick both do
     * nothing while it is null.
     */
    private var dailyWeather: DailyWeatherBean? = null

    /**
     * Assigned from outside the holder; while it is null, clicks are dropped.
     */
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null

    private val card: CardView = itemView.findViewById(R.id.card_view)

    private val locationText: TextView = itemView.findViewById(R.id.location_text)
    private val airQualityTitle: TextView = itemView.findViewById(R.id.air_quality_title)
    private val airQualityStatus: TextView = itemView.findViewById(R.id.air_quality_status)

    private val iconAnimation: LottieAnimationView = itemView.findViewById(R.id.icon_animation)
    private val temperatureText: TextView = itemView.findViewById(R.id.temperature_text)
    private val celsiusText: TextView = itemView.findViewById(R.id.celsius_text)
    private val temperatureMaxIcon: ImageView = itemView.findViewById(R.id.temperature_max_icon)
    private val temperatureMinIcon: ImageView = itemView.findViewById(R.id.temperature_min_icon)
    private val temperatureMaxText: TextView = itemView.findViewById(R.id.temperature_max_text)
    private val temperatureMinText: TextView = itemView.findViewById(R.id.temperature_min_text)

    // Skips re-styling when the same style is already applied
    @SuppressLint("ResourceType")
    private fun applyStyle(style: WeatherCardStyle) {
        if (cardStyle == style) return
        cardStyle = style
        val context = itemView.context
        // Style colors are resource ids resolved through ContextCompat, while icons and
        // backgrounds are handed to the views as ids.
        val itemBackgroundColor = ContextCompat.getColor(context, style.itemBackground)
        card.setCardBackgroundColor(itemBackgroundColor)
        locationText.setBackgroundResource(style.locationBackground)
        // The icon goes to the left slot only; the zeros clear top, right and bottom.
        locationText.setCompoundDrawablesWithIntrinsicBounds(style.locationIcon, 0, 0, 0)
        val locationTextColor = ContextCompat.getColor(context, style.locationTextColor)
        locationText.setTextColor(locationTextColor)
        val airQualityColor = ContextCompat.getColor(context, style.airQualityTextColor)
        airQualityTitle.setCompoundDrawablesWithIntrinsicBounds(style.airQualityIcon, 0, 0, 0)
        airQualityTitle.setTextColor(airQualityColor)
        temperatureText.setTextColor(ContextCompat.getColor(context, style.temperatureTextColor))
        celsiusText.setTextColor(ContextCompat.getColor(context, style.celsiusTextColor))
        temperatureMinIcon.setImageResource(style.temperatureMinIcon)
        temperatureMinText.setTextColor(ContextCompat.getColor(context, style.temperatureMinTextColor))
        temperatureMaxIcon.setImageResource(style.temperatureMaxIcon)
        temperatureMaxText.setTextColor(ContextCompat.getColor(context, style.temperatureMaxTextColor))
    }

    override fun onUnbind() {
        super.onUnbind()
        locationText.text = null
        airQualityStatus.text = null
        iconAnimation.apply {
            // Cancelling and clearing the Lottie view stops a recycled holder from continuing the
            // previous item's animation, and the null drawable removes its last frame.
            cancelAnimation()
            clearAnimation()
            setImageDrawable(null)
        }
        temperatureText.text = null
        temperatureMaxText.text = null
        temperatureMinText.text = null

        // Clearing the bean turns later clicks into no-ops and makes onBind return early until
        // onPreBind stores a new one.
        dailyWeather = null
    }

    override fun onClick(v: View?) {
        // No listener call is made without a bound bean, so the listener always receives a
        // DailyWeatherBean.
        val weather = dailyWeather
                ?: return
        itemViewClickListener?.onClick(v, itemViewType, weather)
    }

    override fun onPreBind(adapterData: IAdapterData?) {
        // The base pre-bind runs first. The bean is stored only for data of the daily weather
        // type; for any other type or null data the field is left unchanged.
        super.onPreBind(adapterData)
        // 80 is the adapter data type of a daily weather item
        if (adapterData != null && adapterData.adapterDataType == 80) {
            // Unchecked cast: data of this type must carry a DailyWeatherBean, or this throws.
            dailyWeather = adapterData.bean as DailyWeatherBean
        }
    }

    @SuppressLint("ResourceType")
    override fun onBind() {
        // Leaves the views untouched when no bean is stored, for example after an unbind with no
        // matching onPreBind since.
        val dailyWeather = dailyWeather ?: return

        // The style comes from the current day period alone, and applyStyle returns at once if it
        // equals cardStyle.
        val style = EtWeatherUtils.getStyle(dayPeriodModel.period)
        applyStyle(style)

        // A fresh lookup on every bind, parameterized with the bean and period model; it provides
        // the PM2.5 text and color and the icon animation resource.
        val weatherUiModel: IWeatherUiModel = get { parametersOf(dailyWeather, dayPeriodModel) }

        // When the model gives no PM2.5 color, the style's status color is used. Because this is
        // set here and not in applyStyle, a PLWeatherStyle payload does not recolor the status
        // text.
        val airQualityStatusColor =
                weatherUiModel.getPm25Color(itemView.context)
                        ?: ContextCompat.getColor(itemView.context, style.airQualityStatusTextColor)

        val iconAnimationRes = weatherUiModel.getIconAnimationRes()

        locationText.text = EtWeatherUtils.getTextOrDefault(dailyWeather.locationName)
        airQualityStatus.apply {
            text = EtWeatherUtils.getTextOrDefault(weatherUiModel.getPm25Message())
            setTextColor(airQualityStatusColor)
        }

        // A null animation resource shows the static error drawable instead of playing an
        // animation.
        if (iconAnimationRes == null) {
            iconAnimation.setImageResource(R.drawable.main_ic_weather_error)
        } else {
            iconAnimation.setAnimation(iconAnimationRes)
            iconAnimation.playAnimation()
        }

        // Only the current temperature passes false as the second argument; max and min rely on
        // the function's default.
        val temperature = EtWeatherUtils.getTemperatureText(dailyWeather.temperature, false)
        temperatureText.text = temperature

        val maxTemperature = EtWeatherUtils.getTemperatureText(dailyWeather.maxTemperature)
        temperatureMaxText.text = maxTemperature

        val minTemperature = EtWeatherUtils.getTemperatureText(dailyWeather.minTemperature)
        temperatureMinText.text = minTemperature
    }

    override fun onBind(payloads: MutableList<Any>) {
        // Only payloads equal to PLWeatherStyle trigger a restyle. Anything else is ignored, and
        // the bound data is not refreshed here.
        payloads.forEach {
            when (it) {
                PLWeatherStyle ->
                    applyStyle(EtWeatherUtils.getStyle(dayPeriodModel.period))
            }
        }
    }

    companion object {
        @LayoutRes
        const val LAYOUT_ID: Int = R.layout.list_item_weather_small

        /**
         * Inflates with attachToRoot false, so the parent's layout params apply but attaching is
         * left to the RecyclerView; the inflated root becomes the new holder's itemView.
         */
        fun create(parent: ViewGroup): WeatherSmallViewHolder =
                LayoutInflater
                        .from(parent.context)
                        .inflate(LAYOUT_ID, parent, false)
                        .let(::WeatherSmallViewHolder)
    }
}
