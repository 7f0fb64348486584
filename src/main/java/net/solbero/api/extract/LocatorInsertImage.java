/*
 * Locator action carrying an image file and an optional maximum size. The size is given in twips
 * and stored converted to EMUs, and the one-argument constructor leaves it unset, which
 * hasMaximumSize reports as false.
 */
package net.solbero.api.extract;

import java.awt.Dimension;
import java.io.File;

/**
 * Represents a request to insert an image at a specified locator.
 */
public class LocatorInsertImage extends LocatorAction {

	final private File image;
	private Dimension maximumSize; 
	
	
	public LocatorInsertImage(long locator, File image) {
		super(locator);
		this.image = image;
		this.maximumSize = null;
	}
	
	public LocatorInsertImage(long locator, File image, Dimension maximumSize) {
		super(locator);
		this.image = image;
		setMaximumSizeInTwips(maximumSize);
	}	
	
	public File getImage() { return image; }
	public boolean hasMaximumSize() { return this.maximumSize != null; }
	public Dimension getMaximumSizeInEms() { return this.maximumSize; }
	// Stored in EMUs: one twip is 635 EMUs
	public void setMaximumSizeInTwips(Dimension maximumSize) {
		// Example: a width of 1440 twips, one inch, becomes 914400. The argument must not be null,
		// and the int products wrap for dimensions above about 3,381,863 twips.
		this.maximumSize = new Dimension(maximumSize.width * 635,maximumSize.height * 635);
	}
	
	@Override
	public String toString() {
		return String.format("LocatorInsertImage locator:0x%x image:%s", locator, image.getName());
	}
		
}
