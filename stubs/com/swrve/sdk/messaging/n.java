// Stand-in for the Swrve engagement SDK's message orientations (not rebuilt here).
package com.swrve.sdk.messaging;

public enum n {
    Landscape
}
