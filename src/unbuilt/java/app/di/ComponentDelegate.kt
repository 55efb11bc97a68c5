/*
 * Holds session and ad components; Logger2 calls go to adComponent.dependencies.
 */
package app.di

import adcore.AdComponent
import logging.Logger2
import session.SessionComponent

class ComponentDelegate(
    val sessionComponent: SessionComponent,
    val adComponent: AdComponent
) : Logger2 by adComponent.dependencies
