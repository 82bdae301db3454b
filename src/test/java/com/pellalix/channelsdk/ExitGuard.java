/*
 * Installs a temporary SecurityManager that allows every check except exit. An exit becomes an
 * Exited exception that carries the status. The previous manager is restored however the code
 * ends, whether it returns normally or throws.
 */
package com.pellalix.channelsdk;

import java.security.Permission;

/**
 * Runs code that calls System.exit and turns the exit into an Exited exception, so that the test
 * JVM goes on.
 */
public final class ExitGuard {

    /**
     * Extends SecurityException, so it escapes System.exit as an unchecked exception and the
     * caller can catch it by type.
     */
    public static final class Exited extends SecurityException {
        public final int status;

        Exited(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    @SuppressWarnings("removal")
    public static void run(Runnable code) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
        try {
            code.run();
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
