/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.containers;

/** An error or alarm: 0 and an empty description mean none. */
public class StatusCode {
    public int value;
    public String description = "";
}
