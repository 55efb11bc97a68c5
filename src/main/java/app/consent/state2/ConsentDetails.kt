package app.consent.state2

import bitset.BitSetImpl

/**
 * The stored GDPR decision: the purpose and vendor bits (null before the first decision) and the
 * consent of the other ad partners by name.
 */
data class ConsentDetails(
    val purposes: BitSetImpl?,
    val legIntPurposes: BitSetImpl?,
    val vendors: BitSetImpl?,
    val legIntVendors: BitSetImpl?,
    val partnersConsent: Map<String, Boolean>,
)
