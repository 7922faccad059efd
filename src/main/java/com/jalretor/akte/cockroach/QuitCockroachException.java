/*
 * An unchecked exception that carries only a message, visible within its package.
 */
package com.jalretor.akte.cockroach;

final class QuitCockroachException extends RuntimeException {

    public QuitCockroachException(String message) {
        super(message);
    }
}
