/*
 * Keeps the activity's inputAmount in step with an amount field after every edit, so the activity
 * can read the value without parsing the text again.
 */
package com.example.admin.sharewithyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final OverTixianActivity activity;

    AmountTextWatcher(OverTixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Double.valueOf accepts forms such as "12.5" or "1e3" (1000.0). Empty text, "." or
            // letters throw NumberFormatException, and the amount becomes 0.0.
            activity.inputAmount = Double.valueOf(s.toString());
        } catch (NumberFormatException e) {
            activity.inputAmount = 0.0;
        }
    }
}
