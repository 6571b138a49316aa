/*
 * Keeps app-wide data in memory and persists the API list, app config and pre-roll config as JSON
 * through the Koin-injected IEtPreference. Getters for those three return the in-memory field
 * first, otherwise parse the stored JSON with EtGsonUtils and cache the result, while setters
 * replace the field and write or remove the stored JSON. The comment token, popular search and
 * event tab list live only in fields. An access version counter lets callers detect a newer
 * update: renewAccessVersion bumps it, and canAccess or isTheNewestVersion compare a caller's
 * saved number against it.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.JsonIOException

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.AppConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.toApiList
import net.lantetix.phone.app.model.data.responsevo.toAppConfig
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtDeviceUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EtAppDataImpl(val context: Context) : IEtAppData, KoinComponent {

    private val logTag: String = "EtAppDataImpl"

    private var reserved: String = ""
    private var accessVersion: Int = 0
    private var configBean: ConfigBean? = null
    private var preRollConfigBean: PreRollConfigBean? = null
    private var cachedApiList: ApiListBean? = null
    private var popularSearchBean: PopularSearchBean? = null
    private var cEventTabList: List<CEventTabBean>? = null
    /**
     * Resolved only on the first read of preference, not at construction.
     */
    private val preferenceLazy: Lazy<IEtPreference> = inject()
    private val preference: IEtPreference
        get() = preferenceLazy.value

    private var fbCommentToken: String = ""

    /**
     * Returns true only when the caller's version still equals the counter; for example, a caller
     * holding 2 after another renew moved the counter to 3 gets false and a non-fatal log "Top 3
     * != current 2".
     */
    override fun canAccess(version: Int, logMessage: String): Boolean {
        val top = accessVersion
        val isCurrent = top == version
        if (!isCurrent) {
            EtNonFatalLog.log081_RecordMultipleInstanceToUpdateAppData(
                    "Top $top != current $version, $logMessage")
        }
        return isCurrent
    }

    /**
     * Never emits an error: limited ad tracking, a null info or any thrown exception all end as an
     * empty string, and the blocking lookup runs on the io scheduler.
     */
    override fun getAdvertisementId(): Single<String> = Single.create<String> {
        val advId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)?.let {
                if (it.isLimitAdTrackingEnabled) {
                    null
                } else {
                    it.id
                }
            }
        } catch (ex: Exception) {
            null
        }
        it.onSuccess(advId ?: "")
    }.subscribeOn(Schedulers.io())

    override fun getApiList(): ApiListBean {
        // A cached bean whose apiAppConfig is blank is not returned here and triggers a read from
        // preferences.
        cachedApiList?.let {
            if (!it.apiAppConfig.isBlank()) {
                return it
            }
        }
        // A blank stored string skips parsing, so any blank-config bean already in cachedApiList
        // is still returned below.
        preference.app().apiList
                .let {
                    if (!it.isBlank()) {
                        return@let it
                    } else {
                        return@let null
                    }
                }
                ?.apply {
                    cachedApiList =
                            EtGsonUtils.fromJson(this, ApiListBean::class.java)
                }
        return cachedApiList
                ?.also {
                    EtLog.cd(logTag, "[getApiList] restore from cache: $it")
                }
                ?: run {
                    EtLog.cw(logTag, "[getApiList] no available cache")
                    ApiListRespVo().toApiList().apply {
                        cachedApiList = this
                    }
                }
    }

    override fun getCEventTabList(): List<CEventTabBean>? = cEventTabList

    override fun getConfigBean(): ConfigBean {
        // The stored appConfig is parsed without a blank check, and a null parse falls back to a
        // default config with an error log, so configBean is set before the !! below.
        configBean = configBean ?: preference.app().appConfig
                .let { EtGsonUtils.fromJson(it, ConfigBean::class.java) }
                ?: AppConfigRespVo().toAppConfig().apply {
                    EtLog.e(logTag, "I am fake config!")
                }

        return configBean!!

    }

    override fun getDeviceId(): String = EtDeviceUtils.getIdentifier(context)

    override fun getFbCommentToken(): String  = fbCommentToken

    override fun getPopularSearchBean(): PopularSearchBean? = popularSearchBean

    override fun getPreRollConfig(): PreRollConfigBean? {
        // When pre-roll ads are disabled this returns null without reading or changing the cache.
        if(EtAppController.isPrerollAdDisabled()) return null
        preRollConfigBean = preRollConfigBean ?: preference.preRollAd().preRollConfig
                .let {
                    // A blank stored value leaves the field null, so the next call reads
                    // preferences again.
                    if (!it.isBlank()) {
                        EtGsonUtils.fromJson(it, PreRollConfigBean::class.java)
                    } else {
                        null
                    }
                }
        return preRollConfigBean
    }

    override fun getPushToken(): String = CMPrefManager.registrationId

    override fun isTheNewestVersion(accessVersion: Int): Boolean = accessVersion == this.accessVersion

    /**
     * Pre-increments, so from 0 this returns 1; callers keep the returned value for later
     * canAccess checks.
     */
    override fun renewAccessVersion(): Int = ++accessVersion

    override fun setApiList(apiListBean: ApiListBean?) {
        // The in-memory cache is updated first, so it keeps the new bean even when serialization
        // fails below.
        cachedApiList = apiListBean
        preference.app().apply {
            try {
                apiListBean?.let {
                    EtGsonUtils.toJsonNonSafe(it)
                }.let {
                    if (it == null) {
                        editor.remove("key_api_list")
                    } else {
                        apiList = it
                    }
                }

            } catch (ex: JsonIOException) {
                editor.remove("key_api_list")
                throw ex
            }
        }
    }

    override fun setCEventTabList(list: List<CEventTabBean>?) {
        cEventTabList = list
    }

    override fun setConfigBean(configBean:ConfigBean?) {
        this.configBean = configBean
        preference.app().apply {
            // A null bean or a null JSON result both remove the stored key.
            configBean?.let {
                EtGsonUtils.toJson(it)?.let { json ->
                    appConfig = json
                } ?: editor.remove("config_media")
            } ?: editor.remove("config_media")
        }
    }

    override fun setFbCommnetToken(token: String) {
        this.fbCommentToken = token
    }

    override fun setPopularSearchBean(popularSearch: PopularSearchBean?) {
        this.popularSearchBean = popularSearch
    }

    override fun setPreRollConfig(preRollConfig:PreRollConfigBean?) {
        preRollConfigBean = preRollConfig
        preference.preRollAd().apply {
            // A null config or null JSON removes the stored key instead of writing it.
            preRollConfig?.let {
                EtGsonUtils.toJson(it)
            }.let {
                if (it != null) {
                    this.preRollConfig = it
                } else {
                    editor.remove("preroll_config")
                }
            }
        }
    }
}
