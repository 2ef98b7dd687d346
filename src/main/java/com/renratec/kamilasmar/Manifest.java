/*
 * Holds the app's custom push-messaging permission name as a string constant.
 */
package com.renratec.kamilasmar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renratec.kamilasmar.permission.C2D_MESSAGE";
    }
}
