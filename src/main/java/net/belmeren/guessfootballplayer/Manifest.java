/*
 * Holds a permission name used for C2D messages as a string constant.
 */
package net.belmeren.guessfootballplayer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.belmeren.guessfooballplayer.permission.C2D_MESSAGE";
    }
}
