package app.log2.diagnostics;

/**
 * Turns a process name into a file-name prefix: ':' (as in "pkg:remote") becomes '_'.
 */
public class ProcessNameFormatter {

    public static String format(String processName) {
        return processName == null ? "" : processName.replace(':', '_');
    }
}
