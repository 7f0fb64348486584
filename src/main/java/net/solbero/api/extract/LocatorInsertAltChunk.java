/*
 * Locator action carrying a file to insert, its ChunkType format and a keep-formatting flag, all
 * fixed at construction; toString prints the locator in hex followed by the file name.
 */
package net.solbero.api.extract;

import java.io.File;

/**
 * Represents a request to insert an alt chunk at a specified locator.
 */
public class LocatorInsertAltChunk extends LocatorAction {

	final private File chunk;
	final private boolean keepFormatting;
	final private ChunkType type;
	
	public static enum ChunkType {
		TEXT,
		HTML,
		XHTML,
		DOCX,
		MHTML,
		RTF
	};
	
	
	public LocatorInsertAltChunk(long locator, File chunk, ChunkType type, boolean keepFormatting) {
		super(locator);
		this.chunk = chunk;
		this.keepFormatting = keepFormatting;
		this.type = type;
	}	
	
	public File getChunk() { return chunk; }
	public ChunkType getType() { return type; }
	public boolean keepFormatting() { return keepFormatting; }
	
	@Override
	public String toString() {
		// toString needs a non-null chunk because it reads the file name; a locator of 255, for
		// example, prints as 0xff.
		return String.format("LocatorInsertAltChunk locator:0x%x chunk:%s", locator, chunk.getName());
	}
		
}
