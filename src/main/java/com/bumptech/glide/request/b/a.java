package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

public abstract class a<Z> implements com.bumptech.glide.request.target.Target<Z> {

    private Request a_3;

    @Override
    public void setRequest(Request request) {
        this.a_3 = request;
    }

    @Override
    public Request getRequest() {
        return a_3;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // default implementation ignored
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // default implementation ignored
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // default implementation ignored
    }

    @Override
    public void onStart() {
        // default implementation ignored
    }

    @Override
    public void onStop() {
        // default implementation ignored
    }

    @Override
    public void onDestroy() {
        // default implementation ignored
    }

}
