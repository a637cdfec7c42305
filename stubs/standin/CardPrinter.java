/*
 * Stand-in for a ZC-series card printer, a device that can't be had here. It keeps the state of
 * one printer, answers the SDK stand-in of stubs/com/zebra/sdk over a loopback TCP port, one
 * tab-separated request line and one answer line at a time ("OK" and the answer's fields, or "ERR"
 * and the reason; images in Base64), and prints a line for each thing it does. Start it with
 *   java -cp target/classes standin.CardPrinter [settings file, default stubs/printer.properties]
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CardPrinter {

    private final Properties settings;
    private final ServerSocket server;
    public final int port;
    public final File outputFolder;
    private final long cardMillis;
    private final ExecutorService jobRunner = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "jobs");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> jobSettings = new HashMap<String, String>();
    /** Each job's status, error code and error description. */
    private final Map<Integer, String[]> jobs = new HashMap<Integer, String[]>();
    private int lastJob;
    private String smartCardStation = "";
    private int errorCode;
    private String errorDescription = "";

    /** Blank cards in the input hopper, cards in the output tray and in the reject bin. */
    public int hopper, tray, rejected;
    /** The number of the card in the printer, 0 when there is none, and where it sits. */
    public int card;
    public String place = "";
    private int cardsFed;
    private String[] tracks;

    public CardPrinter(Properties settings) throws IOException {
        this.settings = settings;
        server = new ServerSocket(Integer.parseInt(settings.getProperty("port", "9100")), 50, InetAddress.getLoopbackAddress());
        port = server.getLocalPort();
        outputFolder = new File(settings.getProperty("output_folder"));
        outputFolder.mkdirs();
        cardMillis = Long.parseLong(settings.getProperty("card_millis"));
        hopper = Integer.parseInt(settings.getProperty("hopper"));
        jobSettings.put("card.source", "AutoDetect");
        jobSettings.put("card.destination", "Eject");
        jobSettings.put("mag.coercivity", "High");
    }

    public static Properties load(String file) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            settings.load(in);
        }
        return settings;
    }

    public static void main(String[] args) throws IOException {
        new CardPrinter(load(args.length > 0 ? args[0] : "stubs/printer.properties")).run();
    }

    /** Serves each connection on a thread of its own until the server socket is closed. */
    public void run() {
        say(settings.getProperty("model") + " listening on 127.0.0.1:" + port + ", " + hopper + " cards in the hopper");
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread thread = new Thread(() -> talk(socket));
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                say("stopped: " + e.getMessage());
            }
        }
    }

    private void talk(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                out.println(answer(line.split("\t", -1)));
            }
        } catch (IOException e) {
            say("connection dropped: " + e.getMessage());
        }
    }

    synchronized String answer(String[] request) {
        try {
            switch (request[0]) {
                case "INFO":
                    return ok(settings.getProperty("vendor"), settings.getProperty("model"), settings.getProperty("serial_number"), settings.getProperty("firmware_version"));
                case "GET":
                    if (!settings.containsKey(request[1])) throw new IllegalArgumentException("Unknown setting " + request[1]);
                    return ok(settings.getProperty(request[1]));
                case "SET":
                    setJobSetting(request[1], request[2]);
                    return ok();
                case "HAS":
                    return ok(settings.getProperty(request[1]));
                case "POSITION":
                    takeCard();
                    toDestination();
                    return ok();
                case "EJECT":
                    if (card == 0) throw new IllegalArgumentException("There is no card in the printer to eject");
                    eject();
                    return ok();
                case "JOB":
                case "SMART":
                    return ok(String.valueOf(queue(request)));
                case "READ":
                    takeCard();
                    need("magnetic_encoder", 3, "No magnetic encoder is fitted");
                    String[] read = tracks;
                    say("card " + card + " read: " + String.join(" | ", read));
                    toDestination();
                    return ok(read);
                case "JOB_STATUS":
                    String[] job = jobs.get(Integer.parseInt(request[1]));
                    if (job == null) throw new IllegalArgumentException("Unknown job " + request[1]);
                    return ok(job[0], job[1], job[2], "0", "");
                case "STATUS":
                    // As for jobs, the printer's alarm is always 0 with no description here,
                    // whereas a real printer reports its alarms in these fields.
                    return ok(String.valueOf(errorCode), errorDescription, "0", "");
                case "CANCEL":
                    cancel(Integer.parseInt(request[1]));
                    return ok();
                case "RESUME":
                    say(errorCode == 0 ? "resumed" : "resumed: error " + errorCode + " cleared");
                    errorCode = 0;
                    errorDescription = "";
                    return ok();
                default:
                    throw new IllegalArgumentException("Unknown request " + request[0]);
            }
        } catch (RuntimeException e) {
            return "ERR\t" + e.getMessage();
        }
    }

    private static String ok(String... fields) {
        StringBuilder answer = new StringBuilder("OK");
        for (String field : fields) answer.append('\t').append(field);
        return answer.toString();
    }

    private void say(String line) {
        System.out.println("[printer " + settings.getProperty("serial_number") + "] " + line);
    }

    private void setJobSetting(String name, String value) {
        if (value.isEmpty()) throw new IllegalArgumentException("Job setting " + name + " needs a value");
        jobSettings.put(name, value);
        if (name.equals("smart_card.contact")) smartCardStation = value.equals("yes") ? "contact" : "";
        if (name.equals("smart_card.contactless")) smartCardStation = "contactless (" + value + ")";
    }

    /** Sets the printer's error, which it reports until resume, and gives the exception to throw. */
    private IllegalStateException fail(int code, String description) {
        errorCode = code;
        errorDescription = description;
        say("error " + code + ": " + description);
        return new IllegalStateException(description);
    }

    private void need(String device, int code, String description) {
        if (!"yes".equals(settings.getProperty(device))) throw fail(code, description);
    }

    /** Internal takes the card already in the printer; any other source feeds one unless one is held. */
    private void takeCard() {
        if ("Internal".equals(jobSettings.get("card.source"))) {
            if (card == 0) throw fail(2, "There is no card in the printer");
        } else if (card == 0) {
            if (hopper == 0) throw fail(1, "Out of cards: the input hopper is empty");
            hopper--;
            card = ++cardsFed;
            tracks = new String[] {"", "", ""};
            place = "transfer area";
            say("card " + card + " fed from the hopper, " + hopper + " left");
        }
    }

    private void toDestination() {
        String destination = jobSettings.get("card.destination");
        if (destination.equals("Eject")) {
            eject();
        } else if (destination.equals("Reject")) {
            rejected++;
            leave("rejected to the reject bin");
        } else {
            say("card " + card + " held in the " + place);
        }
    }

    private void eject() {
        tray++;
        leave("ejected to the output tray");
    }

    private void leave(String where) {
        say("card " + card + " " + where);
        card = 0;
        tracks = null;
        place = "";
    }

    private int queue(final String[] request) {
        final int id = ++lastJob;
        jobs.put(id, new String[] {"in_progress", "0", ""});
        boolean prints = prints(request), encodes = encodes(request);
        String kind = request[0].equals("SMART") ? "smart card" : prints && encodes ? "print and encode" : prints ? "print" : "encode";
        say("job " + id + " queued: " + kind + ", quantity " + request[1]);
        jobRunner.execute(() -> runJob(id, Integer.parseInt(request[1]), request));
        return id;
    }

    private void runJob(int id, int quantity, String[] request) {
        for (int i = 0; i < quantity; i++) {
            try {
                Thread.sleep(cardMillis);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                String[] job = jobs.get(id);
                if (!job[0].equals("in_progress")) return;
                try {
                    takeCard();
                    if (request[0].equals("SMART")) {
                        moveToSmartCardStation();
                    } else {
                        print(request);
                        encode(request);
                    }
                    toDestination();
                } catch (IllegalStateException e) {
                    job[0] = "error";
                    job[1] = String.valueOf(errorCode);
                    job[2] = errorDescription;
                    say("job " + id + " error");
                    return;
                }
            }
        }
        synchronized (this) {
            String[] job = jobs.get(id);
            if (job[0].equals("in_progress")) {
                job[0] = "done_ok";
                say("job " + id + " done_ok");
            }
        }
    }

    private void cancel(int id) {
        for (Map.Entry<Integer, String[]> job : jobs.entrySet()) {
            if ((id == 0 || job.getKey() == id) && job.getValue()[0].equals("in_progress")) {
                job.getValue()[0] = "cancelled";
                say("job " + job.getKey() + " cancelled");
            }
        }
    }

    /** A JOB request is JOB, quantity, the three tracks (empty for none), then the layers. */
    private static boolean prints(String[] request) {
        return request[0].equals("JOB") && request.length > 5;
    }

    private static boolean encodes(String[] request) {
        return request[0].equals("JOB") && !(request[2] + request[3] + request[4]).isEmpty();
    }

    /** Layers come as side,panel,fill,image in Base64; a layer with no image is a fill alone. */
    private void print(String[] request) {
        if (!prints(request)) return;
        List<String> printed = new ArrayList<String>();
        for (int i = 5; i < request.length; i++) {
            String[] layer = request[i].split(",", -1);
            if (layer[3].isEmpty()) {
                printed.add(layer[0] + " " + layer[1] + " fill " + layer[2]);
                continue;
            }
            File file = new File(outputFolder, "card" + card + "_" + layer[0] + "_" + layer[1] + ".png");
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(layer[3])));
                if (image == null || !ImageIO.write(image, "png", file)) throw new IOException("not an image");
            } catch (IOException e) {
                throw fail(5, "Cannot print the " + layer[0] + " " + layer[1] + " layer: " + e.getMessage());
            }
            printed.add(file.getPath());
        }
        count("usage_counters.num_cards_printed", 1);
        count(settings.containsKey("media_info.ribbon.panels_remaining") ? "media_info.ribbon.panels_remaining" : "media_info.ribbon.ribbon_remaining", -1);
        say("card " + card + " printed: " + String.join(", ", printed));
    }

    private void count(String setting, int change) {
        if (settings.containsKey(setting)) {
            settings.setProperty(setting, String.valueOf(Integer.parseInt(settings.getProperty(setting)) + change));
        }
    }

    private void encode(String[] request) {
        if (!encodes(request)) return;
        need("magnetic_encoder", 3, "No magnetic encoder is fitted");
        for (int track = 0; track < 3; track++) {
            if (!request[2 + track].isEmpty()) tracks[track] = request[2 + track];
        }
        say("card " + card + " encoded, " + jobSettings.get("mag.coercivity") + " coercivity: " + String.join(" | ", tracks));
    }

    private void moveToSmartCardStation() {
        need("smart_card_encoder", 4, "No smart-card encoder is fitted");
        if (smartCardStation.isEmpty()) throw fail(4, "No smart-card station is set");
        place = smartCardStation + " station";
        say("card " + card + " moved to the " + place);
    }
}
