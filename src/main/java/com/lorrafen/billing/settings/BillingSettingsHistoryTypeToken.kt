/*
 * Declares a Gson TypeToken for a HashSet of TypedPurchase values.
 */
package com.lorrafen.billing.settings

import billing.TypedPurchase
import com.google.gson.reflect.TypeToken

private class BillingSettingsHistoryTypeToken : TypeToken<HashSet<TypedPurchase>>()
