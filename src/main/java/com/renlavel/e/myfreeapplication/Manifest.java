/*
 * Defines the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.renlavel.e.myfreeapplication;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renlavel.e.myfreeapplication.permission.C2D_MESSAGE";
    }
}
