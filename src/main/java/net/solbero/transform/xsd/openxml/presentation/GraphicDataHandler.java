/*
 * Validates and steps through the children of a presentation element whose content is a fixed
 * sequence: an element of kind 2497, then a qualified kind-2498 transform, then a drawingml
 * graphic of kind 8499, then an optional kind-2044 element. The cursor drives it. sendEvent stores
 * the cursor and reports the start to the registered presentation listener or to the generic event
 * handler. Repeated moveNextChild calls advance a state machine kept in the level's
 * ParseState.elementState, and sendEndEvent reports the end. Foreign types and name ids are looked
 * up only while unset on the shared MsooxPresentationTransform, and on output the element gets no
 * attributes.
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

public final class GraphicDataHandler implements Cloneable, CursorState
{
    /**
     * Shared transform that holds the cached types and name id used by moveNextChild; the
     * no-argument constructor leaves it null.
     */
    final MsooxPresentationTransform transform;

    public GraphicDataHandler(MsooxPresentationTransform transform) { this.transform = transform; }
    public GraphicDataHandler() { this.transform = null; }

    @Override
    public final void readData(XmlCursor reader)
	throws IOException
    {
        // Only clears active, so a following unbind returns without writing anything until active
        // is set again.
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
     * unbind writes attributes back only while this is true; both readData and unbind clear it.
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
        // Both names refer to the element at the current level; its buffer is protected before the
        // attributes are written into it.
        reader.protectBuffer(termInfo.buf);
        writeAttributes(reader, outElement, termInfo);

    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaces, XmlNamespace deflt,
            String text, ElementInfo outElement)
	throws IOException
    { outElement.reset();

        // The name span starts at 0 and ends at the buffer's length once text has been appended.
        outElement.elementOffset = 0;

        outElement.buf.append(text);
        outElement.elementLength = outElement.buf.length();

        outElement.elementNamespace = deflt;

        String prefix = "";
        // A prefix is appended only when the namespace differs by identity from the element's
        // default; with 12 characters already in the buffer and prefix "a", prefixOffset becomes
        // 12 and prefixLength 1.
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

    }

    @Override
    public final Object clone()
    { try
        { GraphicDataHandler clone = (GraphicDataHandler) super.clone();
            // The copy gets no cursor and must receive its own through sendEvent before unbind or
            // resolveRef use it.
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

        // If a presentation-namespace listener is registered, it gets the start and is stored on
        // the level as namespaceHandler; otherwise the start goes to the cursor's generic
        // eventHandler.
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler != null)
        { ((PresentationHandler)handler).handleTimeConditionHandler(state.elementId, state.element, this);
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
        { ((PresentationHandler)endhandler).endTimeConditionHandler(endstate.elementId, endstate.element);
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

    // States: 0 = content done, 1-3 = first child expected, 4 = transform expected,
    // 5 = graphic expected, 6 = optional trailing element may follow.
    @Override
    final public int moveNextChild(XmlCursor reader)
        throws IOException
    { int result = -1;
        ParseState state = reader.levels[reader.elementLevel];
        // When the parent level's element was empty, there are no children, so 0 is returned at
        // once.
        if(reader.levels[reader.elementLevel-1].element.elementEmpty)
        { return 0;
        }
        // A null result from reading the next child also ends the content with 0.
        ElementInfo info = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(info == null)
        { return 0;
        }

        state.inPreorder = false;
        // Runs until some state sets result; a rejected element is replaced by whatever
        // invalidElement returns, and the same state is tried again.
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
                // State 1 sets the recovery fields and then, like states 2 and 3, falls to the
                // first-child check after the switch.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // A required child missing at the end of content logs a warning if a logger
                // exists, flags the scrub context, and drops to state 0, which returns 0 because
                // info is NOELEMENT.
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
                if(info.elementKind != 2498)
                { info = reader.invalidElement(info, 16619, 16620, 16621);
                    continue;
                }
                if(!info.qualified)
                { info = reader.invalidElement(info, 16619, 16620, 16621);
                    continue;
                }
                    state.elementState = 5;
                    // CT_Transform2D from the drawingml namespace is looked up only while the
                    // shared transform has none cached, then reused by later elements.
                    if(this.transform.transform2DType == null)
                    { this.transform.transform2DType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_Transform2D");
                    }
                    result = reader.setupElement(2498, this.transform.transform2DType);
                    continue;
            case 5:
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
                if(info.elementKind != 8499)
                { info = reader.invalidElement(info, 16619, 16620, 16621);
                    continue;
                }
                if(!info.qualified)
                { info = reader.invalidElement(info, 16619, 16620, 16621);
                    continue;
                }
                    state.elementState = 6;
                    if(this.transform.graphicalObjectType == null)
                    { this.transform.graphicalObjectType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_GraphicalObject");
                    }
                    // -1 marks the graphic name id as not yet resolved.
                    if(this.transform.graphicNameId == -1)
                    { this.transform.graphicNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main","graphic");
                    }
                    result = reader.setupElement(this.transform.graphicNameId, this.transform.graphicalObjectType);
                    continue;
                case 6:
                    // The trailing child is optional: any other kind rewinds elementIndex to
                    // saveCount2 and moves to state 0, which examines the same info again.
                    if(info.elementKind != 2044)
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
                    if(info.elementKind != 2044)
                    { info = reader.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }
                    if(!info.qualified)
                    { info = reader.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }
                        // Nothing may follow this element, so state 0 is set before it is set up.
                        state.elementState = 0;
                        result = reader.setupElement(2044, this.transform.extensionList);
                        continue;
                default:
                    // Unknown states fall back to 0.
                    reader.levels[reader.elementLevel].elementState = 0;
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
            // For states 1-3, the first child must be a qualified element of kind 2497; accepting
            // it moves to state 4, and its setup return value becomes the result.
            if(info.elementKind != 2497)
            { info = reader.invalidElement(info, 16619, 16620, 16621);
                continue;
            }
            if(!info.qualified)
            { info = reader.invalidElement(info, 16619, 16620, 16621);
                continue;
            }
            state.elementState = 4;
            result = reader.setupElement(2497, this.transform.graphicalObjectFrameNonVisual);
        }
        return result;
    }

}
