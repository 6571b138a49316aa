/*
 * Turns the keyword set through setKeyword into a one-entry query map under the key keyword.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

/**
 * Query of a video search by keyword.
 */
public class SearchVideosQueryVo extends BaseQueryVo {
    /**
     * Stays empty until setKeyword is called, so an unset query sends an empty keyword.
     */
    private String keyword = "";

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryMap = new HashMap<>(1);
        queryMap.put("keyword", keyword);
        return queryMap;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
