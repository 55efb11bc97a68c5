package log

/**
 * The billing module's log: the logger of the purchases module (purchases.LOGGER), which
 * ModulesLogger sets with the others.
 */
object BillingLogs : LogSettings("PurchasesModule", "com.lorrafen.purchases")
