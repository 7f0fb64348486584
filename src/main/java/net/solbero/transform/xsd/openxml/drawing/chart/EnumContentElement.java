/*
 * Holds one enumerated value as an int index and converts between that index and its text token
 * through the transform's token table. The value is written back as the element's simple content.
 * sendEvent records the cursor and passes the element either to the chart event handler or to the
 * cursor's generic handler. unbind later rebuilds the content from `value`, but only when
 * `pending` is set. Index 0 stands for empty content in both directions.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentElement implements EnumerationMapper {

    public boolean modified;
    public boolean pending;
    public int value;
    public XmlCursor reader;

    DrawingChartTransform transform;

    public EnumContentElement(final DrawingChartTransform t) {
        transform = t;
    }

    public EnumContentElement() {
        this(null);
    }

    public void readData(final XmlCursor r) throws java.io.IOException {
        // Reading only clears `pending` and lets the cursor consume the simple content; `value` is
        // not set here.
        pending =  false;
        r.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws java.io.IOException {
        // Nothing is rebuilt unless `pending` is set, so a plain read leaves the element's buffer
        // untouched.
        if(!pending) {
            return;
        }
        pending = false;
        final XmlCursor r = reader;
        // Uses the element at the cursor's current level, so `reader` must already have been set
        // by sendEvent.
        final ElementInfo e = r.levels[r.elementLevel].element;
        r.protectBuffer(e.buf);
        // The cursor serves as the lookup argument; the value text is appended after whatever the
        // buffer already holds.
        writeValue(r, e);
    }

    public void write(final TransformLookup lookup, final NamespaceResolver prefixes, final XmlNamespace namespace, final String name, final ElementInfo e) throws java.io.IOException {
        // Builds the element from an empty state: the name starts at offset 0, and a prefix
        // follows only for a non-default namespace. For example, name "idx" gives elementLength 3
        // and any prefix starts at offset 3.
        e.reset();
        e.elementOffset = 0;
        e.buf.append(name);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;
        // The namespaces are compared by reference, not by URI text.
        if(e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
			final String prefix = e.mapNamespace(e.elementNamespace, prefixes);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        writeValue(lookup, e);
    }

    public void writeValue(final TransformLookup lookup, final ElementInfo ei) throws java.io.IOException {
        ei.modified = true;
			final StringBuffer s = ei.buf;
			// Content offset and length bracket the append, so value 0 yields a content length of
			// 0.
			ei.simpleContentOffset = ei.buf.length();
			unmapEnumeration(s, value);
			ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    public int mapEnumeration(final StringBuffer buf, final int enumOffset, final int enumLength) throws TransformException {
        // An empty token maps to 0 without a lookup; a non-empty token reads `transform`, which
        // the no-argument constructor leaves null.
        return ((enumLength == 0) ? 0 : transform.lookupToken(buf, enumOffset, enumLength));
    }

    public void unmapEnumeration(final StringBuffer sb, final int i) throws TransformException {
        // Index 0 appends nothing; any other index is used directly as a position in tokenNames.
        if(i != 0) 
            sb.append(DrawingChartTransform.tokenNames[i]);
    }

    public final void sendEvent(final XmlCursor r) throws java.io.IOException {
        // Kept so that a later unbind can find this element's level.
        reader = r;
            final ParseState ps = r.levels[r.elementLevel];
             final ElementInfo ei = ps.element;
			final ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.openxml_drawing_chart);
			if(eventHandler != null) {
				((ChartEventHandler)eventHandler).handle(ps.elementId, ei, this);
			} else {
				r.eventHandler.startElement(ei);
				// The fallback path reports text only when the content is non-empty.
				if (ei.simpleContentLength > 0) {
					r.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
				}
			}
    }


    public final void sendEndEvent(final XmlCursor r) throws java.io.IOException {
            final ParseState ps = r.levels[r.elementLevel];
			final ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.openxml_drawing_chart);
			if(eventHandler != null) {
                ((ChartEventHandler)eventHandler).endEnumContentElement(ps.elementId, ps.element);
            } else {
			    r.eventHandler.endElement(ps.element);
            }
    }

    public void setVariables(final XmlCursor r) {}

    public int moveNextChild(final XmlCursor r) throws java.io.IOException {
         // Returns 0 without reading when the parent element is empty or the level is 2 or less;
         // otherwise it consumes this element's end.
         if(r.levels[r.elementLevel - 1].element.elementEmpty || r.elementLevel <= 2) {
                return  0;
        }
        r.readElementEnd(false);
        return 0;
    }

	public boolean resolveRef(final XmlCursor reader, final int id, final StreamState s) {
            return false;
    }

}
