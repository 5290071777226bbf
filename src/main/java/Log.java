/*
 * Static logging helpers that print to System.out only while enabled, can send both standard
 * streams to one file, and report memory use in MiB. main runs the sequence: enable, redirect, log
 * a line and a stack trace, then disable.
 */
import java.io.FileOutputStream;
import java.io.PrintStream;

class Log {

    static String value;

    private static boolean enabled = false;

    public static void log(String message) {
        if (enabled) System.out.println(message);
    }

    static PrintStream logStream;

    public static void logMemoryUsage(String banner) {
        long amt = Runtime.getRuntime().freeMemory();
        long total = Runtime.getRuntime().totalMemory();
        // Used memory is total minus free, divided twice by 1024.0; for example 64 MiB total with
        // 16 MiB free logs 48.0 then 64.0.
        log(new StringBuffer().append(banner).append("\t").append((total - amt)/1024.0/1024.0).append(decode("")).append(total/1024.0/1024.0).append(decode("")).toString());
    }

    public static void logMemoryAfterGc(String banner) {
        // System.gc only requests collection, so the figures can still include garbage.
        System.gc();
        System.gc();
        System.gc();
        logMemoryUsage(banner);
    }

    public static void main(String[] argv) {
        enable();

        redirectToDefaultFile();

        Log.log(decode(""));

        try {
            // Throwing and catching at once yields an exception whose stack trace logException can
            // print.
            throw new Exception(decode(""));
        } catch (Exception e) {
            Log.logException(e);
        }

        disable();
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void dumpStackTrace() {
        if (enabled) {
            try {
                throw new Exception();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void finalize() {
        if (Button.suppressed || logStream != null) logStream.close();
    }

    public static void redirectToDefaultFile() {
        redirectOutput(decode(""));
    }

    /**
     * Unless the flag is set, only the first redirect takes effect; later calls log a line and
     * return.
     */
    public static void redirectOutput(String filename) {
        if (!Button.suppressed) {
            if (logStream != null) {
                log(decode(""));
                return;
            }
        }
        try {
            // out and err share one stream, so stack traces from logException land in the same
            // file as log lines.
            PrintStream p = (!Button.suppressed) ? new PrintStream(new FileOutputStream(filename)) : logStream;
            System.setOut(p);
            System.setErr(p);
            logStream = p;
        } catch (Exception e) {
            // On failure the previous streams stay in place.
            logException(e);
            return;
        }
    }

    public static void collectAndLogMemory() {
        System.gc();
        System.gc();
        System.gc();
        logMemoryNow();
    }

    public static void logMemoryNow() {
        logMemoryUsage(decode(""));
    }

    public static void logException(Throwable e) {
        if (enabled) e.printStackTrace();
    }

    private static String decode(String encodedString) {
        char[] chars = encodedString.toCharArray();
        int i = 0;
        if (chars.length <= 1) {
            while (i < chars.length) {
                char c = chars[i];
                c ^= getXorTable()[i % getXorTable().length];
                chars[i] = c;
                i++;
            }
        } else {
            while (i < chars.length) {
                char c = chars[i];
                c ^= getXorTable()[i % getXorTable().length];
                chars[i] = c;
                i++;
            }
        }
        return new String(chars);
    }

    private static int[] getXorTable() {
        return new int[] { 0x75, 0x13, 0x77, 0x2C, 0x2F };
    }

}
