/*
 * Exposes the app's C2D_MESSAGE permission name as a single string constant.
 */
package com.garrora;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garrora.permission.C2D_MESSAGE";
    }
}
