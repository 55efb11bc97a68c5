/*
 * Zero-argument function returning f50.d.b applied to the Ktor SaveBody plugin name.
 */
package app.tasks2;

import kotlin.jvm.functions.Function0;

public final class LoggerNameProvider implements Function0 {

    @Override
    public final Object invoke() {
        return f50.d.b("io.ktor.client.plugins.SaveBody");
    }

}
