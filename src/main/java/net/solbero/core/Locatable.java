/*
 * Declares a single method for objects that report an int locator.
 */
package net.solbero.core;

public interface Locatable {
    public int getLocator();
}
