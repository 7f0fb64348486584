/*
 * Defines the steps each packager element takes with a cursor: read fills the element from the
 * current frame, and emit and emitStart report it to the sink.
 */
package net.solbero.transform.packager;

import java.io.IOException;

public interface Element2 {

	int getSize(PackagerCursor cursor) throws IOException;

	void read(PackagerCursor cursor) throws IOException;

	void finish(PackagerCursor cursor) throws IOException;

	void emit(PackagerCursor cursor) throws IOException;

	void emitStart(PackagerCursor cursor) throws IOException;

}
