/*
 * Watches either the money field or the count field of GiveMoneySetting, chosen by type. After
 * each edit it stores the parsed value on the setting and refreshes the balance label. It then
 * enables the submit button only while both values are positive, so one watcher class serves both
 * fields.
 */
package com.example.admin.sharewithyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.admin.sharewithyou.R;

import java.util.Locale;

class AmountWatcher implements TextWatcher {
    final GiveMoneySetting setting;
    final String type;

    AmountWatcher(GiveMoneySetting setting, String type) {
        this.setting = setting;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        try {
            // Type "1" marks the money field and any other type the count field. Text that does
            // not parse sets only that field's value to 0.
            if ("1".equals(type)) {
                setting.money = Double.valueOf(text);
            } else {
                setting.count = Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            if ("1".equals(type)) {
                setting.money = 0.0;
            } else {
                setting.count = 0;
            }
        }
        // Locale.US keeps "." as the decimal mark, so 3.456 shows as "￥3.46" on any device.
        setting.balanceView.setText("￥" + String.format(Locale.US, "%.2f", setting.money));
        // Both values must be above zero. For example, money 5.0 with count 0 leaves the button
        // unclickable, with the greyed background.
        if (setting.money > 0 && setting.count > 0) {
            setting.submitButton.setClickable(true);
            setting.submitButton.setBackgroundResource(R.drawable.login_click);
        } else {
            setting.submitButton.setClickable(false);
            setting.submitButton.setBackgroundResource(R.drawable.share_distance);
        }
    }
}
