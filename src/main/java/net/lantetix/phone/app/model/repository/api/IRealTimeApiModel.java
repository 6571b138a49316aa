/*
 * Neither call takes arguments; each emits its whole list once through an RxJava Single.
 */
package net.lantetix.phone.app.model.repository.api;

import io.reactivex.Single;
import java.util.List;
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean;
import net.lantetix.phone.app.model.data.bean.RealTimeBean;

/**
 * Real-time news and member pin board messages.
 */
public interface IRealTimeApiModel {

    Single<List<RealTimeBean>> getNewsRealTime();

    /**
     * Member pin board messages use their own bean type.
     */
    Single<List<MemberRealTimeBean>> getMemberRealTime();
}
