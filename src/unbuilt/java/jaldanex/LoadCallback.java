/*
 * Task that creates the session's AdView and starts its load. If the session already has a view,
 * the run returns at once, so a later run after creation does nothing. Otherwise it builds the
 * view from the session context, the transition params and the session's dispatcher. It then
 * attaches a new LoadListener and calls load on the view's loader.
 */
package jaldanex;

import android.content.Context;

import elements.Task;

import events.EventDispatcher;

import io.bidmachine.g2;

import model.TransitionParams;

import view.AdView;

public final class LoadCallback implements Task {
    public final AdSession2 session;
    public final TransitionParams container;

    public LoadCallback(AdSession2 adSession, TransitionParams transitionParams) {
        this.session = adSession;
        this.container = transitionParams;
    }

    @Override
    public final void onRun() {
        AdSession2 adSession = this.session;
        if (adSession.adView != null) {
            return;
        }
        Context context = adSession.context;
        EventDispatcher dispatcher = adSession.eventDispatcher;
        TransitionParams transitionParams = this.container;
        (adSession.adView = new AdView(context, transitionParams, dispatcher)).setListener(adSession.new LoadListener());
        AdView adView = adSession.adView;
        g2.e(adView.logger, "load", false);
        adView.loader.load();
    }
}
