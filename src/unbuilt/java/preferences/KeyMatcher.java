/*
 * Condition that passes only values equal to the stored key; PrefEntry uses it to narrow change
 * events to one key.
 */
package preferences;

import functions.Condition;

public final class KeyMatcher implements Condition {
    public final String key;

    public KeyMatcher(String str) {
        this.key = str;
    }

    @Override
    public final boolean test(Object value) throws Exception {
        return this.key.equals((String) value);
    }
}
