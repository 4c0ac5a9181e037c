/*
 * Stand-in for SnappyDB (served, but its native store runs on Android devices only). Only the
 * members the app calls.
 */
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
