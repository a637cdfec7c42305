/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.common.card.containers.GraphicsInfo;
import com.zebra.sdk.common.card.containers.JobStatusInfo;
import com.zebra.sdk.common.card.containers.MagTrackData;
import com.zebra.sdk.common.card.containers.PrinterInfo;
import com.zebra.sdk.common.card.containers.PrinterStatusInfo;
import com.zebra.sdk.common.card.containers.StatusCode;
import com.zebra.sdk.common.card.enumerations.DataSource;
import com.zebra.sdk.common.card.exceptions.ZebraCardException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.settings.SettingsException;

import java.util.ArrayList;
import java.util.Base64;
import java.util.EnumSet;
import java.util.List;

/**
 * Sends each call to the printer as one tab-separated request line. The printer answers "OK" and
 * the answer's fields, or "ERR" and the reason, which becomes a SettingsException for settings and
 * a ZebraCardException for cards and jobs.
 */
public class ZebraCardPrinter {

    private Connection connection;

    ZebraCardPrinter(Connection connection) {
        this.connection = connection;
    }

    private String[] ask(String... request) throws ConnectionException {
        if (connection == null) throw new ConnectionException("The printer was destroyed");
        return connection.request(String.join("\t", request)).split("\t", -1);
    }

    private String[] card(String... request) throws ConnectionException, ZebraCardException {
        String[] answer = ask(request);
        if (!answer[0].equals("OK")) throw new ZebraCardException(answer[1]);
        return answer;
    }

    private String[] setting(String... request) throws ConnectionException, SettingsException {
        String[] answer = ask(request);
        if (!answer[0].equals("OK")) throw new SettingsException(answer[1]);
        return answer;
    }

    public String getSettingValue(String setting) throws SettingsException, ConnectionException, ZebraIllegalArgumentException {
        return setting("GET", setting)[1];
    }

    public void setJobSetting(String setting, String value) throws SettingsException, ConnectionException {
        setting("SET", setting, value);
    }

    public boolean hasMagneticEncoder() throws ConnectionException, ZebraCardException {
        return card("HAS", "magnetic_encoder")[1].equals("yes");
    }

    public boolean hasSmartCardEncoder() throws ConnectionException, ZebraCardException {
        return card("HAS", "smart_card_encoder")[1].equals("yes");
    }

    public PrinterInfo getPrinterInformation() throws ConnectionException, ZebraCardException {
        String[] answer = card("INFO");
        PrinterInfo info = new PrinterInfo();
        info.vendor = answer[1];
        info.model = answer[2];
        info.serialNumber = answer[3];
        info.firmwareVersion = answer[4];
        return info;
    }

    public PrinterStatusInfo getPrinterStatus() throws ConnectionException, ZebraCardException {
        String[] answer = card("STATUS");
        PrinterStatusInfo status = new PrinterStatusInfo();
        status.errorInfo = code(answer, 1);
        status.alarmInfo = code(answer, 3);
        return status;
    }

    public JobStatusInfo getJobStatus(int jobId) throws ConnectionException, ZebraCardException {
        String[] answer = card("JOB_STATUS", String.valueOf(jobId));
        JobStatusInfo status = new JobStatusInfo();
        status.printStatus = answer[1];
        status.errorInfo = code(answer, 2);
        status.alarmInfo = code(answer, 4);
        return status;
    }

    private static StatusCode code(String[] answer, int at) {
        StatusCode code = new StatusCode();
        code.value = Integer.parseInt(answer[at]);
        code.description = answer[at + 1];
        return code;
    }

    /** Takes a card as the job settings say and leaves it at the destination they name. */
    public void positionCard() throws ConnectionException, ZebraCardException {
        card("POSITION");
    }

    /** Sends the card in the printer to the output tray. */
    public void ejectCard() throws ConnectionException, ZebraCardException {
        card("EJECT");
    }

    public int print(int quantity, List<GraphicsInfo> graphics) throws ConnectionException, ZebraCardException {
        return job(quantity, graphics, "", "", "");
    }

    public int magEncode(int quantity, String track1, String track2, String track3) throws ConnectionException, ZebraCardException {
        return job(quantity, new ArrayList<GraphicsInfo>(), track1, track2, track3);
    }

    public int printAndMagEncode(int quantity, List<GraphicsInfo> graphics, String track1, String track2, String track3) throws ConnectionException, ZebraCardException {
        return job(quantity, graphics, track1, track2, track3);
    }

    /** Each layer travels as side,panel,fill,image in Base64 (empty for a fill alone). */
    private int job(int quantity, List<GraphicsInfo> graphics, String track1, String track2, String track3) throws ConnectionException, ZebraCardException {
        List<String> request = new ArrayList<String>();
        request.add("JOB");
        request.add(String.valueOf(quantity));
        for (String track : new String[] {track1, track2, track3}) {
            request.add(track == null ? "" : track);
        }
        for (GraphicsInfo layer : graphics) {
            String image = layer.graphicData == null ? "" : Base64.getEncoder().encodeToString(layer.graphicData.getImageData());
            request.add(layer.side + "," + layer.printType + "," + layer.fillColor + "," + image);
        }
        return Integer.parseInt(card(request.toArray(new String[0]))[1]);
    }

    public int smartCardEncode(int quantity) throws ConnectionException, ZebraCardException {
        return Integer.parseInt(card("SMART", String.valueOf(quantity))[1]);
    }

    /** Reads the card in the printer, or one taken as the job settings say; only the tracks asked for are set. */
    public MagTrackData readMagData(EnumSet<DataSource> tracks, boolean verify) throws ConnectionException, ZebraCardException {
        String[] answer = card("READ");
        MagTrackData data = new MagTrackData();
        data.track1Data = tracks.contains(DataSource.Track1) ? answer[1] : null;
        data.track2Data = tracks.contains(DataSource.Track2) ? answer[2] : null;
        data.track3Data = tracks.contains(DataSource.Track3) ? answer[3] : null;
        return data;
    }

    /** Cancels the job if it hasn't ended; 0 cancels every job that hasn't. */
    public void cancel(int jobId) throws ConnectionException, ZebraCardException {
        card("CANCEL", String.valueOf(jobId));
    }

    /** Clears the printer's error. */
    public void resume() throws ConnectionException, ZebraCardException {
        card("RESUME");
    }

    /** Releases the connection; the caller closes it. */
    public void destroy() throws ZebraCardException {
        connection = null;
    }
}
