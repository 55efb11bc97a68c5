/*
 * Casts its argument and builds the result from two values derived from that source.
 */
package bitset

class SharedFlowCombiner : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(shared: Any): Any {
        val source = shared as w10.h_2<Any>
        return w10.h_2.i(arrayOf<w10.j<Any>>(i20.f0_2(source), i20.c0_2(source).f(100L))).h(2)
    }

}
