/*
 * Exposes the groups as a nullable map, so an implementation may report none at all.
 */
package experiments

/**
 * The A/B groups of the user, by test name, that config requests send.
 */
interface ExperimentGroups {
    val groups: Map<String, String>?
}
