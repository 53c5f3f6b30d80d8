/*
 * Exposes the app-scoped permission name as a constant string for code that needs it.
 */
package com.fentatia.auntyskitchen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fentatia.auntyskitchen.permission.C2D_MESSAGE";
    }
}
