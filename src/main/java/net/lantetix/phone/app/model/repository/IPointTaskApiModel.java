package net.lantetix.phone.app.model.repository;

import io.reactivex.Single;
import net.lantetix.phone.app.model.data.bean.PointTaskListBean;

/**
 * The member point tasks offered by the server.
 */
public interface IPointTaskApiModel {

    Single<PointTaskListBean> getTasks();
}
