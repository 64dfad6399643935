package com.belnofen.somagnet.ui.popup;

/**
 * 弹窗公共参数：圆角半径（DisagreePopup、UpdatePopup 的背景）
 */
class a_5 {
    static float n = 15f;
}
