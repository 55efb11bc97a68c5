/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.unity3d.ads.core.domain.attribution;

public final class AttributionHolder {
}
