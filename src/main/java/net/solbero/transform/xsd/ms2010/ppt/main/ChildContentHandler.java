/*
 * Walks the children of an element that has no attributes, accepting only a run of qualified laser
 * trace elements (kind 2075), and sets each one up with the owner's laserTrace type. It also
 * reports the element's start and end to the listener for the ms_2010_ppt_main namespace.
 * sendEvent stores the cursor that unbind and resolveRef later use, so it has to run first on each
 * instance. write rebuilds the element's name and prefix in its buffer, and unbind repeats that
 * rebuild only while pending is set.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element without attributes whose children are a sequence of
 * laser trace elements.
 */
public final class ChildContentHandler
	implements CursorState, Cloneable
{

	public ChildContentHandler(MS2010PptMainTransform owner){
        this.owner = owner;
	}

	final MS2010PptMainTransform owner;

	public boolean pending;
	public boolean modified;

	private boolean enabled;

	public XmlCursor xmlReader;

	/**
	 * Leaves owner null, but moveNextChild reads owner, so walking children needs an instance
	 * built with the other constructor.
	 */
	public ChildContentHandler() {
        this.owner = null;
	}

    /**
     * Clearing pending makes a later unbind return at once without touching the element.
     */
    public final void readData(XmlCursor xmlReader) throws IOException {
        this.pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        if (!this.pending) return;
        this.pending = false;
        XmlCursor xmlReader = this.xmlReader;
        // The current element's buffer is protected on the cursor before prepareElement marks the
        // element modified; the cursor is passed as the TransformLookup and the level's element as
        // the NamespaceResolver.
        ElementInfo currentElement = xmlReader.levels[xmlReader.elementLevel].element;
        ElementInfo parentElement = xmlReader.levels[xmlReader.elementLevel].element;
        xmlReader.protectBuffer(currentElement.buf);
		prepareElement(xmlReader,parentElement,currentElement);
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name,
            ElementInfo elem) throws IOException {

        // The name always starts at offset 0 and any prefix is appended after it; for name "trace"
        // and prefix "p" the buffer is "tracep", with elementLength 5, prefixOffset 5 and
        // prefixLength 1.
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = ns;
        // An element in its default namespace gets no prefix, so the resolver is not consulted.
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }

		prepareElement(lookup, resolver, elem);
    }

	/**
	 * Marks the element modified and sets its attribute count to zero, because this element writes
	 * no attributes.
	 */
	public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elem) throws IOException {
		elem.modified = true;

		int attrCount = 0;
		elem.attributeCount = 0;
	}

    /**
     * Shallow copy through Object.clone; the copy's cursor is cleared, so it stays unbound until
     * its own sendEvent runs.
     */
    public final Object clone() {
        ChildContentHandler returnValue;
        try {
		    returnValue = (ChildContentHandler) super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
        returnValue.xmlReader = null;
        return returnValue;
    }

    public void setVariables(XmlCursor xmlReader) throws IOException {
    }

    public final void sendEvent(XmlCursor xmlReader) throws IOException {
        this.xmlReader = xmlReader;
        ParseState currentLevel = xmlReader.levels[xmlReader.elementLevel];
        // A registered listener for this namespace must be a PptMainHandler: it gets the typed
        // start call with this handler and is recorded on the level. Without one, the cursor's
        // generic handler gets a plain start event.
        ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (h != null) {
            PptMainHandler me = (PptMainHandler) h;
        	me.startChildContentHandler(currentLevel.elementId, currentLevel.element,this);
            currentLevel.namespaceHandler = h;
        }
        else xmlReader.eventHandler.startElement(currentLevel.element);
    }

    public final void sendEndEvent(XmlCursor xmlReader) throws IOException {
        ParseState currentLevel = xmlReader.levels[xmlReader.elementLevel];
        // Same listener choice as in sendEvent, but nothing is recorded on the level at the end.
        ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (h != null) {
            PptMainHandler me = (PptMainHandler) h;
        	me.endChildContentHandler(currentLevel.elementId, currentLevel.element);
        }
        else xmlReader.eventHandler.endElement(currentLevel.element);
    }

    // Reactivates the cursor captured in sendEvent, not the one passed in.
    public boolean resolveRef(XmlCursor xmlReader, int elem, StreamState state) throws IOException {
        // Depends on sendEvent having bound a cursor to this instance; the result is always false.
        XmlCursor boundReader = this.xmlReader;
		boolean returnValue = false;
        this.xmlReader = boundReader;
        this.xmlReader.makeActive();
        return returnValue;
    }

	/**
	 * Returns 0 when no child is left, and otherwise setupElement's result for the next trace
	 * element; elementState on the current level carries the position from one call to the next.
	 */
	public final int moveNextChild(XmlCursor xmlReader) throws IOException {
		int returnValue = -1;
        ParseState currentLevel = xmlReader.levels[xmlReader.elementLevel];
        // A self-closing element one level down (elementLevel-1) has no children to read.
        if (xmlReader.levels[xmlReader.elementLevel-1].element.elementEmpty)
            return 0;
        // The same three numbers go to every readElementWithMC and invalidElement call in this
        // method.
        ElementInfo nextElement = xmlReader.readElementWithMC(owner, false, 8090, 8091, 8092);
        if (nextElement == null)
            return 0;
        currentLevel.inPreorder = false;

        while (returnValue < 0) {
            switch (currentLevel.elementState) {
                case 0: {
                    // State 0 ends the walk at NOELEMENT; any other element goes to
                    // invalidElement, and the loop retries with the element it returns.
                    if (nextElement == ElementInfo.NOELEMENT)
                        return 0;
                    else {
                        nextElement = xmlReader.invalidElement(nextElement, 8090, 8091, 8092);
                        continue;
                    }
                }

                case 1: {
                    // State 1 also resets the recovery fields, then falls through to the shared
                    // setup after the switch.
                    currentLevel.recoveryState = 2;
                    currentLevel.recoveryIndex = 0;
                }
                case 2: {}
                case 3: {
                    break;
                }
                default: {
                    xmlReader.levels[xmlReader.elementLevel].elementState = 0;
                    continue;
                }
                case 4: {
                    // Counts the trace element set up by the previous call, then falls through to
                    // check the next one.
                    currentLevel.elementIndex++;
                }
                case 5: {
                    // A non-trace element ends the run: elementIndex goes back to the value saved
                    // before the run, and state 0 decides whether to stop or skip it.
                    if (nextElement.elementKind != 2075) {
                        currentLevel.elementIndex = currentLevel.saveCount2;
                        currentLevel.elementState = 0;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        // At NOELEMENT here, the cursor logs a warning if it has a logger and
                        // flags its scrub context as invalid XML, then state 0 ends the walk.
                        if (xmlReader.hasLogger())
                            xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath() + "' ended invalidly");
                        if (xmlReader.hasScrubContext())
                            xmlReader.getScrubContext().hasInvalidXML = true;
                        currentLevel.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 2075) {
                        nextElement = xmlReader.invalidElement(nextElement, 8090, 8091, 8092);
                        continue;
                    }
                    // An unqualified trace element is sent to invalidElement like any other
                    // unexpected element.
                    if (!nextElement.qualified) {
                        nextElement = xmlReader.invalidElement(nextElement, 8090, 8091, 8092);
                        continue;
                    }
                    // State 4 makes the next call count this element. A result of 0 or more ends
                    // the loop and is returned.
                    currentLevel.elementState = 4;
                	returnValue = xmlReader.setupElement(2075,owner.laserTrace);
                    continue;
                }

            }
            // Reached only from states 1 to 3. If elementIndex is 3, saveCount2 keeps 3 while
            // elementIndex restarts at 0, and state 5 then checks the first trace element.
            currentLevel.saveCount2 = currentLevel.elementIndex;
            currentLevel.elementIndex = 0;
            currentLevel.elementState = 5;
        }
        return returnValue;
    }

}
