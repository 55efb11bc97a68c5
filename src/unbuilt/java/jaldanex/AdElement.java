/*
 * Contract for an ad element that mounts into two view containers, takes an action listener, and
 * is driven through playback and visibility calls.
 */
package jaldanex;

import android.view.ViewGroup;

import elements.Placement;

public interface AdElement {
    void attachViews(ViewGroup viewContainer, ViewGroup viewGroup);

    void bind(ActionListener actionListener);

    void destroy();

    void dismiss();

    void pause();

    void play();

    void resume();

    void setMuted(boolean z);

    void setVisible(boolean z);

    Placement getPlacement();

    boolean isShown();
}
