/*
 * Writes one fine-level log line for a bid load, with the loader's tag, bid type and ad unit, the
 * network, the initial price and the pound prices.
 */
package app.belrinex

import com.lorrafen.ads.Ad
import app.dalvavel.BidParams
import app.dalvavel.BidProvider
import app.dalvavel.ErrorInfo

internal class AdapterLoadLogger<AdT : Ad, ParamsT : BidParams>(
    private val bidAdapterLoader: BidAdapterLoader<AdT, ParamsT>,
    private val bidAdapter: BidProvider<ParamsT, AdT>,
    private val price: Double,
    private val priceList: List<ErrorInfo>
) {
    /**
     * The bid type name appears three times, labelling the pound bracket, the load and the initial
     * price field.
     */
    fun log() {
        bidAdapterLoader.logger.logFine {
            "${bidAdapterLoader.tag} [${bidAdapterLoader.bidType.name}Pound]" +
                "[${bidAdapterLoader.adUnit}] ${bidAdapter.adNetwork} load" +
                " ${bidAdapterLoader.bidType.name}. initial${bidAdapterLoader.bidType.name}" +
                "Price=${price}" +
                ", poundPrices=${priceList}"
        }
    }
}
