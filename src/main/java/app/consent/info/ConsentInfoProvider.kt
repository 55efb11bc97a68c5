/*
 * A read-only map from each partner's name to its stored consent flag.
 */
package app.consent.info

/**
 * The stored GDPR consent of each ads partner, by the partner's name.
 */
interface ConsentInfoProvider {
    val partnersConsent: Map<String, Boolean>
}
