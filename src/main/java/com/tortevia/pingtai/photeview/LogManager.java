/*
 * Keeps one static, replaceable Logger, a LoggerDefault until setLogger swaps it in.
 */
package com.tortevia.pingtai.photeview;

public final class LogManager {
    private static Logger logger = new LoggerDefault();

    public static void setLogger(Logger logger) {
        LogManager.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }
}
