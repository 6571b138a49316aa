package net.lantetix.phone.helper

import com.google.gson.reflect.TypeToken
import net.lantetix.phone.app.model.data.bean.DongsenBannerRecordBean

/**
 * The Gson type of the banner records that [EmiBannerController] keeps as JSON in the Dongsen
 * preferences.
 */
class EmiBannerRecordsType : TypeToken<List<DongsenBannerRecordBean>>()
