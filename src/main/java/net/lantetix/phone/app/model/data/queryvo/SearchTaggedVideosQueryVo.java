/*
 * Turns the tag set through setTag into a one-entry query map under the key tag.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

/**
 * Query of the videos that carry a tag.
 */
public class SearchTaggedVideosQueryVo extends BaseQueryVo {
    /**
     * Stays empty until setTag is called, so an unset query sends an empty tag.
     */
    private String tag = "";

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryMap = new HashMap<>(1);
        queryMap.put("tag", tag);
        return queryMap;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
