/*
 * A no-argument callback that unregisters the held receiver from the host's context and returns
 * Unit; Android throws if that receiver is not registered there.
 */
package app.receivers;

import functions.Function0;

import runtime.Unit;

public final class UnregisterReceiverAction implements Function0 {

    public final ReceiverHost host;
    public final ActionReceiver receiver;

    public UnregisterReceiverAction(ReceiverHost receiverHost, ActionReceiver actionReceiver) {
        this.host = receiverHost;
        this.receiver = actionReceiver;
    }

    @Override
    public final Object invoke() {
        ActionReceiver actionReceiver = this.receiver;
        this.host.context.unregisterReceiver(actionReceiver);
        return Unit.INSTANCE;
    }
}
