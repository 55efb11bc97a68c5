/*
 * ConfigStore fixed to String as its type parameter, adding no behaviour.
 */
package app.settings2;

public final class StringConfigStore extends ConfigStore<String> {
}
