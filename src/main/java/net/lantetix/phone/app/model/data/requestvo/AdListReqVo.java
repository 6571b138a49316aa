/*
 * Ad list request carrying a submenu id and a type.
 */
package net.lantetix.phone.app.model.data.requestvo;

/**
 * 廣告列表 request
 */

public class AdListReqVo extends BaseReqVo {
    /**
     * Defaults to 0 until setSubMenuId is called; the field keeps the snake_case name while its
     * accessors use camel case.
     */
    private long submenu_id;
    private String type;

    public AdListReqVo() {
    }

    public long getSubMenuId() {
        return submenu_id;
    }

    public String getType() {
        return type;
    }

    public void setSubMenuId(long submenuId) {
        this.submenu_id = submenuId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
