/*
 * Drives one chart container element through a streaming XML cursor: it checks the order of its
 * children, reports start and end events, and can write the element header again. moveNextChild
 * does the main work: it reads the next child through readElementWithMC and runs a state machine
 * kept in the current ParseState's elementState, taking children in a fixed order, skipping
 * optional ones and sending unexpected ones to invalidElement. sendEvent must run before unbind or
 * resolveRef, because it stores the cursor those methods read from the reader field. write builds
 * the name and prefix in the ElementInfo buffer and then calls writeBody, which leaves the element
 * with no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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
 * CursorState implementation for element ChartContainer.
 */
public final class ChartContainer
    implements Cloneable, CursorState
{

    /**
     * Supplies the type descriptors that moveNextChild hands to setupElement for each accepted
     * child, and is passed to readElementWithMC; it must be non-null before moveNextChild runs, so
     * the no-argument constructor leaves the object unusable for that method.
     */
    final DrawingChartTransform transform;
    /**
     * unbind writes the element body only while this is true and clears it first, so a second
     * unbind does nothing; readData also clears it.
     */
    public boolean pending;
    /**
     * Returned as is by isModified; it is separate from the ElementInfo.modified flag that
     * writeBody sets.
     */
    public boolean modified;
    private boolean initialized = false;
                            /**
                             * Cursor captured by sendEvent and later read by unbind and
                             * resolveRef; clone sets it to null so a copy starts without a cursor.
                             */
                            public XmlCursor reader;

    /**
     * Binds this state to the transform whose type fields moveNextChild uses.
     */
    public ChartContainer(DrawingChartTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Leaves transform null; see the transform field for what this rules out.
     */
    public ChartContainer() {
        this.transform = null;
    }

    /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
                 */
                public final void readData(XmlCursor reader)
        throws IOException
    {
            // Reading only clears the pending flag and consumes nothing from the cursor, so a
            // later unbind skips writing.
            pending = false;
    }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#isModified()
                 */
                public boolean isModified() {
                    return modified;
                }

    /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#unbind()
                 */
                public final void unbind()
                    throws IOException
                {
                    // Acts only when a write is owed; the flag is cleared before writing, so the
                    // body is written at most once for each time pending is set.
                    if (pending) {
                        pending = false;
                        // Uses the cursor stored by sendEvent, so sendEvent must have run first or
                        // this is null.
                        XmlCursor reader = this.reader;
                        ElementInfo parent = reader.levels[reader.elementLevel].element;
                        ElementInfo element = reader.levels[reader.elementLevel].element;
                        // Passes the current level's buffer to the cursor's protectBuffer before
                        // the body is written.
                        reader.protectBuffer(parent.buf);

                        // Write element body
                        writeBody(reader, element, parent);
                    }
                }

                /**
                 * Rebuilds the element header in element.buf, with the local name at offset 0 and
                 * an optional prefix after it, then finishes through writeBody. Example: a local
                 * name of 5 characters gives elementOffset 0 and elementLength 5; a 1-character
                 * prefix then gets prefixOffset 5 and prefixLength 1.
                 */
                public final void write(TransformLookup lookup, NamespaceResolver nsResolver,
                        XmlNamespace ns,
                        String localName, ElementInfo element) throws IOException {

                    // Write element header
                    element.reset();
                    // elementLength below is taken as the whole buffer length, which equals the
                    // name length only when reset leaves buf empty.
                    element.elementOffset = 0;

                    // write local name
                    element.buf.append(localName);
                    element.elementLength = element.buf.length();

                    element.elementNamespace = ns;

                    // This is a reference comparison: a prefix is written only when the element's
                    // namespace is a different object from the default namespace.
                    if (element.elementNamespace == element.defaultNamespace) {
                        // Using default namespace - no prefix
                        element.prefixLength = 0;
                    } else {
                        // The prefix comes from mapNamespace through nsResolver and is appended
                        // after the name, so name and prefix are found by their offsets, not by
                        // their order in the text.
                        String prefix = element.mapNamespace(element.elementNamespace, nsResolver);

                        // write namespace prefix
                        element.prefixOffset = element.buf.length();
                        element.buf.append(prefix);
                        // The prefix length is the growth of the buffer, which is correct because
                        // nothing else is appended between the two reads of length().
                        element.prefixLength = element.buf.length() - element.prefixOffset;
                    }

                    // The header is complete at this point; writeBody only fixes the attribute
                    // state.
                    writeBody(lookup, nsResolver, element);
                }

    /**
         * Write element body; this element has no attributes.
         */
        public final void writeBody(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo self) throws IOException {
            // Marks the element as changed and sets attributeCount to 0, so attributes left over
            // from an earlier use of this ElementInfo are not counted in the output.
            self.modified = true;
            String attributeValue = null;
            // First write attributes
            self.attributeCount = 0;
        }

    /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#clone()
                 */
                public final Object clone() {
                    // The class implements Cloneable, so Object.clone cannot throw here; the catch
                    // exists only to satisfy the checked exception.
                    try {
                            // Object.clone copies field by field, so the copy shares the same
                            // transform and starts with the same pending and modified values.
                            ChartContainer result = (ChartContainer)super.clone();
                            // Clearing the cursor makes the copy wait for its own sendEvent before
                            // unbind or resolveRef can use it.
                            result.reader = null;
                            return result;
                    }
                    catch (CloneNotSupportedException ex) {
                            // This can't happen.
                            throw new Error("Can't happen???");
                    }
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
                 */
                public void setVariables(XmlCursor reader) throws IOException {
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
                 */
                final public void sendEvent(XmlCursor reader) throws IOException  {
                    // Retrieve the event handler
                    this.reader = reader;
                    // The element being started is at the top level of the cursor's level stack.
                    ParseState saveLevel = reader.levels[reader.elementLevel];
                    // A handler registered for the drawing chart namespace takes precedence over
                    // the generic one; it is cast to ChartEventHandler, so any handler registered
                    // there must implement that type.
                    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
                    if (handler != null) {
                        ((ChartEventHandler)handler).handle(saveLevel.elementId, saveLevel.element, this);
                        // Records on the element's level which namespace handler received the
                        // start event.
                        saveLevel.namespaceHandler = handler;
                    }
                    else reader.eventHandler.startElement(saveLevel.element);
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
                 */
                public final void sendEndEvent(XmlCursor reader) throws IOException {
                    ParseState saveLevel = reader.levels[reader.elementLevel];
                    // Mirrors sendEvent: the end goes to the namespace handler's endChartContainer
                    // when one is registered, otherwise to the cursor's generic endElement.
                    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
                    if (handler != null) {
                        ((ChartEventHandler)handler).endChartContainer(saveLevel.elementId, saveLevel.element);
                    }
                    else reader.eventHandler.endElement(saveLevel.element);
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
                 */
                public boolean resolveRef(XmlCursor reader, int target, StreamState stream) throws IOException {
                    // Makes the cursor stored by sendEvent active, not the one passed in, and
                    // always returns false; target and stream are not read.
                    XmlCursor oldReader = this.reader;
                    this.reader = oldReader;
                    this.reader.makeActive();
                    return false;
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
                 */
                public final int moveNextChild(XmlCursor reader) throws IOException {
                    // -1 means no child has been accepted yet; the loop below keeps running until
                    // a case sets result, either to 0 at the end of content or to the value from
                    // setupElement.
                    int result = -1;

                    // elementState lives in this level's ParseState, so the position in the child
                    // sequence persists between calls: each call accepts at most one child, and
                    // the next call resumes at the state set here.
                    ParseState saveLevel = reader.levels[reader.elementLevel];
                    // When the element one level up the stack is marked empty, there is nothing to
                    // read and 0 is returned.
                    if (reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
                    // Reads the next child using the codes 8327, 8328 and 8329, the same three
                    // passed to every invalidElement call below; a null result ends the call with
                    // 0.
                    ElementInfo nextElt = reader.readElementWithMC(transform, false, 8327, 8328, 8329);
                    if (nextElt == null) return 0;
                    saveLevel.inPreorder = false;
                    // Each state expects the next child in sequence; optional children are skipped
                    while (result < 0) {
                    switch (saveLevel.elementState) {
                            // State 0 is the end of the sequence: only NOELEMENT is accepted,
                            // giving 0; any other element goes to invalidElement, and the element
                            // it returns is tested again in this state.
                            case 0:
                                        if (nextElt == ElementInfo.NOELEMENT) result = 0;
                                        else nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                        break;
                                    // State 1 also sets recoveryState to 2 and recoveryIndex to 0,
                                    // then falls through to the state 2 handling.
                                    case 1:
                                        saveLevel.recoveryState = 2;
                                        saveLevel.recoveryIndex = 0;
                                        // fall through to the optional first child
                                    case 2:
                                    case 3:
                                        // Kind 2120 is optional: any other kind moves to state 4
                                        // without consuming the element, resetting elementIndex
                                        // from saveCount2.
                                        if (nextElt.elementKind != 2120) {
                                            saveLevel.elementIndex = saveLevel.saveCount2;
                                            saveLevel.elementState = 4;
                                            break;
                                        } else {
                                            if (nextElt == ElementInfo.NOELEMENT) {
                                                if (reader.hasLogger())
                                                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                                if (reader.hasScrubContext())
                                                    reader.getScrubContext().hasInvalidXML = true;
                                                saveLevel.elementState = 0;
                                                break;
                                            } else if (nextElt.elementKind != 2120) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else if (!nextElt.qualified) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else {
                                                saveLevel.elementState = 4;
                                                // The next state is set before setupElement, so the
                                                // following call starts at the next position in the
                                                // sequence.
                                                result = reader.setupElement(2120, transform.errDirType);
                                                break;
                                            }
                                        }
                                    // Kind 2121 is required: a missing child (NOELEMENT) logs a
                                    // warning when a logger exists, flags the scrub context as
                                    // holding invalid XML and moves to state 0, which then returns
                                    // 0; a wrong kind goes to invalidElement and the state is
                                    // tried again.
                                    case 4:
                                        if (nextElt == ElementInfo.NOELEMENT) {
                                            if (reader.hasLogger())
                                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                            if (reader.hasScrubContext())
                                                reader.getScrubContext().hasInvalidXML = true;
                                            saveLevel.elementState = 0;
                                            break;
                                        }
                                        else if (nextElt.elementKind != 2121) {
                                            nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                            break;
                                        } else if (!nextElt.qualified) {
                                            nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                            break;
                                        } else {
                                            saveLevel.elementState = 5;
                                            // The accepted child is set up with errBarTypeType
                                            // from the transform.
                                            result = reader.setupElement(2121, transform.errBarTypeType);
                                            break;
                                        }
                                    // Kind 2122 is required in the same way as 2121 and is set up
                                    // with errValTypeType.
                                    case 5:
                                        if (nextElt == ElementInfo.NOELEMENT) {
                                            if (reader.hasLogger())
                                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                            if (reader.hasScrubContext())
                                                reader.getScrubContext().hasInvalidXML = true;
                                            saveLevel.elementState = 0;
                                            break;
                                        }
                                        else if (nextElt.elementKind != 2122) {
                                            nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                            break;
                                        } else if (!nextElt.qualified) {
                                            nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                            break;
                                        } else {
                                            saveLevel.elementState = 6;
                                            result = reader.setupElement(2122, transform.errValTypeType);
                                            break;
                                        }
                                    // From here every child is optional, and each skip moves on to
                                    // the next state, so an absent child costs one loop pass:
                                    // states 6 to 11 take kinds 2123, 2088, 2115, 2001, 2039 and
                                    // 2010 in that order.
                                    case 6:
                                        if (nextElt.elementKind != 2123) {
                                            saveLevel.elementIndex = saveLevel.saveCount2;
                                            saveLevel.elementState = 7;
                                            break;
                                        } else {
                                            if (nextElt == ElementInfo.NOELEMENT) {
                                                if (reader.hasLogger())
                                                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                                if (reader.hasScrubContext())
                                                    reader.getScrubContext().hasInvalidXML = true;
                                                saveLevel.elementState = 0;
                                                break;
                                            }
                                            else if (nextElt.elementKind != 2123) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else if (!nextElt.qualified) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else {
                                                saveLevel.elementState = 7;
                                                // Kind 2123 is set up with booleanType.
                                                result = reader.setupElement(2123, transform.booleanType);
                                                break;
                                            }
                                        }
                                    // Kinds 2088 and 2115 both use numDataSourceType, in states 7
                                    // and 8.
                                    case 7:
                                        if (nextElt.elementKind != 2088) {
                                            saveLevel.elementIndex = saveLevel.saveCount2;
                                            saveLevel.elementState = 8;
                                            break;
                                        } else {
                                            if (nextElt == ElementInfo.NOELEMENT) {
                                                if (reader.hasLogger())
                                                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                                if (reader.hasScrubContext())
                                                    reader.getScrubContext().hasInvalidXML = true;
                                                saveLevel.elementState = 0;
                                                break;
                                            }
                                            else if (nextElt.elementKind != 2088) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else if (!nextElt.qualified) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else {
                                                saveLevel.elementState = 8;
                                                result = reader.setupElement(2088, transform.numDataSourceType);
                                                break;
                                            }
                                        }
                                    case 8:
                                        if (nextElt.elementKind != 2115) {
                                            saveLevel.elementIndex = saveLevel.saveCount2;
                                            saveLevel.elementState = 9;
                                            break;
                                        } else {
                                            if (nextElt == ElementInfo.NOELEMENT) {
                                                if (reader.hasLogger())
                                                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                                if (reader.hasScrubContext())
                                                    reader.getScrubContext().hasInvalidXML = true;
                                                saveLevel.elementState = 0;
                                                break;
                                            }
                                            else if (nextElt.elementKind != 2115) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else if (!nextElt.qualified) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else {
                                                saveLevel.elementState = 9;
                                                result = reader.setupElement(2115, transform.numDataSourceType);
                                                break;
                                            }
                                        }
                                    // Kind 2001 is set up with doubleType.
                                    case 9:
                                        if (nextElt.elementKind != 2001) {
                                            saveLevel.elementIndex = saveLevel.saveCount2;
                                            saveLevel.elementState = 10;
                                            break;
                                        } else {
                                            if (nextElt == ElementInfo.NOELEMENT) {
                                                if (reader.hasLogger())
                                                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                                if (reader.hasScrubContext())
                                                    reader.getScrubContext().hasInvalidXML = true;
                                                saveLevel.elementState = 0;
                                                break;
                                            }
                                            else if (nextElt.elementKind != 2001) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else if (!nextElt.qualified) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else {
                                                saveLevel.elementState = 10;
                                                result = reader.setupElement(2001, transform.doubleType);
                                                break;
                                            }
                                        }
                                    // Kind 2039 uses a type defined outside this namespace, looked
                                    // up below.
                                    case 10:
                                        if (nextElt.elementKind != 2039) {
                                            saveLevel.elementIndex = saveLevel.saveCount2;
                                            saveLevel.elementState = 11;
                                            break;
                                        } else {
                                            if (nextElt == ElementInfo.NOELEMENT) {
                                                if (reader.hasLogger())
                                                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                                if (reader.hasScrubContext())
                                                    reader.getScrubContext().hasInvalidXML = true;
                                                saveLevel.elementState = 0;
                                                break;
                                            }
                                            else if (nextElt.elementKind != 2039) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else if (!nextElt.qualified) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else {
                                                saveLevel.elementState = 11;
                                                // The foreign CT_ShapeProperties type from the
                                                // DrawingML main namespace is looked up only on
                                                // first need and cached in transform.pendingTypeH,
                                                // so later calls with the same transform reuse it.
                                                if (transform.pendingTypeH == null) transform.pendingTypeH = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                                                result = reader.setupElement(2039, transform.pendingTypeH);
                                                break;
                                            }
                                        }
                                    // State 11 is the last: whether kind 2010 is accepted or
                                    // skipped, the state returns to 0, so any element after it
                                    // reaches the state 0 handling.
                                    case 11:
                                        if (nextElt.elementKind != 2010) {
                                            saveLevel.elementIndex = saveLevel.saveCount2;
                                            saveLevel.elementState = 0;
                                            break;
                                        } else {
                                            if (nextElt == ElementInfo.NOELEMENT) {
                                                if (reader.hasLogger())
                                                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly" );
                                                if (reader.hasScrubContext())
                                                    reader.getScrubContext().hasInvalidXML = true;
                                                saveLevel.elementState = 0;
                                                break;
                                            }
                                            else if (nextElt.elementKind != 2010) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else if (!nextElt.qualified) {
                                                nextElt = reader.invalidElement(nextElt, 8327, 8328, 8329);
                                                break;
                                            } else {
                                                saveLevel.elementState = 0;
                                                // Kind 2010 is set up with extensionListType.
                                                result = reader.setupElement(2010, transform.extensionListType);
                                                break;
                                            }
                                        }
                            // Any state outside 0 to 11 is reset to 0, and the loop runs again
                            // from there.
                            default:
                                        reader.levels[reader.elementLevel].elementState = 0;
                                        break;
                        }
                    }

                        // Returns 0 when the sequence ends or no child was read; otherwise it
                        // returns the value setupElement gave for the accepted child.
                        return (result);
                }

            }
