/*
 * Defers building a log message until the logger calls get.
 */
package messages;

/**
 * Supplies a log message when the message is logged.
 */
public interface MessageSupplier {
    Object get();
}
