/*
 * Picks elements at random in proportion to positive integer weights, and both methods are
 * synchronized on the instance.
 */
package campaign

import java.util.TreeMap
import java.util.logging.Level

import kotlin.random.Random

import lanvitec.LanviTecModule

internal class WeightedRandomMap<E>(private val random: Random) {

    // keys are cumulative weights, so a random value in [0, total) picks an element by its weight
    private val weights = TreeMap<Int, E>()
    private var totalWeight: Int = 0

    @Synchronized
    fun add(weight: Int?, value: E) {
        // Null, zero or negative weights are skipped, so those elements can never be picked.
        if ((weight == null) || (weight <= 0)) return

        totalWeight += weight
        weights[totalWeight] = value
    }

    @Synchronized
    fun pickRandom(): E? {
        if (totalWeight == 0) return null
        val randomValue = random.nextInt(totalWeight)
        LanviTecModule.log(Level.FINE) { "next random value: $randomValue" }
        // Weights 2 and 3 give keys 2 and 5, so values 0–1 pick the first element and 2–4 pick the
        // second.
        return weights.higherEntry(randomValue)?.value
    }

    override fun toString(): String = "total: $totalWeight, weights: ${weights.keys}"
}
