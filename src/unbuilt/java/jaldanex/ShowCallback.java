/*
 * Task that makes its VisibilityChanger visible; ShowCoroutine hands one to
 * AdController.changeVisibility.
 */
package jaldanex;

import elements.Task;

import app.semantics.VisibilityChanger;

public final class ShowCallback implements Task {
    public final VisibilityChanger element;

    public ShowCallback(VisibilityChanger element) {
        this.element = element;
    }

    @Override
    public final void onRun() {
        this.element.setVisible(true);
    }
}
