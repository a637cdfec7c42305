/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.containers;

public class JobStatusInfo {
    /** done_ok, error, cancelled, or in_progress while the printer works on the job. */
    public String printStatus = "";
    public StatusCode errorInfo = new StatusCode();
    public StatusCode alarmInfo = new StatusCode();
}
