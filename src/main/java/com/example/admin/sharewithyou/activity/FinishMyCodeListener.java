/*
 * Click listener that ends the MyCodeActivity passed to its constructor by calling finish() on it
 * on each click.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class FinishMyCodeListener implements View.OnClickListener {

    final MyCodeActivity activity;

    FinishMyCodeListener(MyCodeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
