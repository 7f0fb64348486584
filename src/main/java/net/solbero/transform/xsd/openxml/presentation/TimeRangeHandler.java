/*
 * Parses two attributes, found by kinds 275 and 81, into the long fields startTime and endTime,
 * and writes them back as st and end. sendEvent stores the cursor and forwards the start to the
 * presentation listener or to the generic handler. readAttributes then parses the values once per
 * activation, and unbind writes them back through writeAttributes, which always emits both
 * attributes. moveNextChild reports no children and skips to the end tag.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class TimeRangeHandler implements Cloneable, CursorState
{
    final MsooxPresentationTransform transform;

    public TimeRangeHandler(MsooxPresentationTransform transform) { this.transform = transform; }
    public TimeRangeHandler() { this.transform = null; }

    @Override
    public final void readData(XmlCursor reader)
	throws IOException
    {
        // Clearing active lets the next readAttributes parse the attributes again.
        active = false;
    }
    
    private boolean bound = false;
    /**
     * Calls markBound only on the first call for an instance; markBound does nothing but set
     * bound.
     */
    public final void bindOnce(TransformLookup lookup)
	throws IOException
    {
        if(!bound)
        { markBound(lookup);
        }
    }
    public boolean modified;
    private void markBound(TransformLookup lookup)
	throws IOException
    { bound = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public boolean active;
    /**
     * Hold the parsed values; when an attribute is absent, its field keeps whatever it held
     * before.
     */
    public long startTime;
    public long endTime;

    public final void readAttributes()
	throws IOException
    { if(active)
        { return;
        }
        active = true;

        modified = false;

        // Uses the cursor stored by sendEvent, so sendEvent must come first.
        XmlCursor reader = this.reader;
        bindOnce(reader);

        ElementInfo attrs = reader.getElementAttributeIds(transform);
        // Each value is the substring of its element's buffer that starts at valueOffset and runs
        // for valueLength characters; attributes of any kind other than 275 and 81 are ignored.
        for(int i = 0; i < attrs.attributeCount; i++)
        { ElementInfo.AttributeInfo termInfo = attrs.attributes[i];
            StringBuffer buf = termInfo.element.buf;
            int vstart = termInfo.valueOffset;
            int vlen = termInfo.valueLength;

            switch(termInfo.kind)
            { case 275:
                try
                { this.startTime = Long.parseLong(buf.substring(vstart, vstart + vlen));
                } catch(NumberFormatException e)
                { this.startTime = 0;
                }
                break;
            case 81:
                try
                { this.endTime = Long.parseLong(buf.substring(vstart, vstart + vlen));
                } catch(NumberFormatException e)
                { this.endTime = 0;
                }
                break;

            }
        }

    }

    @Override
    public final void unbind()
	throws IOException
    { if(!active)
        { return;
        }
        active = false;

        XmlCursor reader = this.reader;

        ElementInfo termInfo = reader.levels[reader.elementLevel].element;
        ElementInfo outElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(termInfo.buf);
        writeAttributes(reader, outElement, termInfo);

    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaces, XmlNamespace deflt,
            String text, ElementInfo outElement)
	throws IOException
    { outElement.reset();

        outElement.elementOffset = 0;

        outElement.buf.append(text);
        outElement.elementLength = outElement.buf.length();

        outElement.elementNamespace = deflt;

        String prefix = "";
        if(outElement.elementNamespace == outElement.defaultNamespace)
        { outElement.prefixLength = 0;
        } else {
            prefix = outElement.mapNamespace(outElement.elementNamespace, namespaces);
            outElement.prefixOffset = outElement.buf.length();
            outElement.buf.append(prefix);
            outElement.prefixLength = outElement.buf.length() - outElement.prefixOffset;
        }

        writeAttributes(lookup, namespaces, outElement);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo outElement)
	throws IOException
    { outElement.modified = true;
        outElement.attributeCount = 0;
        StringBuffer out;
        int end;

        // Both attributes are always written, even if nothing was read, in which case they carry 0
        // or the values last held.
        if(outElement.attributes[outElement.attributeCount] == null)
        { outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
        }
        ElementInfo.AttributeInfo attr = outElement.attributes[outElement.attributeCount];
        outElement.attributeCount++;
        attr.kind = 0;
        out = outElement.buf;
        end = out.length();
        attr.valueOffset = end;
        // The long is appended in decimal: startTime 1500 with 8 characters already in the buffer
        // gives valueOffset 8, valueLength 4, nameOffset 12 and nameLength 2.
        out.append(this.startTime);
        attr.valueLength = out.length() - end;
        attr.nameOffset = out.length();
        out.append("st");
        attr.nameLength = out.length() - attr.nameOffset;

        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        if(outElement.attributes[outElement.attributeCount] == null)
        { outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
        }
        attr = outElement.attributes[outElement.attributeCount];
        outElement.attributeCount++;
        attr.kind = 0;
        out = outElement.buf;
        end = out.length();
        attr.valueOffset = end;
        out.append(this.endTime);
        attr.valueLength = out.length() - end;
        attr.nameOffset = out.length();
        out.append("end");
        attr.nameLength = out.length() - attr.nameOffset;

        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

    }

    @Override
    public final Object clone()
    { try
        { TimeRangeHandler clone = (TimeRangeHandler) super.clone();
            // The copy gets no cursor and must receive its own through sendEvent before unbind,
            // readAttributes or resolveRef use it.
            clone.reader = null;
            return clone;
        } catch(CloneNotSupportedException e)
        { throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    public XmlCursor reader;
    @Override
    public final void sendEvent(XmlCursor reader)
	throws IOException
    { this.reader = reader;

        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
        // If a presentation-namespace listener is registered, it gets the start and is stored on
        // the level as namespaceHandler; otherwise the generic eventHandler gets it.
        if(handler != null)
        { ((PresentationHandler)handler).handleIndexRangeHandler(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }
    @Override
    public final void sendEndEvent(XmlCursor reader)
	throws IOException
    { ParseState endstate = reader.levels[reader.elementLevel];
        ElementEventListener endhandler = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if(endhandler != null)
        { ((PresentationHandler)endhandler).endIndexRangeHandler(endstate.elementId, endstate.element);
        } else {
            reader.eventHandler.endElement(endstate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int expectedKind, StreamState refIndex)
	throws IOException
    {
        {
            // Activates the stored cursor and always reports the reference as unresolved.
            this.reader.makeActive();
            return false;
        }
    }

    // This element has no child content; skip to its end tag.
    @Override
    final public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        {
            // No reading is done when the parent element was empty or when the cursor is at level
            // 2 or below.
            if((reader.levels[reader.elementLevel-1].element.elementEmpty)
                             || reader.elementLevel <= 2)
            { return 0;
            }
            // Otherwise the content up to the end tag is consumed, and 0 still reports that there
            // is no child to handle.
            reader.readElementEnd(false);
            return 0;
        }
    }

}
