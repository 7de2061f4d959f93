package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.a_2;

public abstract class a<Z> implements k<Z> {

    private a_2 a_3;

    @Override
    public void a(a_2 request) {
        this.a_3 = request;
    }

    @Override
    public a_2 c() {
        return a_3;
    }

    @Override
    public void b(Drawable placeholder) {
        // default implementation ignored
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        // default implementation ignored
    }

    @Override
    public void c(Drawable placeholder) {
        // default implementation ignored
    }

    @Override
    public void d() {
        // default implementation ignored
    }

    @Override
    public void e() {
        // default implementation ignored
    }

    @Override
    public void f() {
        // default implementation ignored
    }

}
