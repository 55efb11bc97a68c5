package melrano

/**
 * The ad preferences that the consent screens share while the consent activity lives; its view
 * model keeps it over configuration changes.
 */
class MelraNoState
