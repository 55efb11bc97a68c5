/*
 * An IOException subtype that carries only a message, for codec errors.
 */
package app.codec

import java.io.IOException

class CodecException(message: String) : IOException(message)
