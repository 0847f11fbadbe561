/*
 * Stand-in for the Adjust SDK's LogLevel (4.x API; SUPRESS is the SDK's spelling).
 */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, SUPRESS
}
