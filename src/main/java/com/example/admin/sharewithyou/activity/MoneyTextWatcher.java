/*
 * Watches the money field (type "1") or the number field of ModifyMoneySetting and stores the
 * parsed value. Money also updates amount and the label. After either edit, it compares both
 * fields' current text with the saved moneyText and numText. It then sets pendingMoney and
 * pendingNum to the current texts, or to null when nothing differs.
 */
package com.example.admin.sharewithyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class MoneyTextWatcher implements TextWatcher {
    final ModifyMoneySetting setting;
    final String type;

    MoneyTextWatcher(ModifyMoneySetting setting, String type) {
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
        if ("1".equals(type)) {
            try {
                setting.money = Double.valueOf(text);
            } catch (NumberFormatException e) {
                setting.money = 0.0;
            }
            // Amount mirrors money so the label and any later reader see the same value.
            setting.amount = setting.money;
            setting.moneyTextView.setText("￥" + String.format(Locale.US, "%.2f", setting.amount));
        } else {
            try {
                setting.num = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                setting.num = 0;
            }
        }

        // Both fields are read, not just the edited one, so the pending pair always covers money
        // and number together.
        String currentMoney = setting.moneyEditText.getText().toString();
        String currentNum = setting.numEditText.getText().toString();
        // Example: with saved "10" and "5", typing "12" makes pending "12" and "5". Changing it
        // back to "10" sets both to null.
        if (currentMoney.equals(setting.moneyText) && currentNum.equals(setting.numText)) {
            setting.pendingMoney = null;
            setting.pendingNum = null;
        } else {
            setting.pendingMoney = currentMoney;
            setting.pendingNum = currentNum;
        }
    }
}
