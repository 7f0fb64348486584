/*
 * Holds an element state that has no attributes and whose content is checked by a small state
 * machine: one required child of element kind 2092, then an optional child of kind 2093. sendEvent
 * stores the cursor and raises the start event. moveNextChild is then called to read, validate and
 * set up each child in turn, and sendEndEvent raises the end event. Events go to the drawing-main
 * listener when the cursor has one, and otherwise to its generic handler. The type for the
 * required child is fetched from the cursor once and cached on the owning transform.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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

public final class NonVisualDrawingPropsHandler
    implements Cloneable, CursorState
{
    @Override
	final public
    void readData(XmlCursor reader)
        throws IOException
    {
        // Reading data clears any delayed unbind, so a later unbind call returns without rewriting
        // attributes.
        pendingUnbind = false;
    }

    @Override
	public 
    boolean isModified()
    {
        return modified;
    }

    @Override
	final public
    void unbind()
        throws IOException
    {
        // Nothing happens unless an unbind was delayed. The flag is cleared before writing, so
        // repeated calls write at most once.
        if (!pendingUnbind) { return; }
        pendingUnbind = false;

        final NonVisualDrawingPropsHandler state = this;
        final XmlCursor reader = state.reader;
        final ElementInfo dest = reader.levels[reader.elementLevel].element;
        final ElementInfo source = reader.levels[reader.elementLevel].element;

        // Ensure the buffer doesn't get overwritten while we are using it
        reader.protectBuffer(dest.buf);

        writeAttributes(reader, source, dest);
    }

    @Override
	final public
    void write(TransformLookup func, NamespaceResolver nsres,
        XmlNamespace ns, String name, ElementInfo dest)
        throws IOException
    {
        // After reset the name is the first text in the buffer, so its offset is 0 and its length
        // equals the buffer length.
        dest.reset();
        dest.elementOffset = 0;
        dest.buf.append(name);
        dest.elementLength = dest.buf.length();
        dest.elementNamespace = ns;

        // See if we can use the prefix name
        if (dest.elementNamespace == dest.defaultNamespace) {
            dest.prefixLength = 0;
        } else {
            // A non-default namespace gets a prefix from mapNamespace, stored right after the
            // name. For name "ab" and prefix "x", prefixOffset is 2 and prefixLength is 1.
            final String prefix = dest.mapNamespace(dest.elementNamespace, nsres);
            dest.prefixOffset = dest.buf.length();
            dest.buf.append(prefix);
            dest.prefixLength = dest.buf.length() - dest.prefixOffset;
        }
        writeAttributes(func, nsres, dest);
    }

	final public
    void writeAttributes(TransformLookup func, NamespaceResolver nsres,
        ElementInfo dest)
        throws IOException
    {
        // No attributes belong to this element, so the destination is only marked modified and its
        // attribute count is reset to 0.
        dest.modified = true;
        ElementInfo.AttributeInfo attr;
        dest.attributeCount = 0;
    }

    @Override
	final public
    Object clone()
    {
        try {
            final NonVisualDrawingPropsHandler state = (NonVisualDrawingPropsHandler)super.clone();
            // The clone keeps the transform and flags but drops the cursor, which sendEvent
            // assigns again.
            state.reader = null; // These are set up elsewhere
            return state;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
	public
    void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
	final public
    void sendEvent(XmlCursor reader)
        throws IOException
    {
        final NonVisualDrawingPropsHandler state = this;
        state.reader = reader;
        final ParseState parse_state = reader.levels[reader.elementLevel];
        // A drawing-main listener receives this state object and is recorded on the level as its
        // namespaceHandler. Without one, the cursor's generic handler gets the start event.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eventHandler != null) {
            DrawingMainEventHandler drawing_main_handler = (DrawingMainEventHandler)eventHandler;
            drawing_main_handler.onStart(parse_state.elementId,
                parse_state.element, state);
            parse_state.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(parse_state.element);
        }
    }

    @Override
	final public
    void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        final ParseState parse_state = reader.levels[reader.elementLevel];
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eventHandler != null) {
            DrawingMainEventHandler drawing_main_handler = (DrawingMainEventHandler)eventHandler;
            drawing_main_handler.onEndNonVisualDrawingPropsHandler(parse_state.elementId,
                parse_state.element);
        } else {
            reader.eventHandler.endElement(parse_state.element);
        }
    }

    @Override
	public
    boolean resolveRef(XmlCursor reader, int refHandle,
        StreamState refState)
        throws IOException
    {
        final NonVisualDrawingPropsHandler state = this;
        // This uses the cursor stored by sendEvent rather than the argument, and always returns
        // false.
        state.reader.makeActive();

        return false;
    }

    @Override
	final public
    int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // -1 keeps the loop running. Each pass either sets a result, which ends the loop, or
        // changes the state or the current element and tries again.
        int return_value = -1;
		final NonVisualDrawingPropsHandler state = NonVisualDrawingPropsHandler.this;
        final ParseState parse_state = reader.levels[reader.elementLevel];
		final ElementInfo parent_element = reader.levels[reader.elementLevel - 1].element;
		if (parent_element.elementEmpty) { return 0; } // No more children allowed

        // The next child is read with the owning transform. The same three numbers are passed to
        // every invalidElement call below.
        ElementInfo element = reader.readElementWithMC(state.transform, false,
			16100, 16101, 16102);
		// When no element is read, 0 is returned and the level's state is left as it was.
		if (element == null) { return 0; }

        parse_state.inPreorder = false;

        while (return_value < 0) {
            // elementState records progress. States 1 to 3 wait for the required kind-2092 child,
            // 4 follows it and allows an optional kind-2093 child, and 0 accepts only the end of
            // the element. Any other value is reset to 0.
            switch (parse_state.elementState) {
            case 0:
                // Only the end of the element is acceptable here
                if (element != ElementInfo.NOELEMENT) {
                    // An unexpected element goes to invalidElement, and the element it returns is
                    // checked again in the same state.
                    element = reader.invalidElement(element, 16100, 16101, 16102);
                    continue;
                }
                // Reaching the end in state 0 finishes the method with 0.
                return_value = 0;
                continue;
            case 1:
                // The first entry sets recovery state 2 and index 0, then shares the kind-2092
                // check that follows the switch. States 2 and 3 go straight to that check.
                parse_state.recoveryState = 2;
                parse_state.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // Optional second child; anything else ends the element
                if (element.elementKind != 2093) {
                    // Leaving without the optional child restores elementIndex from saveCount2
                    // before moving to state 0, where only the end is accepted.
                    parse_state.elementIndex = parse_state.saveCount2;
                    parse_state.elementState = 0;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    parse_state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2093) {
                    element = reader.invalidElement(element, 16100, 16101, 16102);
                    continue;
                }
                // A child of the right kind that is not qualified is still rejected.
                if (!element.qualified) {
                    element = reader.invalidElement(element, 16100, 16101, 16102);
                    continue;
                }
                // Accepting the optional child moves to state 0, so nothing but the end can
                // follow. The setup result becomes the return value.
                parse_state.elementState = 0;
                return_value = reader.setupElement(2093,
                    state.transform.nonVisualInkContentPartPropertiesType);
                continue;
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }

            // States 1 to 3 expect the required drawing properties child
            if (element == ElementInfo.NOELEMENT) {
                // An end that arrives before the required child is logged when a logger exists and
                // flagged on the scrub context when one exists. State 0 then accepts the end.
                if (reader.hasLogger()) {
                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                }
                if (reader.hasScrubContext()) {
                    reader.getScrubContext().hasInvalidXML = true;
                }
                parse_state.elementState = 0;
                continue;
            }
            if (element.elementKind != 2092) {
                element = reader.invalidElement(element, 16100, 16101, 16102);
                continue;
            }
            if (!element.qualified) {
                element = reader.invalidElement(element, 16100, 16101, 16102);
                continue;
            }
            // The state moves to 4 before setup, so the next call looks for the optional child.
            parse_state.elementState = 4;
            // The foreign type is looked up by namespace and type name only on first use, then
            // cached in lazyType6 on the transform for every later call.
            if (state.transform.lazyType6 == null) {
                state.transform.lazyType6 = reader.getForeignType(
                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                    "CT_NonVisualDrawingProps");
            }
            return_value = reader.setupElement(2092, state.transform.lazyType6);
        }

        return return_value;
    }

    /*
     * The XML input/output source
     */
    public XmlCursor reader;

    /*
     * Owning transform
     */
    final MS2010DrawingMainTransform transform; 

    /**
     * The transform supplies the child types used in moveNextChild. The no-argument constructor
     * leaves it null.
     */
    public NonVisualDrawingPropsHandler(MS2010DrawingMainTransform transform) {
        this.transform = transform;
    }

    public NonVisualDrawingPropsHandler() {
    	transform = null;
	}

    /**
     * Set when unbind has been delayed
     */
    public boolean pendingUnbind;

    /**
     * Whether the element has been modified
     */
    public boolean modified;

    private boolean enabled = false;

}
