package app.api.lambda

import net.lantetix.phone.app.model.data.bean.NEVoteRecordBean
import net.lantetix.phone.app.model.data.responsevo.NEVoteRecordRespVo
import net.lantetix.phone.app.model.data.responsevo.toVoteRecord

/**
 投票紀錄Mapper
 */
internal object VoteRecordMapper : Function1<NEVoteRecordRespVo, NEVoteRecordBean> by NEVoteRecordRespVo::toVoteRecord
