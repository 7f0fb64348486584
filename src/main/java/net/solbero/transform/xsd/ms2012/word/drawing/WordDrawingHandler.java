package net.solbero.transform.xsd.ms2012.word.drawing;

import net.solbero.core.xml.ElementEventListener;

// Event listener for the elements of this schema.

public interface WordDrawingHandler extends ElementEventListener {
}
