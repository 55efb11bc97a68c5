/*
 * Keeps a count raised under the instance lock, plus a listener reference.
 */
package com.unity3d.scar.adapter.common;

public final class AdLoadCounter {
    public int count = 0;
    public lt.d.a_2 listener;

    public final synchronized void increment() {
        this.count++;
    }
}
