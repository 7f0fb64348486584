/*
 * Reads one child element and chooses, from its element kind, the CursorState that will parse it,
 * then passes both to setupElement. Most kinds map to handlers held on the owner transform. The
 * rest map to presentationml or drawingml types, which are fetched from the cursor by namespace
 * URI and type name on first use and cached in the owner's reserved fields. The finished flag
 * limits an instance to one element. The other CursorState methods do nothing, and isModified and
 * resolveRef return false.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Reads the single child element of the main group and sets it up with the
 * type that belongs to its element kind.
 */
public final class MainChildHandler
	implements CursorState
{

	MainChildHandler(MS2010PptMainTransform owner) {
        this.owner = owner;
	}

    /**
     * Set by the first moveNextChild call and checked at the start of each call.
     */
    boolean finished;
    MS2010PptMainTransform owner;

    public void readData(XmlCursor xmlReader) throws IOException {
    }

    public boolean isModified() {
        return false;
    }

    public void unbind() {
    }

    public void write(TransformLookup writer, NamespaceResolver resolver, XmlNamespace ns, String id,
            ElementInfo elem) throws IOException {
    }

    public void setVariables(XmlCursor xmlReader) throws IOException {
    }

    public void sendEvent(XmlCursor xmlReader) throws IOException {
    }
    public void sendEndEvent(XmlCursor xmlReader) throws IOException {
    }

    public boolean resolveRef(XmlCursor xmlReader, int elem, StreamState state) throws IOException {
        return false;
    }

	/**
	 * Returns 0 when there is no element, and otherwise setupElement's result for the child.
	 */
	public int moveNextChild(XmlCursor xmlReader) throws IOException {
		if (finished) return 0;
		// Set before reading, so later calls return 0 even if this read yields nothing or throws.
		finished = true;
		int returnValue = -1;
		int expectedElement = -1;
        ElementInfo nextElement = xmlReader.readElement(owner, false);
        if (nextElement == null) return 0;
        int nextElementKind = nextElement.elementKind;
        CursorState theType = null;
        String elementName = null;

        // In every listed case expectedElement ends up equal to the kind matched, so setupElement
        // receives the element's own kind.
        switch (nextElementKind) {
            case 2009: {
			    expectedElement = 2009;
            	// Kinds 2009 and 2022 share CT_SideDirectionTransition; whichever comes first does
            	// the lookup, and the other reuses the cached type.
            	if (owner.reservedTypeR == null) {
                	owner.reservedTypeR = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_SideDirectionTransition");
			    }
			    theType = owner.reservedTypeR;
            	break;
			}
            case 2010: {
			    expectedElement = 2010;
			    // Kinds 2010, 2011, 2019, 2020 and 2021 all use the same
			    // leftRightDirectionTransition handler.
			    theType = owner.leftRightDirectionTransition;
            	break;
			}
            case 2011: {
			    expectedElement = 2011;
			    theType = owner.leftRightDirectionTransition;
            	break;
			}
            case 2012: {
			    expectedElement = 2012;
			    theType = owner.rippleTransition;
            	break;
			}
            case 2013: {
			    expectedElement = 2013;
            	// Kinds 2013 and 2028 share the cached CT_Empty type in reservedTypeJ.
            	if (owner.reservedTypeJ == null) {
                	owner.reservedTypeJ = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_Empty");
			    }
			    theType = owner.reservedTypeJ;
            	break;
			}
            case 2016: {
			    expectedElement = 2016;
			    theType = owner.prismTransition;
            	break;
			}
            case 2017: {
			    expectedElement = 2017;
            	// Kinds 2017 and 2018 share the cached CT_OrientationTransition type in
            	// reservedTypeQ.
            	if (owner.reservedTypeQ == null) {
                	owner.reservedTypeQ = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_OrientationTransition");
			    }
			    theType = owner.reservedTypeQ;
            	break;
			}
            case 2018: {
            	if (owner.reservedTypeQ == null) {
                	owner.reservedTypeQ = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_OrientationTransition");
			    }
			    expectedElement = 2018;
			    theType = owner.reservedTypeQ;
            	break;
			}
            case 2019: {
			    expectedElement = 2019;
			    theType = owner.leftRightDirectionTransition;
            	break;
			}
            case 2020: {
			    expectedElement = 2020;
			    theType = owner.leftRightDirectionTransition;
            	break;
			}
            case 2021: {
			    expectedElement = 2021;
			    theType = owner.leftRightDirectionTransition;
            	break;
			}
            case 2022: {
			    expectedElement = 2022;
            	if (owner.reservedTypeR == null) {
                	owner.reservedTypeR = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_SideDirectionTransition");
			    }
			    theType = owner.reservedTypeR;
            	break;
			}
            case 2024: {
			    expectedElement = 2024;
			    theType = owner.glitterTransition;
            	break;
			}
            case 2026: {
			    expectedElement = 2026;
            	if (owner.reservedTypeP == null) {
                	// The presentationml CT_InOutTransition type is cached in reservedTypeP after
                	// its first lookup.
                	owner.reservedTypeP = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_InOutTransition");
			    }
			    theType = owner.reservedTypeP;
            	break;
			}
            case 2027: {
			    expectedElement = 2027;
			    theType = owner.flyThroughTransition;
            	break;
			}
            case 2028: {
			    expectedElement = 2028;
            	if (owner.reservedTypeJ == null) {
                	owner.reservedTypeJ = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_Empty");
			    }
			    theType = owner.reservedTypeJ;
            	break;
			}
            case 2029: {
			    expectedElement = 2029;
			    theType = owner.shredTransition;
            	break;
			}
            case 2031: {
			    expectedElement = 2031;
			    theType = owner.revealTransition;
            	break;
			}
            case 2034: {
			    expectedElement = 2034;
            	if (owner.reservedTypeV == null) {
                	owner.reservedTypeV = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_WheelTransition");
			    }
			    theType = owner.reservedTypeV;
            	break;
			}
            case 2036: {
			    expectedElement = 2036;
			    theType = owner.mediaBookmarkTarget;
            	break;
			}
            case 2042: {
			    expectedElement = 2042;
			    theType = owner.contentPartNonVisual;
            	break;
			}
            case 2044: {
			    expectedElement = 2044;
            	if (owner.reservedTypeT == null) {
                	// This one comes from the drawingml namespace rather than presentationml and
                	// is cached in reservedTypeT.
                	owner.reservedTypeT = xmlReader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Transform2D");
			    }
			    theType = owner.reservedTypeT;
            	break;
			}
            case 2045: {
			    expectedElement = 2045;
            	if (owner.reservedTypeL == null) {
                	owner.reservedTypeL = xmlReader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_ExtensionListModify");
			    }
			    theType = owner.reservedTypeL;
            	break;
			}
            case 2058: {
			    expectedElement = 2058;
			    theType = owner.media;
            	break;
			}
            case 2063: {
			    expectedElement = 2063;
			    theType = owner.sectionList;
            	break;
			}
            case 2065: {
			    expectedElement = 2065;
			    theType = owner.browseMode;
            	break;
			}
            case 2066: {
			    expectedElement = 2066;
            	if (owner.reservedTypeI == null) {
                	// The drawingml CT_Color type is cached in reservedTypeI after its first
                	// lookup.
                	owner.reservedTypeI = xmlReader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Color");
			    }
			    theType = owner.reservedTypeI;
            	break;
			}
            case 2068: {
			    expectedElement = 2068;
			    theType = owner.defaultImageDpi;
            	break;
			}
            case 2069: {
			    expectedElement = 2069;
			    theType = owner.discardImageEditData;
            	break;
			}
            case 2070: {
			    expectedElement = 2070;
			    theType = owner.showMediaControls;
            	break;
			}
            case 2076: {
			    expectedElement = 2076;
			    theType = owner.laserTraceList;
            	break;
			}
            case 2077: {
			    expectedElement = 2077;
			    theType = owner.randomId;
            	break;
			}
            case 2078: {
			    // Kinds 2077 and 2078 share the randomId handler.
			    expectedElement = 2078;
			    theType = owner.randomId;
            	break;
			}
            case 2089: {
			    expectedElement = 2089;
			    theType = owner.showEventRecordList;
            	break;
			}
            // Any kind not listed stops the transform with a TransformException that names the
            // element and its path.
            default: {
            	elementName = nextElement.name();
                throw new TransformException("Found unexpected element '" + elementName + "' at location '" + xmlReader.getFullPath() + "'");
			}
		}
        returnValue = xmlReader.setupElement(expectedElement, theType);
		return returnValue;
	}

}
