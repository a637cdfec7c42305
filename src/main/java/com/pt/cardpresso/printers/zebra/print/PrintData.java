/*
 * Holds the layers and magnetic track strings of one card document. Layers keep the order in which
 * they were added. Each track starts as an empty string, not null, so the has-checks can call
 * isEmpty at once. hasTrackData is true as soon as any one track is non-empty, and the quantity is
 * always one card.
 */
package com.pt.cardpresso.printers.zebra.print;

import com.zebra.sdk.common.card.containers.GraphicsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One document queued by PrinterModel between startDoc and processData: its graphic layers and
 * the data of its three magnetic tracks. An empty track is not encoded.
 */
public class PrintData {

    private final List<GraphicsInfo> graphicsData = new ArrayList<GraphicsInfo>();
    private String track1Data = "";
    private String track2Data = "";
    private String track3Data = "";
    private final int quantity = 1;

    public void addGraphicsInfo(GraphicsInfo graphicsInfo) {
        graphicsData.add(graphicsInfo);
    }

    public List<GraphicsInfo> getGraphicsData() {
        // Returns the live list, so a caller that changes it changes this document.
        return graphicsData;
    }

    public boolean hasGraphicsData() {
        return !graphicsData.isEmpty();
    }

    public void setTrack1Data(String track1Data) {
        // A null passed to any track setter makes hasTrackData throw a NullPointerException.
        this.track1Data = track1Data;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public void setTrack3Data(String track3Data) {
        this.track3Data = track3Data;
    }

    public String getTrack1Data() {
        return track1Data;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    /**
     * Only the tracks are emptied; the graphics layers stay.
     */
    public void clearTrackData() {
        track1Data = "";
        track2Data = "";
        track3Data = "";
    }

    public boolean hasTrackData() {
        return !(track1Data.isEmpty() && track2Data.isEmpty() && track3Data.isEmpty());
    }

    public int getQuantity() {
        return quantity;
    }
}
