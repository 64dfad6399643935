/*
 * Returns the stored privacy-agreement flag and, when it is false, opens an AgreementPopup that
 * neither an outside touch nor the back key can dismiss.
 */
package com.belnofen.somagnet.helper;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.belnofen.somagnet.ui.popup.AgreementPopup;

import app.storage.AppPreferences;

public class PrivacyHelper {

    public static boolean checkAgreement(Context context) {
        boolean agreed = AppPreferences.isPrivacyAgreed();

        if (!agreed) {
            // User has not agreed yet, show popup
            showAgreementPopup(context);
        }

        // The value is read before the popup appears, so agreeing in the popup does not change
        // what this call returns.
        return agreed;
    }

    public static void showAgreementPopup(Context context) {
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new AgreementPopup(context))
                .show();
    }
}
