/*
 * Exposes the toAd extension as a singleton function from a primary ad response to an ad, which
 * can be null.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.toAd

internal object AdMapper : Function1<PrimaryAdRespVo, AdBean?> by PrimaryAdRespVo::toAd
