/*
 * Holds a timeout in milliseconds; TimeoutRegister handles zero or negative values separately.
 */
package selects

class Timeout(val timeoutMillis: Long)
