/*
 * Runnable that delivers a stored value to a method on owner, chosen by kind: 0 passes value as a
 * String to b, and any other kind passes it to c. Owner and value are cast only when run.
 */
package app.dispatch;

public final class ErrorCallbackTask implements Runnable {

    public final int kind;

    public final Object owner;

    public final Object value;

    public ErrorCallbackTask(int kind, Object owner, Object value) {
        super();

        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((com.adsurge.adn.u.m.a_2) this.owner).b((String) this.value);
                break;
            }
            default: {
                ((com.adsurge.adn.l.e_2.a_2) this.owner).c((com.adsurge.adn.j.e_2) this.value);
                break;
            }
        }
    }

}
