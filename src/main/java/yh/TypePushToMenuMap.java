package yh;

import java.util.HashMap;

import net.lantetix.phone.common.constant.EtConst;

/**
 * EtConst.TYPE_PUSH_TO_MENU: the main-page menu type that a push type's content belongs to.
 * Push types without a menu of their own (web, signing board, small cards, event, pet) have no
 * entry.
 */
public final class TypePushToMenuMap extends HashMap<String, String> {

    public TypePushToMenuMap() {
        super(8);
        put(EtConst.ET_TYPE_A, EtConst.ET_TYPE_A);
        put(EtConst.ET_TYPE_B, EtConst.ET_TYPE_A);
        put(EtConst.ET_TYPE_D, EtConst.ET_TYPE_A);
        put(EtConst.ET_TYPE_J, EtConst.ET_TYPE_J);
        put(EtConst.ET_TYPE_K, EtConst.ET_TYPE_K);
        put(EtConst.ET_TYPE_O, EtConst.ET_TYPE_O);
    }
}
