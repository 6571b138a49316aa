/*
 * Daily weather record whose empty strings and zeros act as "no data". isValid separates filled
 * records from empty ones, and INDEX_TODAY is the position of today's entry in a list.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 每日天氣資料
 */
data class DailyWeatherBean(
        val locationName: String = "",               //地區
        val date: String = "",                       //日期
        val temperature: Int = 0,                   //溫度
        val maxTemperature: Int = 0,                //最高溫
        val minTemperature: Int = 0,                //最低溫
        val weatherStatus: Int = 0,                 //天氣狀況
        val pm25: Int = 0                        //PM2.5
) : AdapterData {

    /**
     * This is always 0, because the setter is private and nothing in this class assigns it.
     */
    override var identifier: Long = 0
        private set

    override val adapterDataType: Int
        get() = AdapterData.TYPE_WEATHER

    /**
     * Only location and date are checked, so zero temperatures or a zero pm25 still count as
     * valid.
     */
    fun isValid(): Boolean {
        return locationName != "" && date != ""
    }

    companion object {
        const val INDEX_TODAY = 0
    }
}
