/*
 * One Function1 that does one of two jobs, chosen by the constructor used. Kind 0 passes its
 * argument as an OnBackPressedCallback to the activity's back-press handler and returns that
 * handler's result. Kind 1 treats its argument as a Throwable and reports FAILED to the worker's
 * listener when the argument is non-null. Kind 1 always returns Unit.
 */
package app.consent.ui;

import androidx.activity.OnBackPressedCallback;

import com.lorrafen.consent2.ui.consent.ConsentActivity;

import functions.Function1;
import task.Task;
import unit.Unit;
import worker.Worker;
import workerstate.WorkerState;

public final class ConsentCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ConsentCallback(ConsentActivity consentActivity) {
        this.kind = 0;
        this.target = consentActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ConsentActivity.onBackPressedHandler((ConsentActivity) this.target, (OnBackPressedCallback) obj);
            default: {
                Worker worker = (Worker) this.target;
                // A null argument reports nothing.
                if ((Throwable) obj != null) {
                    worker.listener.onEvent(WorkerState.FAILED);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ConsentCallback(Worker worker, Task task) {
        this.kind = 1;
        this.target = worker;
    }
}
