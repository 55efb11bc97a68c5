/*
 * Reads the messages logged under the tag Unity and rewrites each UnitySendMessage(a, b, c) as a b
 * c; a message of any other form is kept as logged.
 */
package testing;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What reached Unity through the stand-in UnityPlayer, as "object method message". */
public final class UnityMessages {
    private UnityMessages() {}

    public static List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg.replaceAll("^UnitySendMessage\\((.*), (.*), (.*)\\)$", "$1 $2 $3"));
        }
        return sent;
    }
}
