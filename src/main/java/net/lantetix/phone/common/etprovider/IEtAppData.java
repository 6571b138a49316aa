/*
 * Contract for app-wide data. It covers an access-version check against a named requirement; the
 * server config, API list, event tabs, popular search words and pre-roll settings, each with a
 * getter and setter; an advertising id delivered asynchronously through a Single; and device, push
 * and comment tokens.
 */
package net.lantetix.phone.common.etprovider;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.annotations.Nullable;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.ApiListBean;
import net.lantetix.phone.app.model.data.bean.CEventTabBean;
import net.lantetix.phone.app.model.data.bean.ConfigBean;
import net.lantetix.phone.app.model.data.bean.PopularSearchBean;
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean;

public interface IEtAppData {
  int renewAccessVersion();
  boolean canAccess(int localAccessVersion, @NonNull String requirement);
  boolean isTheNewestVersion(int localAccessVersion);

  Single<String> getAdvertisementId();
  ConfigBean getConfigBean();
  void setConfigBean(ConfigBean configBean);
  ApiListBean getApiList();
  void setApiList(ApiListBean apiList);
  /**
   * The event tab list and the popular search words may be null both when read and when set, so
   * callers must handle their absence.
   */
  @Nullable
  List<CEventTabBean> getCEventTabList();
  void setCEventTabList(@Nullable List<CEventTabBean> cEventTabList);
  @Nullable
  PopularSearchBean getPopularSearchBean();
  void setPopularSearchBean(@Nullable PopularSearchBean searchWords);
  PreRollConfigBean getPreRollConfig();
  void setPreRollConfig(PreRollConfigBean preRollConfig) ;

  String getDeviceId();
  String getPushToken();
  String getFbCommentToken();
  void setFbCommnetToken(String token);
}
