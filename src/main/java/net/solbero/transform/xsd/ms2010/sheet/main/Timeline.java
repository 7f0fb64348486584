/*
 * Holds the attribute values of one timeline element and takes part in the cursor protocol for
 * both reading and writing. On reading, sendEvent stores the cursor and reports the element start,
 * either to a WorksheetHandler registered for ms_2010_sheet_main or to the cursor's own event
 * handler. moveNextChild then admits at most one qualified extLst before returning 0. On writing,
 * write lays the element name and any prefix into the element's buffer, and writeAttributes
 * appends each attribute value followed by its name. unbind repeats that attribute write, but only
 * while pending is set.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/*
 * Cursor state for the timeline element.
 * 
 * Attributes: name, cache, caption, showHeader, showSelectionLabel, showTimeLevel,
 * showHorizontalScrollbar, level, selectionLevel, scrollPosition and style.
 * The has* flags tell which of the optional attributes are written.
 * The only child element is an optional extLst (CT_ExtensionList).
 */
public final class Timeline implements Cloneable, CursorState {
    /**
     * Shared transform that supplies the element reader in moveNextChild and caches the extension
     * list type. The no-argument constructor leaves it null.
     */
    final net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform transform;
	
    /**
     * Gate for unbind: when false, unbind does nothing. Both unbind and readData clear it.
     */
    public boolean pending;

    public boolean modified;

    private boolean initialized = false;

    /**
     * name and cache have no has flag, so both are written on every call; a null value gives a
     * zero-length attribute value.
     */
    public String name;
    
    public String cache;
    
    public String caption;
    public boolean hasCaption;
    
    public boolean showHeader;
    public boolean hasShowHeader;
    
    public boolean showSelectionLabel;
    public boolean hasShowSelectionLabel;
    
    public boolean showTimeLevel;
    public boolean hasShowTimeLevel;
    
    public boolean showHorizontalScrollbar;
    public boolean hasShowHorizontalScrollbar;
    
    public long level;
    
    public long selectionLevel;
    
    /**
     * Formatted through XsdBinding.unbindDateTime when written. A shallow clone shares this
     * mutable calendar with the original.
     */
    public XMLGregorianCalendar scrollPosition;
    public boolean hasScrollPosition;
    
    public String style;
    public boolean hasStyle;
    
    /**
     * Cursor saved by sendEvent. unbind and resolveRef use it, so sendEvent must have run before
     * either; clones have it cleared.
     */
    public XmlCursor stream;
	
	
	public Timeline(net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform t) {
       this.transform = t;
    }

    public Timeline() {
        this.transform = null;
    }

    /**
     * Reads nothing and only clears pending, so an unbind that follows does nothing.
     */
    @Override
    public final void readData( XmlCursor stream) throws IOException {
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Writes the current field values back as attributes of the element at the cursor's current
     * level. It runs only when pending is set and clears it first, so a second call does nothing.
     * The cursor serves as the lookup, and the same element is both the resolver and the target.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.pending) return;
        this.pending = false;
        XmlCursor pushStream = stream;
        ElementInfo old = stream.levels[ stream.elementLevel].element;
        ElementInfo element = stream.levels[ stream.elementLevel].element;
        stream.protectBuffer( element.buf);
        writeAttributes( pushStream, old, element);
    }

    /**
     * Rebuilds the element from scratch: after reset, the name goes at buffer offset 0, and the
     * mapped prefix follows it when the namespace is not the element's default. For "timeline"
     * with a mapped prefix "tl", elementLength is 8, prefixOffset 8 and prefixLength 2.
     */
    @Override
    public final void write( TransformLookup lookup, NamespaceResolver parentResolver, XmlNamespace createNamespace, String createName, ElementInfo element)
            throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append( createName);
        element.elementLength = element.buf.length();
        element.elementNamespace = createNamespace;
        if ( element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            createName = element.mapNamespace( element.elementNamespace, parentResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append( createName);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes( lookup, parentResolver, element);
    }

    /**
     * Writes attributes in the fixed field order and skips any optional one whose has flag is
     * false. The count restarts at 0, and newAttribute is called only for slots that are still
     * null, so earlier AttributeInfo objects are reused. With every flag set, indices 0 to 10 are
     * filled.
     */
    public final void writeAttributes( TransformLookup lookup, NamespaceResolver parentResolver, ElementInfo element) throws IOException {
        element.modified = true;
		Object nsValue = null;
        element.attributeCount = 0;

        {
            if ( element.attributes[ element.attributeCount] == null) {
                element.attributes[ element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
            element.attributeCount++;
            item.kind = 0;
            // Each attribute stores its value first and its name right after it in the same
            // buffer. If buf holds 8 chars and name is "T1", valueOffset is 8, valueLength 2,
            // nameOffset 10 and nameLength 4.
            item.valueOffset = element.buf.length();
            if ( this.name != null) {
                element.buf.append( this.name);
            }
            item.valueLength = element.buf.length() - item.valueOffset;
            item.nameOffset = element.buf.length();
            element.buf.append( "name");
            item.nameLength = element.buf.length() - item.nameOffset;
            // Attributes get no prefix and carry the unknownNamespace marker.
            item.prefixLength = 0;
            item.namespace = XmlNamespace.unknownNamespace;
        }

        {
            if ( element.attributes[ element.attributeCount] == null) {
                element.attributes[ element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
            element.attributeCount++;
            item.kind = 0;
            item.valueOffset = element.buf.length();
            if ( this.cache != null) {
                element.buf.append( this.cache);
            }
            item.valueLength = element.buf.length() - item.valueOffset;
            item.nameOffset = element.buf.length();
            element.buf.append( "cache");
            item.nameLength = element.buf.length() - item.nameOffset;
            item.prefixLength = 0;
            item.namespace = XmlNamespace.unknownNamespace;
        }

		// Written only when hasCaption is set. A null caption then still produces the attribute,
		// with a zero-length value.
		if(hasCaption) {
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			if ( caption != null) {
				element.buf.append( caption);
			}
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "caption");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
		
		if(hasShowHeader) {
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			element.buf.append( showHeader);
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "showHeader");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
		
		if(hasShowSelectionLabel) {
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			element.buf.append( showSelectionLabel);
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "showSelectionLabel");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
		
		if(hasShowTimeLevel) {
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			element.buf.append( showTimeLevel);
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "showTimeLevel");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
		
		if(hasShowHorizontalScrollbar) {
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			element.buf.append( showHorizontalScrollbar);
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "showHorizontalScrollbar");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
		
		{
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			// level has no has flag, so it is written on every call, as 0 if never assigned;
			// selectionLevel below works the same way.
			element.buf.append( level);
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "level");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
		
		{
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			element.buf.append( selectionLevel);
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "selectionLevel");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
		
		if(hasScrollPosition) {
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			// The calendar is formatted straight into the buffer. If hasScrollPosition is set and
			// the value is null, the attribute is written empty.
			if ( this.scrollPosition != null) {
				XsdBinding.unbindDateTime( this.scrollPosition, element.buf);
			}
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "scrollPosition");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
		
		if(hasStyle) {
			if ( element.attributes[ element.attributeCount] == null) {
				element.attributes[ element.attributeCount] = element.newAttribute();
			}
			ElementInfo.AttributeInfo item = element.attributes[ element.attributeCount];
			element.attributeCount++;
			item.kind = 0;
			item.valueOffset = element.buf.length();
			if ( style != null) {
				element.buf.append( style);
			}
			item.valueLength = element.buf.length() - item.valueOffset;
			item.nameOffset = element.buf.length();
			element.buf.append( "style");
			item.nameLength = element.buf.length() - item.nameOffset;
			item.prefixLength = 0;
			item.namespace = XmlNamespace.unknownNamespace;
		}
    }

    /**
     * Shallow copy through Object.clone: value fields and the calendar reference are shared, while
     * the saved cursor is dropped so the copy is not bound to a stream. The catch cannot run
     * because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            Timeline clone = ( Timeline) super.clone();
            clone.stream = null;
            return clone;
        } catch ( CloneNotSupportedException e) {
            throw new Error( "Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor p) throws IOException {}

    /**
     * Saves the cursor for later use, then reports the element start. A handler registered for
     * ms_2010_sheet_main must be a WorksheetHandler, or the cast throws; that handler receives
     * this state and is recorded on the ParseState. Without one, the cursor's eventHandler gets a
     * plain startElement.
     */
    @Override
    public final void sendEvent(XmlCursor inputStream) throws IOException {
        this.stream = inputStream;
        ParseState ps = inputStream.levels[ inputStream.elementLevel];
        ElementEventListener handler = inputStream.getEventHandler( XmlNamespace.ms_2010_sheet_main);
        if ( handler != null) {
            ((WorksheetHandler)handler).readColumnFilter( ps.elementId, ps.element, this);
            ps.namespaceHandler = handler;
        } else {
            inputStream.eventHandler.startElement( ps.element);
        }
    }

    /**
     * Uses the same handler choice as sendEvent, falling back to endElement when no namespace
     * handler is registered.
     */
    @Override
    public final void sendEndEvent(XmlCursor inputStream) throws IOException {
        ParseState ps = inputStream.levels[ inputStream.elementLevel];
        ElementEventListener handler = inputStream.getEventHandler( XmlNamespace.ms_2010_sheet_main);
        if ( handler != null) {
            ((WorksheetHandler)handler).enterColumnFilter( ps.elementId, ps.element);
        } else {
            inputStream.eventHandler.endElement( ps.element);
        }
    }

    /**
     * Activates the cursor saved by sendEvent rather than the one passed in, and always returns
     * false.
     */
    @Override
    public boolean resolveRef(XmlCursor inputStream, int elementId, StreamState streamState)
            throws IOException {
        stream.makeActive();
        return false;
    }

    /**
     * Called once per step through the children. It returns 0 when they are done, or whatever
     * setupElement returns for an accepted extLst. From state 1 it sets the recovery fields.
     * Anything other than an extLst (kind 2003) moves it to state 0, where only NOELEMENT ends the
     * scan; any other element goes through invalidElement and is checked again. Accepting an
     * extLst also sets state 0, so a second one is treated as invalid.
     */
    @Override
    public final int moveNextChild(XmlCursor inputStream) throws IOException {
        int returnState = -1;
        ParseState ps = inputStream.levels[ inputStream.elementLevel];
        ParseState parent = inputStream.levels[ inputStream.elementLevel - 1];
        // Returns 0 at once when the element one level up is marked empty, since there are no
        // children to read.
        if ( parent.element.elementEmpty) {
            return 0;
        }
        ElementInfo newEl = inputStream.readElementWithMC( transform, false, 12198, 12199, 12200);
        // A null read also ends the child scan with 0.
        if ( newEl == null) {
            return 0;
        }
        ps.inPreorder = false;
        while ( returnState < 0) {
            switch ( ps.elementState) {
                // State 0: the optional child is already handled or skipped, so only NOELEMENT is
                // accepted. Any other element is replaced through invalidElement, and the loop
                // examines the result again.
                case 0:
                    if ( newEl != ElementInfo.NOELEMENT) {
                        newEl = inputStream.invalidElement( newEl, 12198, 12199, 12200);
                        continue;
                    }
                    returnState = 0;
                    continue;
                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                // An unknown state is reset to 0 and handled on the next pass.
                default:
                    inputStream.levels[ inputStream.elementLevel].elementState = 0;
                    continue;
            }
            // optional extLst child
            if ( newEl.elementKind != 2003) {
                // Not an extLst: restore the saved element index and hand the same element to
                // state 0.
                ps.elementIndex = ps.saveCount2;
                ps.elementState = 0;
                continue;
            }
            if ( newEl == ElementInfo.NOELEMENT) {
                if ( inputStream.hasLogger()) {
                    inputStream.getLogger().logWarning( "The element '" + inputStream.getFullPath() + "' ended invalidly");
                }
                if ( inputStream.hasScrubContext()) {
                    inputStream.getScrubContext().hasInvalidXML = true;
                }
                ps.elementState = 0;
                continue;
            }
            if ( newEl.elementKind != 2003) {
                newEl = inputStream.invalidElement( newEl, 12198, 12199, 12200);
                continue;
            }
            if ( !newEl.qualified) {
                newEl = inputStream.invalidElement( newEl, 12198, 12199, 12200);
                continue;
            }
            ps.elementState = 0;
            // The CT_ExtensionList type is looked up once and cached on the shared transform, so
            // later timelines reuse it.
            if ( transform.extensionListType == null) {
                transform.extensionListType = inputStream.getForeignType( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
            }
            returnState = inputStream.setupElement( 2003, transform.extensionListType);
        }
        return returnState;
    }
}
