// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core.PopupInfo): the popup's corner radius.
package com.lxj.xpopup.core;

public class PopupInfo {
    public float borderRadius = 15f;
}
