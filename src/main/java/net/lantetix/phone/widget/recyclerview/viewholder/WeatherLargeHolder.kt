/*
 * Renders a large weather card in a recycler list: today's location, date, air quality, animated
 * icon and temperatures, plus one row for each following day. The adapter hands data in through
 * onPreBind, which stores the list of daily beans. onBind then builds UI models from the injected
 * day-period model, sizes the row container to the list, fills each row, applies the period's
 * color style and fills the header views. applyStyle remembers the last style, so repeated binds
 * and style-only payload updates skip recoloring when the style is unchanged. onUnbind clears the
 * shown text, stops the animation and drops the data, so a later onBind without fresh data does
 * nothing.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieAnimationView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.getTodayWeather
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IWeatherUiModel
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtWeatherUtils
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class WeatherLargeHolder(itemView: View, private val inflater: LayoutInflater) :
    EtRecyclerViewHolder(itemView), KoinComponent {

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.list_item_weather_large

        /**
         * Inflates without attaching to the parent, because the RecyclerView attaches the item
         * view itself; the same inflater is kept for adding daily rows later.
         */
        fun create(parent: ViewGroup): WeatherLargeHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(LAYOUT_ID, parent, false)
            return WeatherLargeHolder(itemView, inflater)
        }
    }

    /**
     * Set by the adapter and called when the location label is tapped, with the adapter position
     * at click time and today's bean.
     */
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null
    /**
     * Last applied style; it is null until the first applyStyle and kept across unbind, so the
     * equality check can still return early.
     */
    private var style: WeatherCardStyle? = null
    internal val logTag = "WeatherLargeHolder"
    internal val dayPeriodModel: IDayPeriodModel by inject { parametersOf(logTag) }
    private val fullDateFormatter = DateTimeManager("yyyy-MM-dd EE")
    private val dayDateFormatter = DateTimeManager("EE\nM/dd")
    /**
     * The word for tomorrow replaces the weekday, so the first daily row shows that word above the
     * month and day.
     */
    private val tomorrowDateFormatter =
        DateTimeManager(
            "EE\nM/dd".replace(
                "EE",
                // Quoted, so the letters of the word are not read as pattern letters.
                "'" + itemView.resources.getString(R.string.date_time_tomorrow) + "'"
            )
        )
    private val container = itemView.findViewById<ConstraintLayout>(R.id.container)
    private val locationText = itemView.findViewById<TextView>(R.id.location_text)
    private val dateTimeText = itemView.findViewById<TextView>(R.id.date_time)
    private val airQualityTitle = itemView.findViewById<TextView>(R.id.air_quality_title)
    private val airQualityStatus = itemView.findViewById<TextView>(R.id.air_quality_status)
    private val iconAnimation = itemView.findViewById<LottieAnimationView>(R.id.icon_animation)
    private val temperatureText = itemView.findViewById<TextView>(R.id.temperature_text)
    private val celsiusText = itemView.findViewById<TextView>(R.id.celsius_text)
    private val temperatureMaxIcon = itemView.findViewById<ImageView>(R.id.temperature_max_icon)
    private val temperatureMinIcon = itemView.findViewById<ImageView>(R.id.temperature_min_icon)
    private val temperatureMaxText = itemView.findViewById<TextView>(R.id.temperature_max_text)
    private val temperatureMinText = itemView.findViewById<TextView>(R.id.temperature_min_text)
    private val pm25Background = itemView.findViewById<View>(R.id.pm25_background)
    private val pm25Status = itemView.findViewById<TextView>(R.id.pm25_status)
    private val separationLine = itemView.findViewById<View>(R.id.separation_line)
    private val weekWeatherGroup = itemView.findViewById<ViewGroup>(R.id.week_weather_group)

    /**
     * Set only by onPreBind and cleared in onUnbind; onBind does nothing while it is null.
     */
    private var dailyWeathers: List<DailyWeatherBean>? = null
    /**
     * Kept parallel to the children of weekWeatherGroup, so entry i wraps child i; the add and
     * remove loops in onBind keep the two in step.
     */
    private val dailyHolders: ArrayList<DailyWeatherHolder> = ArrayList()

    /**
     * Sets every style-dependent color and drawable on the header and on the rows now in
     * dailyHolders, and returns at once when the style equals the one already applied.
     */
    private fun applyStyle(style: WeatherCardStyle) {
        if (this.style == style) {
            return
        }

        this.style = style

        // Set color/resource to target View
        container.setBackgroundColor(
            ContextCompat.getColor(itemView.context, style.itemBackground)
        )
        val locationBackground = style.locationBackground
        locationText.setBackgroundResource(locationBackground)
        locationText.setTextColor(
            ContextCompat.getColor(itemView.context, style.locationTextColor)
        )
        // The arrow at the right of the location label appears only when today's weather in the
        // current data is valid; this is decided when the style changes, not on every bind.
        if (dailyWeathers?.getTodayWeather()?.isValid() == true) {
            locationText.setCompoundDrawablesWithIntrinsicBounds(
                style.locationIcon, 0, style.locationIconArrow, 0
            )
        } else {
            locationText.setCompoundDrawablesWithIntrinsicBounds(
                style.locationIcon, 0, 0, 0
            )
        }
        dateTimeText.setTextColor(
            ContextCompat.getColor(itemView.context, style.dateTextColor)
        )
        airQualityTitle.setCompoundDrawablesWithIntrinsicBounds(
            style.airQualityIcon, 0, 0, 0
        )
        airQualityTitle.setTextColor(
            ContextCompat.getColor(itemView.context, style.airQualityTextColor)
        )
        temperatureText.setTextColor(
            ContextCompat.getColor(itemView.context, style.temperatureTextColor)
        )
        celsiusText.setTextColor(
            ContextCompat.getColor(itemView.context, style.celsiusTextColor)
        )
        temperatureMaxIcon.setImageResource(style.temperatureMaxIcon)
        temperatureMinIcon.setImageResource(style.temperatureMinIcon)
        temperatureMaxText.setTextColor(
            ContextCompat.getColor(itemView.context, style.temperatureMaxTextColor)
        )
        temperatureMinText.setTextColor(
            ContextCompat.getColor(itemView.context, style.temperatureMinTextColor)
        )
        separationLine.setBackgroundColor(
            ContextCompat.getColor(itemView.context, style.dividerColor)
        )
        // Only the rows present in dailyHolders at this moment are recolored.
        for (holder in dailyHolders) {
            holder.dayOfTheWeek.setTextColor(
                ContextCompat.getColor(itemView.context, style.dayOfWeekColor)
            )
            holder.dailyDateTime.setTextColor(
                ContextCompat.getColor(itemView.context, style.dateTextColor)
            )
            holder.dailyTemperatureMaxText.setTextColor(
                ContextCompat.getColor(itemView.context, style.temperatureMaxTextColor)
            )
            holder.dailyTemperatureMinText.setTextColor(
                ContextCompat.getColor(itemView.context, style.temperatureMinTextColor)
            )
        }
    }

    override fun onBind() {
        // onPreBind handed in no data, so there is nothing to show.
        val dailyWeathers = this.dailyWeathers ?: return

        val todayWeather = dailyWeathers.getTodayWeather()
        // Model for the header, built from today's bean and the shared day-period model.
        val model: IWeatherUiModel = get { parametersOf(todayWeather, dayPeriodModel) }
        val todayTime = DateTimeManager.parseTodayTimeInMillis()

        // One model serves all rows: its dailyWeather is replaced before each row is filled, so
        // displayDailyView must read from it right away. There is a row for every day after the
        // first; for example, 7 beans give 6 rows.
        if (dailyWeathers.isNotEmpty()) {
            // Built for the first day; each row below points it at its own day.
            val dailyModel: IWeatherUiModel = get { parametersOf(dailyWeathers.first(), dayPeriodModel) }

            // Keep remaining count and inflate or remove views to fit it
            val remainingCount: Int = dailyWeathers.size - 1

            val holders = dailyHolders
            if (remainingCount >= 0) {
                val weekWeatherGroup = weekWeatherGroup
                // Grows the group to the needed row count, adding one holder for each inflated
                // row; with 6 rows needed and 4 present, two are added.
                while (remainingCount > weekWeatherGroup.childCount) {
                    val dailyView: View = inflater.inflate(
                        R.layout.list_item_weather_daily,
                        weekWeatherGroup,
                        false
                    )
                    weekWeatherGroup.addView(dailyView)
                    holders.add(DailyWeatherHolder(dailyView))
                }
                // Shrinks from the end, removing the view and its holder at the same index so the
                // two lists stay aligned; with 6 needed and 8 present, index 7 and then index 6
                // are removed.
                while (remainingCount < weekWeatherGroup.childCount) {
                    val lastIndex = weekWeatherGroup.childCount - 1
                    weekWeatherGroup.removeViewAt(lastIndex)
                    holders.removeAt(lastIndex)
                }
            }

            // Bean i goes to holder i - 1, because bean 0 is today and is shown in the header.
            for (index in 1 until dailyWeathers.size) {
                // One day is 86,400,000 milliseconds
                val dailyTime = index * 86_400_000L + todayTime
                // Only the first row uses the tomorrow pattern; the other rows show the weekday
                // above the date.
                val dailyDate = if (1 == index) {
                    tomorrowDateFormatter.parseTimeFormat(dailyTime)
                } else {
                    dayDateFormatter.parseTimeFormat(dailyTime)
                }
                val dailyWeather = dailyWeathers[index]
                dailyModel.dailyWeather = dailyWeather
                val dailyHolder = holders[index - 1]
                dailyHolder.displayDailyView(dailyWeather, dailyDate, dailyModel)
            }
        }

        // Set style
        val style: WeatherCardStyle = EtWeatherUtils.getStyle(dayPeriodModel.getPeriod())
        // The style is chosen from the current day period and applied before the header text and
        // colors are set.
        applyStyle(style)

        // Display resource and data to each View
        val location = todayWeather.locationName
        val date = fullDateFormatter.parseTimeFormat(todayTime)
        val message = model.getPm25Message()
        // Falls back to the style's status color when the model gives no PM2.5 color; the same
        // color tints both the status text and the badge.
        val color = model.getPm25Color(itemView.context)
            ?: ContextCompat.getColor(itemView.context, style.airQualityStatusTextColor)
        val iconAnimationRes = model.getIconAnimationRes()
        val temperature = todayWeather.temperature
        val maxTemperature = todayWeather.maxTemperature
        val minTemperature = todayWeather.minTemperature
        val pm25 = todayWeather.pm25

        locationText.text = EtWeatherUtils.getTextOrDefault(location)
        dateTimeText.text = date
        airQualityStatus.text = EtWeatherUtils.getTextOrDefault(message)
        airQualityStatus.setTextColor(color)
        // SRC_IN keeps the shape of the background drawable and paints it entirely in the status
        // color.
        pm25Background.background
            .colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    color,
                    BlendModeCompat.SRC_IN
                )
        // With no animation resource, a static error image is shown instead of an animation.
        if (null == iconAnimationRes) {
            iconAnimation.setImageResource(R.drawable.main_ic_weather_error)
        } else {
            iconAnimation.setAnimation(iconAnimationRes)
            iconAnimation.playAnimation()
        }
        temperatureText.text = EtWeatherUtils.getTemperatureText(temperature, false)
        temperatureMaxText.text = EtWeatherUtils.getTemperatureText(maxTemperature)
        temperatureMinText.text = EtWeatherUtils.getTemperatureText(minTemperature)
        pm25Status.text = EtWeatherUtils.getPm25Text(pm25)

        // The listener is replaced on every bind; todayWeather is captured from this bind, while
        // the position is read when the click happens.
        locationText.setOnClickListener { view ->
            itemViewClickListener?.onClick(view, bindingAdapterPosition, todayWeather)
        }
    }

    /**
     * Only data of type 80 replaces the list; other types leave the previous value in place. The
     * cast is unchecked, so a list holding another bean type fails only when an element is read.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 80 is the adapter data type of the weather list
        if (data?.adapterDataType == 80) {
            @Suppress("UNCHECKED_CAST")
            dailyWeathers = data.bean as List<DailyWeatherBean>
        }
    }

    /**
     * Resets the views that hold per-item content and stops the Lottie animation; the daily rows
     * and the applied style are kept for reuse.
     */
    override fun onUnbind() {
        super.onUnbind()
        // Clean data
        locationText.text = null
        airQualityStatus.text = null
        iconAnimation.cancelAnimation()
        iconAnimation.clearAnimation()
        iconAnimation.setImageDrawable(null)
        temperatureText.text = null
        temperatureMaxText.text = null
        temperatureMinText.text = null
        // While this is null, an onBind without a new onPreBind returns early.
        dailyWeathers = null
    }

    /**
     * Partial update: only the PLWeatherStyle payload is handled, and it recolors the card without
     * redrawing the data; other payloads are ignored.
     */
    override fun onBind(payloads: MutableList<Any>) {
        for (payload in payloads) {
            when (payload) {
                PLWeatherStyle -> applyStyle(EtWeatherUtils.getStyle(dayPeriodModel.getPeriod()))
            }
        }
    }

    /**
     * Wraps one inflated daily row; its text views are public so applyStyle can recolor them.
     */
    inner class DailyWeatherHolder(itemView: View) {
        private val dailyIcon: ImageView = itemView.findViewById(R.id.daily_weather_icon)
        val dayOfTheWeek: TextView = itemView.findViewById(R.id.day_of_the_week)
        val dailyDateTime: TextView = itemView.findViewById(R.id.daily_date_time)
        val dailyTemperatureMaxText: TextView = itemView.findViewById(R.id.daily_temperature_max_text)
        val dailyTemperatureMinText: TextView = itemView.findViewById(R.id.daily_temperature_min_text)

        /**
         * The date string is split at the line break; for example, "Mon\n3/04" gives "Mon" for the
         * weekday and "3/04" for the date, and a missing part becomes empty text. A model without
         * an icon leaves the icon transparent.
         */
        fun displayDailyView(bean: DailyWeatherBean, dailyDate: String, weatherUiModel: IWeatherUiModel) {
            val icon = weatherUiModel.getIconRes() ?: android.R.color.transparent
            val maxTemperature = bean.maxTemperature
            val minTemperature = bean.minTemperature
            val dateTime: List<String> = dailyDate.split(separator)
            this.dailyIcon.setImageResource(icon)
            this.dayOfTheWeek.text = dateTime.getOrNull(0) ?: ""
            this.dailyDateTime.text = dateTime.getOrNull(1) ?: ""
            this.dailyTemperatureMaxText.text = EtWeatherUtils.getTemperatureText(maxTemperature)
            this.dailyTemperatureMinText.text = EtWeatherUtils.getTemperatureText(minTemperature)
        }

        /**
         * This is a property initializer, so it is set when the holder is built, before
         * displayDailyView can run.
         */
        private val separator = "\n"
    }
}
