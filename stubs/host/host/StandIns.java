// The host's setting that points the app at the stand-ins (no address in the app's code is edited): starts the
// stand-in server (server.StandInServer) in its own process unless one already answers, sets the domain fields of
// Constants to it, and routes the fixed https hosts of DictionaryServices, ThirdPartyServices and ZpServices to its
// /ext/<host>/ paths, as a hosts file would. Other https hosts can't be reached from the host.
// The stand-ins' address is the system property standin.host (default 127.0.0.1); tests take a server of their own
// on a free loopback address (startOwn), so other test classes and builds on the machine never share it.
package host;

import com.lorrolin.studyroom.Constants;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class StandIns {

    public static final List<String> EXTERNAL_HOSTS = Arrays.asList("api.dictionaryapi.dev", "api.country.is", "api.zarinpal.com");

    public static String host() {
        return System.getProperty("standin.host", "127.0.0.1");
    }

    /** The stand-in server's base address, e.g. http://127.0.0.1:1336/ */
    public static String address() {
        return "http://" + host() + ":1336/";
    }

    /** The log of a server this JVM started (each request with its ErrorCode). */
    public static File log() {
        return new File("target/standin-" + host() + ".log");
    }

    /** Uses the server that answers at standin.host (e.g. one started by hand), else starts one there. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.started") == null) {
            if (!answers(host()) && !launch()) {
                throw new IOException("The stand-in server did not start at " + host());
            }
            try {
                URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new ExternalHandler() : null);
            } catch (Error alreadySet) {
                // set by an earlier sandbox of this JVM: it routes the same way
            }
            System.setProperty("standin.started", "true");
        }
        Constants.MAIN_DOMAIN = "http://" + host();
        Constants.BKP_DOMAIN = "http://" + host();
        Constants.setUsedDomainMain(false); // the backup's photo address carries the port, so media come from 1336 too
    }

    /** Starts a server of this JVM's own on a loopback address where none answers, and uses it. */
    public static synchronized void startOwn() throws Exception {
        if (System.getProperty("standin.started") == null) {
            do {
                System.setProperty("standin.host", freeAddress());
            } while (!launch());
        }
        start();
    }

    /** A random loopback address (127.x.y.z) where nothing answers on the server's port, so no other test class or
     *  build on the machine uses it. */
    public static String freeAddress() {
        Random random = new Random();
        String address;
        do {
            address = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
        } while (answers(address));
        return address;
    }

    /** Starts the server at standin.host in its own process, ended and waited for at this JVM's exit; its log is
     *  log(). False when it doesn't answer (e.g. another took the address first). */
    private static boolean launch() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Dstandin.host=" + host(), "server.StandInServer")
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log()))
                .start();
        System.out.println("Stand-in server at " + host() + ", log " + log());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
                // the JVM ends anyway
            }
        }));
        for (int i = 0; i < 300 && process.isAlive() && !answers(host()); i++) {
            Thread.sleep(100);
        }
        return process.isAlive() && answers(host());
    }

    private static boolean answers(String address) {
        try (Socket ignored = new Socket(address, 1336)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static class ExternalHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!EXTERNAL_HOSTS.contains(url.getHost())) {
                throw new IOException("No route to " + url.getHost() + " from the host");
            }
            return new URL(address() + "ext/" + url.getHost() + url.getFile()).openConnection();
        }
    }
}
