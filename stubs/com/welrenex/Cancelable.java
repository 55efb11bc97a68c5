// Part of the stand-in for the WelreNex ads SDK, which no registry serves: what can be cancelled.
package com.welrenex;

public interface Cancelable {
    void cancel();
}
