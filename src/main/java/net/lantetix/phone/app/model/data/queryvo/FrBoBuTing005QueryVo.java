package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

/**
 * Query of one video's details: v_id is the video id.
 */
public class FrBoBuTing005QueryVo extends BaseQueryVo {
    private long vid;

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryMap = new HashMap<>(1);
        queryMap.put("v_id", String.valueOf(vid));
        return queryMap;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }
}
