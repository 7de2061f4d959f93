/*
 * Builds a message dialog from its layout; its message and button labels are set after
 * construction. Each button gets a MessageDialogClickListener that reads the callback field only
 * when clicked, so the callback can be set or replaced at any time before the click.
 */
package com.example.admin.sharewithyou.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;

/** A message with a left and a right button, which alone close it; a click dismisses it, then tells the callback. */
public class MessageDialog extends Dialog {
    private final TextView messageView;
    private final TextView leftView;
    private final TextView rightView;
    /**
     * This field is package-private so the listener can read it; when it is null, a click only
     * dismisses the dialog.
     */
    DialogCallback callback;

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_message);
        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);
        messageView = (TextView) findViewById(R.id.tv_message_dialog_message);
        leftView = (TextView) findViewById(R.id.tv_message_dialog_left);
        rightView = (TextView) findViewById(R.id.tv_message_dialog_right);
        leftView.setOnClickListener(new MessageDialogClickListener(this, true));
        rightView.setOnClickListener(new MessageDialogClickListener(this, false));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
