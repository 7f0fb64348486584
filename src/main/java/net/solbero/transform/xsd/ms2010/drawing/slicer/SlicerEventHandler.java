package net.solbero.transform.xsd.ms2010.drawing.slicer;

import net.solbero.core.xml.ElementEventListener;

/** ************************************************************************
* Event callbacks for elements of the ms 2010 drawing slicer namespace
*/
public interface SlicerEventHandler extends ElementEventListener {
    
}
