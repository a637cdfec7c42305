/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.containers;

public class MagTrackData {
    public String track1Data;
    public String track2Data;
    public String track3Data;
}
