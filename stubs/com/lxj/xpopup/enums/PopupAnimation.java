// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup.enums.PopupAnimation): the animation names the code passes.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromTop
}
