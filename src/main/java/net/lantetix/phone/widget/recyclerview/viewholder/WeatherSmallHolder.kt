/*
 * Shows one daily weather entry in a small card inside a RecyclerAdapterBase list. onBindData
 * casts the item's bean to DailyWeatherBean and keeps it for clicks. It then applies card colors
 * chosen from the current day period, and fills the location, air quality, animated icon and
 * temperatures from an IWeatherUiModel resolved through Koin. The applied style is cached in
 * cardStyle, so repeated binds and PAYLOAD_STYLE partial updates only touch the views when the
 * style differs. onUnbindData clears the texts, stops the animation and drops the bean, so a click
 * after unbinding is ignored.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IWeatherUiModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.utils.EtWeatherUtils
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@SuppressLint("SetTextI18n")
class WeatherSmallHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<AdapterData>(itemView), KoinComponent {

    internal val logTag: String = "WeatherSmallHolder"

    /**
     * Resolved lazily from Koin on first access, with the item view's context as parameter. Its
     * period decides which WeatherCardStyle every full or style-only bind applies.
     */
    internal val dayPeriodModel: IDayPeriodModel by inject { parametersOf(itemView.context) }

    /**
     * Last style written to the views. It is not reset on unbind, so a recycled holder keeps its
     * colors, and a rebind with an equal style skips every resource lookup.
     */
    private var cardStyle: WeatherCardStyle? = null
    /**
     * Bean of the current bind, read by onClick; null from unbind until the next bind.
     */
    private var dailyWeather: DailyWeatherBean? = null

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
    private fun applyStyle(style: WeatherCardStyle) {
        if (cardStyle == style) return
        cardStyle = style
        val context = itemView.context
        // Color fields of the style are resource ids, so each is resolved through ContextCompat
        // before being set; drawable fields are passed as ids directly.
        val itemBackgroundColor = ContextCompat.getColor(context, style.itemBackground)
        card.setCardBackgroundColor(itemBackgroundColor)
        locationText.setBackgroundResource(style.locationBackground)
        // Only the left drawable is set; passing 0 for top, right and bottom removes any drawable
        // there.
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

    override fun onUnbindData() {
        super.onUnbindData()
        locationText.text = null
        airQualityStatus.text = null
        iconAnimation.apply {
            // Stopping and clearing the Lottie view keeps a recycled holder from playing or
            // showing the previous item's animation.
            cancelAnimation()
            clearAnimation()
            setImageDrawable(null)
        }
        temperatureText.text = null
        temperatureMaxText.text = null
        temperatureMinText.text = null

        // With the bean gone, onClick does nothing until the next bind.
        dailyWeather = null
    }

    override fun onClick(v: View) {
        // Returns before notifying the listener when nothing is bound, so the listener never
        // receives a null bean.
        val weather = dailyWeather
                ?: return
        onItemViewClickListener?.onClick(v, itemViewType, weather)
    }

    override fun onBindData(data: AdapterData) {
        // Unchecked cast: the adapter must only send items whose bean is a DailyWeatherBean to
        // this holder, otherwise this throws.
        val dailyWeather = data.bean as DailyWeatherBean

        this.dailyWeather = dailyWeather

        // The style depends only on the current day period, not on the bean.
        val style = EtWeatherUtils.getStyle(dayPeriodModel.period)
        applyStyle(style)

        val locationName = dailyWeather.locationName
        // Resolved from Koin on each bind, with this bean and the period model as parameters; it
        // supplies the PM2.5 message and color and the icon animation.
        val weatherUiModel: IWeatherUiModel = get { parametersOf(dailyWeather, dayPeriodModel) }

        val airQualityStatusText = weatherUiModel.getPm25Message()
        // A null PM2.5 color falls back to the style's status color. This color is set during the
        // bind rather than in applyStyle, so a style-only payload leaves it unchanged.
        val airQualityStatusColor =
                weatherUiModel.getPm25Color(itemView.context)
                        ?: ContextCompat.getColor(itemView.context, style.airQualityStatusTextColor)

        val iconAnimationRes = weatherUiModel.getIconAnimationRes()

        val temperature = dailyWeather.temperature
        val maxTemperature = dailyWeather.maxTemperature
        val minTemperature = dailyWeather.minTemperature

        locationText.text = EtWeatherUtils.getTextOrDefault(locationName)
        airQualityStatus.apply {
            text = EtWeatherUtils.getTextOrDefault(airQualityStatusText)
            setTextColor(airQualityStatusColor)
        }

        // Without an animation resource, a static error drawable is shown in place of the
        // animation.
        if (iconAnimationRes == null) {
            iconAnimation.setImageResource(R.drawable.main_ic_weather_error)
        } else {
            iconAnimation.setAnimation(iconAnimationRes)
            iconAnimation.playAnimation()
        }

        // The current temperature passes false as the second argument, while the max and min calls
        // below use the function's default for it.
        var temperatureString = EtWeatherUtils.getTemperatureText(temperature, false)
        temperatureText.text = temperatureString

        temperatureString = EtWeatherUtils.getTemperatureText(maxTemperature)
        temperatureMaxText.text = temperatureString

        temperatureString = EtWeatherUtils.getTemperatureText(minTemperature)
        temperatureMinText.text = temperatureString
    }

    /**
     * Partial rebind: only payloads equal to PAYLOAD_STYLE restyle the card. Other payloads are
     * ignored, and the texts, icon and bean stay as last bound.
     */
    override fun onBindData(data: AdapterData, payloads: MutableList<Any>) {

        payloads.forEach {
            when (it) {
                PAYLOAD_STYLE -> {
                    applyStyle(EtWeatherUtils.getStyle(dayPeriodModel.period))
                }
            }
        }
    }

    companion object {
        /**
         * Payload value that the payload overload of onBindData treats as a request to reapply
         * only the style.
         */
        internal const val PAYLOAD_STYLE = 1

        /**
         * Every view id looked up in the field initializers must exist in this layout, because the
         * results go into non-null fields and a missing view throws at construction.
         */
        @LayoutRes
        const val LAYOUT_ID: Int = R.layout.list_item_weather_small
    }
}
