/*
 * Defines a single no-argument check that yields a FileFormat or throws IOException.
 */
package net.solbero;

import java.io.IOException;

import net.solbero.api.FileFormat;

public interface FileFormatChecker {

	public FileFormat check() throws IOException;
}
