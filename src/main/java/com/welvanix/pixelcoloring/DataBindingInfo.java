/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.welvanix.pixelcoloring;

public class DataBindingInfo {
}
