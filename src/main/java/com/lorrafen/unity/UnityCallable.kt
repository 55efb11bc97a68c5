package com.lorrafen.unity

/**
 * Marks a class or method that Unity's scripts call by name, so it keeps its name and signature.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class UnityCallable
