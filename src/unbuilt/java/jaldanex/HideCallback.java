/*
 * Task that makes its VisibilityChanger invisible; HideCoroutine hands one to
 * AdController.changeVisibility.
 */
package jaldanex;

import elements.Task;

import app.semantics.VisibilityChanger;

public final class HideCallback implements Task {
    public final VisibilityChanger element;

    public HideCallback(VisibilityChanger element) {
        this.element = element;
    }

    @Override
    public final void onRun() {
        this.element.setVisible(false);
    }
}
