package app.callbacks

class MappedStateSource(val source: Any) :
    a20.f<Any, Any>, q00.b_2<Any> {

    /**
     * Only valid when the source is a StateSelector and the value is Unit; any other pairing fails
     * the cast.
     */
    override fun apply(value: Any): Any {
        val selector = source as StateSelector
        return selector.invoke(value as Unit)
    }

    // Here the source holds the id of the missing bid token.
    override fun get(): Any = "BidToken is null by bidTokenId - " + (source as String)
}
