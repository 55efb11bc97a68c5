package store.metric

/**
 * The types that product metrics hold, in the order that the triggers read by ordinal.
 */
enum class ValueType { TInt, TDouble, TString }
