package net.solbero.api.oi;

import java.io.IOException;

/**
 * An object implementing the OutsideInArchiveHandler interface can have
 * its handleEntry method called as an archive from Outside In.
 * The user must implement this method.  handleEntry will be called
 * once for each entry in the archive.
 *
 */

public interface OutsideInArchiveHandler {
	/**
	 * Called once for each entry in the archive.
	 * 
	 * @param entry An OutsideInArchiveEntry object containing information about
	 * the current entry.
	 * @throws IOException to abort processing of the request.
	 */
	public void handleEntry(OutsideInArchiveEntry entry) throws IOException;
}
