/*
 * Handles one element whose content is a run of children of a single kind, inside a streaming,
 * cursor-based XML transform. sendEvent stores the cursor as context. It then forwards the start
 * either to the registered PptMainHandler or to the cursor's default handler, and sendEndEvent
 * does the same for the end. moveNextChild drives a state machine kept in the cursor's ParseState
 * for this level and returns once a child is set up or the content ends. write serializes the name
 * and prefix into the element buffer, and unbind resets attributes only while pending is set.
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
 * Transform handler for Element definitions with sequence content
 */
public final class ChildSequenceHandler implements Cloneable, CursorState {

      /**
       * Passed to readElementWithMC, and its laserTracePoint is the state given to setupElement
       * for each child; the no-arg constructor leaves it null.
       */
      final MS2010PptMainTransform transform;
      /**
       * While false, unbind returns at once; readData and unbind both clear it, and nothing in
       * this class sets it true.
       */
      public boolean pending;
      public boolean modified;
	  private boolean initialized = false;
      /**
       * Cursor captured by sendEvent and later read by unbind and resolveRef; clone clears it in
       * the copy.
       */
      public XmlCursor context; 

      public ChildSequenceHandler(final MS2010PptMainTransform transform) {
        this.transform = transform;
      }
      
      public ChildSequenceHandler() {
        this(null);
      }

 @Override
      public final void readData(final XmlCursor cursor) throws IOException {
        pending = false;

      }

@Override
       public boolean isModified() {
		return modified;
	}

      
       @Override
      public final void unbind() throws IOException {
        // The flag is cleared before any work, so a repeated call without a new pending mark does
        // nothing.
        if (!pending) {
          return;
        }
        pending = false;

        XmlCursor cursor;
        ElementInfo protectedElement;
        ElementInfo element;

        cursor = context;
        protectedElement = cursor.levels[cursor.elementLevel].element;
        element = cursor.levels[cursor.elementLevel].element;

      
        // The element's buffer is protected on the cursor before attributes are reset into it.
        cursor.protectBuffer(protectedElement.buf);

        resetAttributes(cursor, element, protectedElement);
      }
      
     @Override    
      public final void write(final TransformLookup lookup, final NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {

        String prefix;

/* serialize this element */
element.reset();

// The name is recorded at offset 0, with its length read back from the buffer, so a 5-character
// name spans 0 to 5.
element.elementOffset = 0;
element.buf.append(elementName);
element.elementLength = element.buf.length();
element.elementNamespace = elementNamespace;

// Reference comparison of namespaces: the default namespace needs no prefix. Otherwise the
// resolved prefix follows the name, e.g. a 5-character name and prefix "p" give prefixOffset 5 and
// prefixLength 1.
if (element.elementNamespace == element.defaultNamespace) {
	element.prefixLength = 0;
}
else {
	prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
	element.prefixOffset = element.buf.length();
	element.buf.append(prefix);
	element.prefixLength = element.buf.length() - element.prefixOffset;
}



resetAttributes(lookup, namespaceResolver, element);
            
    }

  /**
   * Marks the element modified and sets its attribute count to 0, so the element is written with
   * no attributes.
   */
  public final void resetAttributes(final TransformLookup lookup, final NamespaceResolver namespaceResolver,final ElementInfo element) throws IOException {

      element.modified = true;


/* write this attributes */
String prefix = null;
element.attributeCount = 0;

}

     @Override  
      public final Object clone() {
        ChildSequenceHandler copy;
        try {
          copy = (ChildSequenceHandler) super.clone();
        } catch (CloneNotSupportedException cnse) {
          throw new Error("Can't happen???");
        }
        copy.context = null; //# avoids cloning our context
        return copy;
      }

@Override
      public void setVariables(XmlCursor cursor) throws IOException {
 
 }
      
@Override
      public final void sendEvent(XmlCursor cursor) throws IOException {

        // Kept so unbind and resolveRef can reach this level later.
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        XmlNamespace namespace = XmlNamespace.ms_2010_ppt_main;
        ElementEventListener eventHandler = cursor.getEventHandler(namespace);

        // A registered listener is cast to PptMainHandler, receives the element id and this
        // handler, and becomes the level's namespaceHandler.
        if (eventHandler != null) {
            PptMainHandler handler = (PptMainHandler)eventHandler;
            handler.startChildSequenceHandler(parseState.elementId, element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
          cursor.eventHandler.startElement(element);
        }

      }

@Override
      public final void sendEndEvent(XmlCursor cursor) throws IOException {

        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        XmlNamespace namespace = XmlNamespace.ms_2010_ppt_main;
        ElementEventListener eventHandler = cursor.getEventHandler(namespace);
        
       // Same dispatch as sendEvent, using end callbacks; namespaceHandler is left as it is.
       if (eventHandler != null) {
            PptMainHandler handler = (PptMainHandler)eventHandler;
            handler.endChildSequenceHandler(parseState.elementId, element);

        }
        else {
            cursor.eventHandler.endElement(element);
        }

        
    }

@Override
    public boolean resolveRef(XmlCursor cursor, int refArg, StreamState refState) throws IOException {

        // The arguments are not consulted: the stored context is made active and false is
        // returned.
        XmlCursor refCursor = context;
        context = refCursor;
        refCursor.makeActive();
        return false;

      }
      
      @Override
      public final int moveNextChild(XmlCursor cursor) throws IOException {
        int result = -1;
        ParseState parseState;
        ElementInfo element;

parseState = cursor.levels[cursor.elementLevel];
// An empty parent element has no children, so 0 is returned before anything is read.
if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
	return 0;
}
// A null result means nothing more can be read, which also yields 0.
element = cursor.readElementWithMC(transform, false, 8090, 8091, 8092);

if (element == null) {
	return 0;
}



parseState.inPreorder = false;

/* run the child state machine until a child is set up (result >= 0) or the content ends */
while (result < 0) {
	// State 0 drains elements through invalidElement until NOELEMENT, then returns 0. States 1 to
	// 3 fall to the sequence start below the switch. State 4 counts a child and falls into 5,
	// which accepts only qualified kind-2074 elements.
	switch (parseState.elementState) {
	case 0:
		/* skip anything left until the end of this element */
		if (element != ElementInfo.NOELEMENT) {
			element = cursor.invalidElement(element, 8090, 8091, 8092);
			continue;
		}
		result = 0;
		continue;
	case 1:
		// Entering from state 1 also primes recovery state 2 at index 0 before the sequence
		// starts.
		parseState.recoveryState = 2;
		parseState.recoveryIndex = 0;
		break;
case 2:
case 3:
		break;
case 4:
		// State 4 means the previous child was set up; it is counted here, then control falls
		// through to test the next element.
		parseState.elementIndex++;
case 5:
		// Any other kind ends the sequence: elementIndex gets back the value saved in saveCount2,
		// and state 0 drains what remains.
		if (element.elementKind != 2074) {
			parseState.elementIndex = parseState.saveCount2;
			parseState.elementState = 0;
			continue;
		}
    
		// Content ended where a child was expected: a warning is logged when a logger exists, and
		// the scrub context is flagged before draining.
		if (element == ElementInfo.NOELEMENT) {
    	    if (cursor.hasLogger()) {
	            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  	  }
    	if (cursor.hasScrubContext()) {
        	cursor.getScrubContext().hasInvalidXML = true;
      	}
		parseState.elementState = 0;
			continue;
		}
	    // An unqualified element goes to invalidElement, whose return value is the next element to
	    // test.
	    if (element.elementKind != 2074 || ! element.qualified) {
			element = cursor.invalidElement(element, 8090, 8091, 8092);
			continue;
		}
		// State 4 is set before setupElement so the next call counts this child; a result of 0 or
		// more ends the loop.
		parseState.elementState = 4;
		result = cursor.setupElement(2074, transform.laserTracePoint); 
		continue;

			default:
				// Any unknown state falls back to 0 and drains.
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;


	}

	/* start the sequence of children */
	parseState.saveCount2 = parseState.elementIndex;
	// The outer index is kept so case 5 can restore it. Trace: index 3 is saved, reset to 0, and
	// becomes 1, 2, … as each kind-2074 child is accepted, then returns to 3.
	parseState.elementIndex = 0;
	parseState.elementState = 5;

}

// 0 once the content has ended; otherwise the value returned by setupElement.
return result;

}
}
