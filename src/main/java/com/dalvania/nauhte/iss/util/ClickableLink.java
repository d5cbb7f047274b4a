/*
 * Clickable text span whose click does nothing, keeping default link styling.
 */
package com.dalvania.nauhte.iss.util;

import android.text.style.ClickableSpan;
import android.view.View;

class ClickableLink extends ClickableSpan {

    @Override
    public void onClick(View widget) {
    }
}
