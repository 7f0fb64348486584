/*
 * Read-only view of one archive entry: its path, folder flag, size, timestamp and index.
 */
package net.solbero.api.oi;

public interface OutsideInArchiveEntry {
	public String getPath();

	public boolean isFolder();

	public int getSize();

	public java.util.Date getDateTime();

	public int getIndex();
}
