// Stand-in for the KS ad SDK's AdScene: the slot (posId) of a request.
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
