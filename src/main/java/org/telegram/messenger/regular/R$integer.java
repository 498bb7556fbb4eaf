/*
 * Holds no constants; its private constructor keeps other classes from creating instances.
 */
package org.telegram.messenger.regular;

public final class R$integer {
    private R$integer() {
    }
}
