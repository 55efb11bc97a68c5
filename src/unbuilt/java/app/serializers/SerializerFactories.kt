/*
 * Top-level helpers for building serializers. They create typed array and list serializers from an
 * element serializer, and produce a nullable form of any serializer.
 */
package app.serializers

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

import serialization.ElementListSerializer
import serialization.NullableWrapperSerializer
import serialization.TypedArraySerializer

public fun <T : Any> createKClassSerializer(kClass: KClass<T>, elementSerializer: KSerializer<T>): TypedArraySerializer<T> {
    return TypedArraySerializer(kClass, elementSerializer)
}

public fun <T> createListSerializer(elementSerializer: KSerializer<T>): ElementListSerializer<T> {
    return ElementListSerializer(elementSerializer)
}

/** Returns this serializer when its descriptor is already nullable, otherwise wraps it. */
@Suppress("UNCHECKED_CAST")
public fun <T> KSerializer<T>.makeNullable(): KSerializer<T?> {
    // Generics are erased, so the cast only changes the static type. A nullable descriptor means
    // the serializer already handles null itself.
    return when (descriptor.isNullable) {
        true -> this as KSerializer<T?>
        else -> NullableWrapperSerializer(this)
    }
}
