package com.meltatra.jato;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the framework's log messages through java.util.logging (logger
 * "com.meltatra.jato"). Level 8 and above is trace output, logged at FINEST
 * so a normal run prints nothing.
 */
public class Log {

    private static final Logger logger = Logger.getLogger("com.meltatra.jato");

    public static void log(int level, String msg) {
        logger.log((level >= 8) ? Level.FINEST : Level.INFO, msg);
    }
}
