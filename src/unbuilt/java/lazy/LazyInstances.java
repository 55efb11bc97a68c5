/*
 * Builds the single, computation and IO scheduler constants by handing Callable factories to
 * ErrorHandlerPlugins.callScheduler. Each factory returns the instance field of its own nested
 * holder class. Java initializes a holder class, and so constructs its scheduler, only when that
 * field is first read. Static initializers run in textual order, so the three constants are set
 * before the static block touches TrampolineScheduler and passes the new-thread factory.
 */
package lazy;

import java.util.concurrent.Callable;

import app.rx.ErrorHandlerPlugins;
import reactive.Scheduler;
import schedulers.ComputationScheduler;
import schedulers.IoScheduler;
import schedulers.NewThreadScheduler;
import schedulers.SingleScheduler;
import schedulers.TrampolineScheduler;

public final class LazyInstances {
    public static final Scheduler SINGLE = ErrorHandlerPlugins.callScheduler(new FirstFactory());
    public static final Scheduler COMPUTATION = ErrorHandlerPlugins.callScheduler(new SecondFactory());
    public static final Scheduler IO = ErrorHandlerPlugins.callScheduler(new ThirdFactory());

    /**
     * Returns the same SingleScheduler on every call, because FirstHolder.instance is final and is
     * set once when the class is initialized.
     */
    public static final class FirstFactory implements Callable {
        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            return FirstHolder.instance;
        }
    }

    public static final class SecondFactory implements Callable {
        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            return SecondHolder.instance;
        }
    }

    public static final class ThirdFactory implements Callable {
        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            return ThirdHolder.instance;
        }
    }

    static {
        // The value is unused; reading it initializes TrampolineScheduler
        int trampoline = TrampolineScheduler.marker;
        FourthFactory fourthFactory = new FourthFactory();
        ErrorHandlerPlugins.callScheduler(fourthFactory);
    }

    /**
     * Holds the SingleScheduler that is created lazily. The class is first initialized when
     * FirstFactory.call reads instance.
     */
    public static final class FirstHolder {
        public static final SingleScheduler instance = new SingleScheduler();
    }

    public static final class FourthHolder {
        public static final NewThreadScheduler instance = new NewThreadScheduler();
    }

    public static final class FourthFactory implements Callable {
        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            return FourthHolder.instance;
        }
    }

    public static final class ThirdHolder {
        public static final IoScheduler instance = new IoScheduler();
    }

    public static final class SecondHolder {
        public static final ComputationScheduler instance = new ComputationScheduler();
    }
}
