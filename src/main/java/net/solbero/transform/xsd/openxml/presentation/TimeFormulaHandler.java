/*
 * Handles a presentation time element that carries optional tm and fmla attributes and at most one
 * child of kind 2049, which is set up as an animation variant. sendEvent stores the cursor and
 * forwards the start to the presentation listener or to the generic handler. moveNextChild accepts
 * or rejects the single optional child, and sendEndEvent reports the end. When the element is
 * written, its attributes are rebuilt from the public hasTimeValue/timeValue and
 * hasFormula/formula pairs, where each flag controls whether its attribute appears.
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

public final class TimeFormulaHandler implements Cloneable, CursorState
{
    final MsooxPresentationTransform transform;

    public TimeFormulaHandler(MsooxPresentationTransform transform) { this.transform = transform; }
    public TimeFormulaHandler() { this.transform = null; }

    @Override
    public final void readData(XmlCursor reader)
	throws IOException
    {
        // Only clears active, so unbind writes nothing until active is set again.
        active = false;
    }
    
    private boolean initialized = false;
    
    public boolean modified;


    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * unbind writes attributes back only while this is true.
     */
    public boolean active;

    // Deactivates this element and writes its attributes back into the element buffer.
    @Override
    public final void unbind()
	throws IOException
    { if(!active)
        { return;
        }
        active = false;

        // Uses the cursor stored by sendEvent, so sendEvent must have run on this instance first.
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
        // A prefix is appended only when the namespace differs by identity from the element's
        // default; its span is recorded right after the name.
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
        // Attribute slots are reused from index 0 and allocated through newAttribute only when
        // empty; because the count restarts at 0, only the attributes added below remain.
        outElement.attributeCount = 0;
        StringBuffer out;
        int end;

        // tm is written only when hasTimeValue is set; if timeValue is null while the flag is set,
        // the attribute still appears with an empty value.
        if(this.hasTimeValue)
        { if(outElement.attributes[outElement.attributeCount] == null)
            { outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
            }
            ElementInfo.AttributeInfo attr = outElement.attributes[outElement.attributeCount];
            outElement.attributeCount++;
            attr.kind = 0;
            out = outElement.buf;
            end = out.length();
            // The value is appended before the name: with 20 characters in the buffer and
            // timeValue "10", valueOffset is 20, valueLength 2, nameOffset 22 and nameLength 2.
            attr.valueOffset = end;
            if(this.timeValue != null)
            out.append(this.timeValue);
            attr.valueLength = out.length() - end;
            attr.nameOffset = out.length();
            out.append("tm");
            attr.nameLength = out.length() - attr.nameOffset;

            // Written with no prefix, marked with the unknown namespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }

        // fmla takes the slot after tm when both flags are set, and slot 0 when only hasFormula is
        // set.
        if(this.hasFormula)
        { if(outElement.attributes[outElement.attributeCount] == null)
            { outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
            }
            ElementInfo.AttributeInfo attr = outElement.attributes[outElement.attributeCount];
            outElement.attributeCount++;
            attr.kind = 0;
            out = outElement.buf;
            end = out.length();
            attr.valueOffset = end;
            if(this.formula != null)
            out.append(this.formula);
            attr.valueLength = out.length() - end;
            attr.nameOffset = out.length();
            out.append("fmla");
            attr.nameLength = out.length() - attr.nameOffset;

            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }

    }

    @Override
    public final Object clone()
    { try
        { TimeFormulaHandler clone = (TimeFormulaHandler) super.clone();
            // The copy gets no cursor and must receive its own through sendEvent before it is
            // used.
            clone.reader = null;
            return clone;
        } catch(CloneNotSupportedException e)
        { throw new Error("Can't happen???");
        }
    }

    /**
     * Each has-flag decides whether its attribute is written; the string beside it is the
     * attribute's value.
     */
    public boolean hasFormula;
    public String formula;
    public boolean hasTimeValue;
    public String timeValue;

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
        // If a presentation-namespace listener is registered, it gets the start and is stored on
        // the level as namespaceHandler; otherwise the generic eventHandler gets it.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler != null)
        { ((PresentationHandler)handler).handleTimeFormulaHandler(state.elementId, state.element, this);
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
        { ((PresentationHandler)endhandler).endTimeFormulaHandler(endstate.elementId, endstate.element);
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

    // States: 0 = content done, 1-3 = the optional child element may follow.
    @Override
    final public int moveNextChild(XmlCursor reader)
        throws IOException
    { int result = -1;
        ParseState state = reader.levels[reader.elementLevel];
        // When the parent level's element was empty, there is nothing to read and 0 is returned.
        if(reader.levels[reader.elementLevel-1].element.elementEmpty)
        { return 0;
        }
        ElementInfo info = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(info == null)
        { return 0;
        }

        state.inPreorder = false;
        // Runs until a state sets result; a rejected element is replaced by invalidElement's
        // return value, and the same state is tried again.
        while(result < 0)
        { switch(state.elementState)
            { case 0:
                if(info != ElementInfo.NOELEMENT)
                { info = reader.invalidElement(info, 16619, 16620, 16621);
                    continue;
                }
                result = 0;
                continue;
            case 1:
                // State 1 sets the recovery fields, then shares the child check below with states
                // 2 and 3.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }
            // The child is optional: any other kind rewinds elementIndex to saveCount2 and goes to
            // state 0, which returns 0 at end of content or passes a leftover element to
            // invalidElement.
            if(info.elementKind != 2049)
            { state.elementIndex = state.saveCount2;
                state.elementState = 0;
                continue;
            }
            if(info == ElementInfo.NOELEMENT)
            { if(reader.hasLogger())
                { reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
                }

                if(reader.hasScrubContext())
                { reader.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                continue;
            }
            if(info.elementKind != 2049)
            { info = reader.invalidElement(info, 16619, 16620, 16621);
                continue;
            }
            // An unqualified kind-2049 element is rejected like a wrong kind.
            if(!info.qualified)
            { info = reader.invalidElement(info, 16619, 16620, 16621);
                continue;
            }
            // At most one such child is allowed, because state 0 rejects any element that comes
            // after it.
            state.elementState = 0;
            result = reader.setupElement(2049, this.transform.animVariant);
        }
        return result;
    }

}
