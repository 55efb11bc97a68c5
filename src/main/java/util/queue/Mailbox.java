/*
 * A marker subtype of SimpleQueue that declares no methods of its own.
 */
package util.queue;

public interface Mailbox<T> extends SimpleQueue<T> {

}
