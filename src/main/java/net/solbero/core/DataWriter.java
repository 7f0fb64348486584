package net.solbero.core;

import java.io.IOException;

//Interface implemented by objects that
//can write their own content.

public interface DataWriter {
	/**
	 * Writes the object's own content; I/O failures surface as IOException.
	 */
	public void writeData() throws IOException;
}
