/*
 * Holds the C2D_MESSAGE permission name as a nested string constant.
 */
package com.welvanix.pixelcoloring;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.welvanix.pixelcoloring.permission.C2D_MESSAGE";
    }
}
