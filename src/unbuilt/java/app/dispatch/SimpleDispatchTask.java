/*
 * Runnable that performs one no-argument action on target: kind 0 calls b on it, and any other
 * kind passes it to the static c2_2.D. Target is cast only inside run.
 */
package app.dispatch;

import com.applovin.impl.c2_2;

public final class SimpleDispatchTask implements Runnable {

    public final int kind;

    public final Object target;

    public SimpleDispatchTask(Object target, int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((com.adsurge.adn.u.b_2.a_2) target).b();
                break;
            }
            default: {
                c2_2.D((c2_2) target);
                break;
            }
        }
    }

}
