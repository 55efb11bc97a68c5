/*
 * A Function0 chosen by kind. Kind 0 sends Unit on the close signal of the model's host and
 * returns it. Any other kind looks up the application name through the DeviceInfo's context.
 */
package app.consent.ui;

import appinfo.AppInfo;
import device.DeviceInfo;
import functions.Function0;
import signal.Signal;
import unit.Unit;

public final class StateAction implements Function0 {
    public final int kind;
    public final Object target;

    public StateAction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Signal closeSignal = ((ConsentModel) this.target).host.closeSignal;
                Unit unit = Unit.INSTANCE;
                closeSignal.send(unit);
                return unit;
            }
            default: {
                String name = AppInfo.getName(((DeviceInfo) this.target).context);
                // A null name falls back to "unknown", so this path never returns null.
                return name == null ? "unknown" : name;
            }
        }
    }
}
