package net.lantetix.phone.app.model.data.requestvo;

/**
 * District info request: only the base fields; the server answers for the caller's address.
 */
public class FrCommon001ReqVo extends BaseReqVo {
    public FrCommon001ReqVo() {
    }
}
