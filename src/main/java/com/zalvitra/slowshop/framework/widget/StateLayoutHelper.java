/*
 * Collects a page's loading, empty, error and content views and forwards each show call to one
 * StateViewHolder, which decides how the chosen view appears. The builder takes views and
 * listeners in any order and wires them up in build(): loading first, then empty, then error. Each
 * setter marks its view clickable. The loading setter starts that view's animation right away, so
 * it is already running before showLoading is called.
 */
package com.zalvitra.slowshop.framework.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalvitra.slowshop.R;

/**
 * Holds one view per page state and forwards each show call to a StateViewHolder. An error shows
 * the error view, whose retry button runs the retry listener.
 */
public class StateLayoutHelper {

    public StateViewHolder stateView;

    public View loadingView;
    public View contentView;
    public View emptyView;
    public View errorView;

    /**
     * The view goes only to the new holder; the contentView field stays unset until setContentView
     * is called.
     */
    public StateLayoutHelper(View contentView) {
        this(new StateViewHolder(contentView));
    }

    public StateLayoutHelper(StateViewHolder state) {
        this.stateView = state;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        // A clickable view consumes touches, so taps on it do not fall through to views behind it;
        // the other setters do the same for their views.
        this.contentView.setClickable(true);
    }

    public void setEmptyView(View emptyView, View.OnClickListener listener) {
        this.emptyView = emptyView;
        this.emptyView.setClickable(true);
        // Only a child with id tv_emptyview gets the listener. If the view lacks that child, the
        // listener is dropped, unlike setErrorView, which then falls back to the whole view.
        View btn = emptyView.findViewById(R.id.tv_emptyview);
        if (btn != null) {
            btn.setOnClickListener(listener);
        }
    }

    /**
     * The button with id tv_emptyview runs the listener; without that button the whole error view
     * does.
     */
    public void setErrorView(View errorView, View.OnClickListener listener) {
        this.errorView = errorView;
        this.errorView.setClickable(true);
        View btn = errorView.findViewById(R.id.tv_emptyview);
        (btn != null ? btn : errorView).setOnClickListener(listener);
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        // Requires an ImageView with id loading_tips_loading whose drawable is an
        // AnimationDrawable; otherwise the cast or the start call throws.
        ImageView iv = (ImageView) loadingView.findViewById(R.id.loading_tips_loading);
        AnimationDrawable anim = (AnimationDrawable) iv.getDrawable();
        // Started here rather than in showLoading, so the animation runs from setup onward whether
        // or not loading is ever shown.
        anim.start();
        this.loadingView.setClickable(true);
    }

    public void showContent() {
        stateView.showView(contentView);
    }

    public void showEmpty() {
        stateView.showView(emptyView);
    }

    public void showLoading() {
        stateView.showView(loadingView);
    }

    public void showError() {
        stateView.showView(errorView);
    }

    public static class StateLayoutBuilder {
        private View contentView;
        private View loadingView;
        private View errorView;
        private View emptyView;

        /**
         * Both listeners may stay null; build passes them on as they are, so the matching button
         * then gets no click handler.
         */
        private View.OnClickListener emptyClickListener;
        private View.OnClickListener retryClickListener;

        public StateLayoutBuilder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public StateLayoutBuilder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public StateLayoutBuilder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public StateLayoutBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public StateLayoutBuilder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public StateLayoutBuilder setRetryClickListener(View.OnClickListener retryClickListener) {
            this.retryClickListener = retryClickListener;
            return this;
        }

        /**
         * Only views that were set are applied. A state left unset keeps a null field, and its
         * show method passes that null to the holder as is, which then shows the content view.
         */
        public StateLayoutHelper build() {
            // The content view goes straight to the holder here, so it is not made clickable the
            // way setContentView would make it.
            StateLayoutHelper state = new StateLayoutHelper(contentView);
            if (loadingView != null) {
                state.setLoadingView(loadingView);
            }
            if (emptyView != null) {
                state.setEmptyView(emptyView, emptyClickListener);
            }
            if (errorView != null) {
                state.setErrorView(errorView, retryClickListener);
            }
            return state;
        }
    }
}
