/*
 * Cursor state shared by xmpmeta and xapmeta elements. sendEvent stores the active cursor in
 * stream, which unbind and resolveRef later rely on. Start and end events go to the XMP namespace
 * handler when one is registered, and otherwise to the cursor's general event handler.
 * moveNextChild reads each child, treats the markup-compatibility kinds 4003–4005 specially, and
 * sets every other child up as foreign content.
 */
package net.solbero.transform.xsd.xmp;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;

public final class XmpMetadataType implements Cloneable, CursorState {

/**
 * Passed to readElementWithMC, so child names are resolved against this transform's kinds.
 */
final XmpTransform owner;

/**
 * unbind does nothing unless this is true; readData clears it.
 */
public boolean pending;

public boolean modified;

private boolean dirty = false;

/**
 * Set by sendEvent and cleared in clones; unbind and resolveRef read it, so one of them needs
 * sendEvent to have run first.
 */
public XmlCursor stream;

public XmpMetadataType (XmpTransform owner) {
   this.owner = owner;
   }

public XmpMetadataType() {
      this.owner = null;
   }

public final void readData (XmlCursor stream) throws IOException {

   pending = false;
   }

public boolean isModified() {
   return modified;
}

/**
 * Runs once per pending read: it clears pending first, so a repeated call returns at once.
 */
public final void unbind() throws IOException {

    if (!pending)
       return;

    pending = false;

    XmlCursor xmlCursor = stream;
    final ElementInfo element = xmlCursor.levels[xmlCursor.elementLevel].element;
    // Both locals are the element at the current level, so resetElement gets the same ElementInfo
    // twice.
    final ElementInfo origin = xmlCursor.levels[xmlCursor.elementLevel].element;
    xmlCursor.protectBuffer(element.buf);
    resetElement(xmlCursor, origin, element);
}

/**
 * Rebuilds content as a bare element named elementName in namespace, with no attributes.
 * elementLength is the whole buffer length after the append, so the name must be the first thing
 * in buf.
 */
public final void write(TransformLookup scrubContext, NamespaceResolver nsResolver,
                        XmlNamespace namespace, String elementName, ElementInfo content) throws IOException {

    // create the markup
    content.reset();
    content.elementOffset = 0;
    content.buf.append(elementName);
    content.elementLength = content.buf.length();
    content.elementNamespace = namespace;
    // The default namespace needs no prefix; otherwise the prefix is appended after the name. For
    // example, with an empty buffer, name "xmpmeta" and prefix "x" give elementLength 7,
    // prefixOffset 7, prefixLength 1.
    if (content.elementNamespace == content.defaultNamespace) {
        content.prefixLength = 0;
    } else {
        String prefix = content.mapNamespace(content.elementNamespace, nsResolver);
        content.prefixOffset = content.buf.length();
        content.buf.append(prefix);
        content.prefixLength = content.buf.length() - content.prefixOffset;
    }
    resetElement(scrubContext, nsResolver, content);
}

/**
 * Ignores its first two arguments; it only marks content modified and drops all its attributes.
 */
public final void resetElement(TransformLookup scrubContext, NamespaceResolver nsResolver, ElementInfo content) throws IOException {
    content.modified = true;
    content.attributeCount = 0;

}

/**
 * The copy is detached from any cursor. CloneNotSupportedException cannot occur because the class
 * implements Cloneable.
 */
public final Object clone() {
    try {
        XmpMetadataType clone = (XmpMetadataType)super.clone();
        clone.stream = null;
        return clone;
    } catch (CloneNotSupportedException t) {
        throw new Error("Can't happen???");
    }
}

public void setVariables (XmlCursor stream) throws IOException {
   }

public final void sendEvent (XmlCursor stream) throws IOException {

    this.stream = stream;

    ParseState top = stream.levels[stream.elementLevel];

    ElementEventListener handler = stream.getEventHandler(XmlNamespace.xmp);

    // Any handler registered for the XMP namespace must be an XmpNamespaceHandler, or the cast
    // fails. Recording it on the level ties this element to that handler.
    if (handler != null) {
        ((XmpNamespaceHandler)handler).startElement(top.elementId, top.element, this);
        top.namespaceHandler = handler;
        }
    else
        stream.eventHandler.startElement(top.element);
    }

public final void sendEndEvent (XmlCursor stream) throws IOException {

    ParseState top = stream.levels[stream.elementLevel];

    ElementEventListener handler = stream.getEventHandler(XmlNamespace.xmp);

    if (handler != null)
        ((XmpNamespaceHandler)handler).endElement(top.elementId, top.element);
    else
        stream.eventHandler.endElement(top.element);
    }

/**
 * Uses the cursor stored by an earlier sendEvent, not the argument, and always returns false.
 */
public boolean resolveRef (XmlCursor stream, int offset, StreamState stream2) throws IOException {

    this.stream = this.stream;

    this.stream.makeActive();

    return false;
    }

/**
 * Returns 0 when there is no further child. The parent level is read, so elementLevel must be at
 * least 1.
 */
public final int moveNextChild (XmlCursor stream) throws IOException {

    int childNode = -1;

    ParseState top = stream.levels[stream.elementLevel];

    ParseState parent = stream.levels[stream.elementLevel-1];

    if (parent.element.elementEmpty)  /* If the parent was empty, no read is required */
        return 0;

    // 4003, 4004, 4005: AlternateContent, Choice, Fallback
    ElementInfo nextElement = stream.readElementWithMC(owner, false, 4003, 4004, 4005);

    // A null read means the input has no more elements here.
    if (nextElement == null)
        return 0;

    // Clears inPreorder once a child element has been read.
    top.inPreorder = false;

    // childNode stays -1 until a case sets it, so the loop runs until a child is set up or 0 is
    // chosen.
    while (childNode < 0) {

        switch (top.elementState) {

            // In state 0, invalidElement is called again and again until it yields NOELEMENT,
            // which ends the loop with 0.
            case 0:
               if (nextElement != ElementInfo.NOELEMENT) {
                  nextElement = stream.invalidElement(nextElement, 4003, 4004, 4005);
                  continue;
                  }
               childNode = 0;
               continue;

            // State 1 sets up recovery state 2 at index 0, then joins states 2 and 3 in the shared
            // handling below.
            case 1:
                top.recoveryState = 2;
                top.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            // Any other state is reset to 0 and handled by case 0 on the next pass.
            default:
                stream.levels[stream.elementLevel].elementState = 0;
                continue;

        }

        top.elementState = 0;
        if (nextElement == ElementInfo.NOELEMENT) {
            childNode = 0;
            continue;
        }

        // The element is passed on as foreign content; report it if its namespace is unknown
        if (!nextElement.elementNamespace.hasBinding()) {

            // With no XMP handler, or one returning true from eventUnknownElement, the unknown
            // element is logged and flagged in the scrub context; a false return suppresses both.
            ElementEventListener handler = stream.getEventHandler(XmlNamespace.xmp);

            if (handler == null || handler.eventUnknownElement(nextElement, nextElement.parent)) {

                if (stream.hasLogger())
                    stream.getLogger().logWarning("The element '" + nextElement.name() + "' is in the unknown namespace '"
                            + nextElement.elementNamespace + "' at '" + stream.getFullPath() + "'");

                if (stream.hasScrubContext())
                    stream.getScrubContext().hasUnknownXML = true;
                }
            }

        // A negative result from setupElement re-enters the loop, now in state 0.
        childNode = stream.setupElement(666, stream.getForeignTypeViaElement(nextElement.elementNamespace, nextElement.name()));
      }
   return childNode;
}

}
