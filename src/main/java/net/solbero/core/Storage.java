package net.solbero.core;

import java.io.IOException;
import java.util.Iterator;

import net.solbero.ScrubFilter;

/**
 * A named hierarchy of storages and streams
 * 
 * 
 */
public interface Storage {

	/**
	 * Opens a stream reached by walking the path of storage names.
	 */
	public RandomAccessReader openStream(String[] path) throws IOException;
	
	/**
	 * Returns the subStorage from this storage, accessed by subName. 
	 * 
	 * @param subName - The name of the Storage instance to return
	 * @return The Storage instance found in this Storage instance with the name subName
	 */
	public Storage getStorage(String subName) throws IOException;

	
	/**
	 * Returns the stream from this storage, accessed by subName.
	 * 
	 * @param subName - The name of the Stream to return
	 * @return The Stream instance found in this Storage instance with the name subName
	 */
	public RandomAccessReader getStream(String subName) throws IOException;

	
	public Storage getParentStorage() throws IOException;
	
	
	public Storage addStorage(String subName) throws IOException;
	
	
	public Storage addStorage(String subName, Storage neu) throws IOException;
	
	
	public RandomAccessReader addStream(String subName, RandomAccessReader buildStream) throws IOException;
	
	
	public Iterator getStorageIterator();
	
	
	public Iterator getStreamIterator();

	
	public Iterator getStorageNameIterator();
	
	
	public Iterator getStreamNameIterator();
	
	
	public boolean removeStorage(String string) throws IOException;
	
	
	public boolean removeStream(String string) throws IOException;
	
	
	public boolean renameStorage(String oldName, String newName) throws IOException;
	
	
	public boolean renameStream(String oldName, String newName) throws IOException;
	
	
	public boolean containsStorage(String name) throws IOException;

	
	public boolean containsStream(String name) throws IOException;

	
	/**
	 * Checks the hierarchy for problems, reporting through the given ScrubFilter.
	 */
	public void checkIntegrity(ScrubFilter maliciousContext) throws IOException;
	
	
	/**
	 * Reports root entries the format does not expect through the given ScrubFilter.
	 */
	public void checkUnexpectedRootEntries(ScrubFilter maliciousContext) throws IOException;
}
