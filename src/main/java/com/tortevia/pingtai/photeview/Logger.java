/*
 * Declares ten logging methods returning int: five one-letter names, each taking a tag and a
 * message, each with an overload that adds a Throwable.
 */
package com.tortevia.pingtai.photeview;

public interface Logger {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);
}
