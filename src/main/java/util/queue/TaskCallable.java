/*
 * A Callable under another name that declares nothing beyond call().
 */
package util.queue;

import java.util.concurrent.Callable;

public interface TaskCallable<T> extends Callable<T> {
}
