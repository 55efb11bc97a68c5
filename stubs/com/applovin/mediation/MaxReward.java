// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxReward, which no registry serves: the
// reward of a rewarded ad; a placeholder ad names none, so it is the default reward.
package com.applovin.mediation;

public final class MaxReward {
    public static final String DEFAULT_LABEL = "";
    public static final int DEFAULT_AMOUNT = 0;

    public String getLabel() {
        return DEFAULT_LABEL;
    }

    public int getAmount() {
        return DEFAULT_AMOUNT;
    }
}
