/*
 * Steps a record type takes under a RecordCursor: decode with read, then postRead, attach and
 * detach for the cursor's handler, and process for the cursor's walk.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

public interface RecordHandler {

	
	public void read(RecordCursor context) throws IOException;
	


	public void postRead(RecordCursor context) throws IOException;


	public void attach(RecordCursor context) throws IOException;

	public void detach(RecordCursor context) throws IOException;

	public int process(RecordCursor context) throws IOException;
}
