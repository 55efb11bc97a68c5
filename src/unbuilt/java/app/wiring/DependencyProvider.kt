/*
 * Exposes an Applovin banner source and a holder, delegating AppDependency members to
 * holder.appDependency.
 */
package app.wiring

import applovin.banner.ApplovinBannerSource
import container.DependencyHolder
import contract.AppDependency

class DependencyProvider(
    val applovinBannerSource: ApplovinBannerSource,
    val holder: DependencyHolder
) : AppDependency by holder.appDependency
