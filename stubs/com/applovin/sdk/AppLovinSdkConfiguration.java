// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinSdkConfiguration, which no registry
// serves: what an initialised SDK hands its listener; the app reads none of it.
package com.applovin.sdk;

/**
 * Empty in this stub, while the SDK's configuration carries details such as the user's country
 * code.
 */
public final class AppLovinSdkConfiguration {
}
