/*
 * Supplies a fixed message for an unsupported lifecycle state; a state named X gives "Unsupported
 * LifecycleState - X".
 */
package app.util3;

import function.ValueSupplier;

import io.bidmachine.protobuf.sdk.LifecycleMetric;

public final class LifecycleStateSupplier implements ValueSupplier {

    public final LifecycleMetric.LifecycleState state;

    public LifecycleStateSupplier(LifecycleMetric.LifecycleState state) {
        this.state = state;
    }

    @Override
    public Object get() {
        return "Unsupported LifecycleState - " + this.state.name();
    }
}
