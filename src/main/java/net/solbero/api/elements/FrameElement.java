package net.solbero.api.elements;

/**
 * Element that contains the contents of a frame.
 */
public class FrameElement extends Element {
	/**
	 * Initialize with name and description
	 */
	public FrameElement() {
		// The name "frame" is the element's tag, and the text is only its description.
		super("frame", "Contains the contents of a frame.");
	}
}
