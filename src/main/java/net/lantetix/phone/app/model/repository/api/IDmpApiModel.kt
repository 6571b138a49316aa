package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.app.model.data.requestvo.DmpReqVo

interface IDmpApiModel {
    /**
     * Sends the DMP hit without waiting for or reporting the result.
     */
    fun hitDmp(reqVo: DmpReqVo, dmpTag: String)
}
