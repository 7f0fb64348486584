/*
 * Moves a header/footer element between a cursor's buffers and the event stream. On output it
 * builds the element name, an optional prefix and up to four boolean attributes into one
 * ElementInfo buffer. On input it walks the element's children with a numbered state machine kept
 * in the cursor's ParseState. sendEvent must run before unbind and resolveRef, because it stores
 * the cursor that both of those use. Start and end events go to a SpreadsheetEventHandler when one
 * is registered for the spreadsheet namespace, and otherwise to the cursor's default event
 * handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
	 * Handler for a header/footer element. It writes the differentOddEven,
	 * differentFirst, scaleWithDoc and alignWithMargins attributes and reads
	 * the ST_Xstring child elements in order.
	 */

  public final class HeaderFooterTransform implements Cloneable, CursorState
    {
    /**
     * Value returned by <code>isModified()</code>
     */
    
    public boolean modified;
    
    /**
     * true if content is waiting to be written
     */
    
    public boolean contentPending;

		/**
		 * Cursor reading or writing this XML data
		 */

		public XmlCursor reader;

		/**
		 * true if the differentOddEven attribute is written
		 */

		public boolean hasDifferentOddEven;

		/**
		 * true if the differentFirst attribute is written
		 */

		public boolean hasDifferentFirst;

		/**
		 * true if the scaleWithDoc attribute is written
		 */

		public boolean hasScaleWithDoc;

		/**
		 * true if the alignWithMargins attribute is written
		 */

		public boolean hasAlignWithMargins;

		/**
		 * Current value for the attribute
		 */

		public boolean differentOddEvenValue;

		/**
		 * Current value for the attribute
		 */

		public boolean differentFirstValue;

		/**
		 * Current value for the attribute
		 */

		public boolean scaleWithDocValue;

		/**
		 * Current value for the attribute
		 */

		public boolean alignWithMarginsValue;
    
    private boolean locked = false;

		
		/**
     * Transform holding the shared ST_Xstring type
     */
    
    final MsooxSpreadsheetTransform transform;
    

    /**
		 * Create a handler bound to the specified transform
		 */

    public HeaderFooterTransform( final MsooxSpreadsheetTransform transform )
		{
  		// Handlers built from the same transform share it, and moveNextChild caches the ST_Xstring
  		// type in its sheetPartX3 field the first time a child is accepted.
  		this.transform = transform;
		}
		

    /**
     * Leaves transform null, but moveNextChild reads transform.sheetPartX3 whenever it accepts a
     * child.
     */
    public HeaderFooterTransform( )
    {
      transform = null;
    }
    
		/**
		 * Clear any pending content
		 */

		final public void readData(XmlCursor reader) throws IOException
		  {
		    // Clears the pending flag so a later unbind writes nothing back; no attribute or child
		    // is read here, since children arrive through moveNextChild.
		    this.contentPending = false;
		  }

		 /**
     * @return true if the content is modified
     */
    
    public boolean isModified ( )
      {
        return this.modified;
      }

		/**
     * Flush any pending content
     * @throws IOException if any
     */
    
    public final void unbind ( ) throws IOException
      {
        // A second call returns here, because the flag is cleared before anything is written.
        if ( !this.contentPending ) return;
        
        this.contentPending = false;
        // This is the cursor stored by sendEvent, so sendEvent must have run before unbind.
        XmlCursor reader = this.reader;
        // element and context both refer to the element at the cursor's current level.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo context = reader.levels[reader.elementLevel].element;
        reader.protectBuffer ( element.buf );
        this.writeAttributes(reader, context, element );
     }

		/**
		 * Write the element name and prefix, then its attributes
		 */

		@Override final public void write( TransformLookup cursor, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo context ) throws IOException
		  {
        // The name is written at offset 0 after the reset, so elementLength equals the buffer
        // length; for example, the local name "headerFooter" gives elementLength 12.
        context.reset ( );
        context.elementOffset = 0;
        context.buf.append ( localName );
        context.elementLength = context.buf.length ( );
        context.elementNamespace = namespace;
        // A prefix is stored only when the namespace differs from the element's default, and it
        // sits after the name in the buffer; prefixLength 0 marks the unprefixed case.
        if ( context.elementNamespace != context.defaultNamespace )
          {
          String prefix = context.mapNamespace ( context.elementNamespace, resolver );
          context.prefixOffset = context.buf.length ( );
          context.buf.append ( prefix );
          context.prefixLength = context.buf.length ( ) - context.prefixOffset;
          }
        else
          context.prefixLength = 0;
        // Attributes are appended after the name and prefix, so their offsets always follow those.
        this.writeAttributes(cursor, resolver, context);
		  }

    /**
     * Rebuilds the attribute list from the start: the count is reset to 0 and each set has-flag
     * adds one entry, in the fixed order differentOddEven, differentFirst, scaleWithDoc,
     * alignWithMargins. At most four slots are used, existing AttributeInfo objects are reused,
     * and only null slots are allocated.
     */
    public final void writeAttributes ( TransformLookup cursor, NamespaceResolver resolver, ElementInfo context ) throws IOException
      {
      // The element is flagged modified even when no has-flag is set and no attribute is written.
      context.modified = true;
      context.attributeCount = 0;

        if ( this.hasDifferentOddEven )
          {

            // Initialize the attribute
            if ( context.attributes [ context.attributeCount ] == null)
             context.attributes [ context.attributeCount ] = context.newAttribute ();
            AttributeInfo attr = context.attributes [ context.attributeCount ];
            context.attributeCount++;
            attr.kind = 0;
            StringBuffer bb = context.buf;

            // The value text goes in before the name, and each is found by offset and length in
            // the one shared buffer. StringBuffer.append(boolean) writes "true" or "false". For
            // example, with 12 characters already in the buffer and a true value, valueOffset is
            // 12, valueLength 4, nameOffset 16 and nameLength 16.
            attr.valueOffset = bb.length ( );
            bb.append(this.differentOddEvenValue);
            attr.valueLength = bb.length ( ) - attr.valueOffset;

            attr.nameOffset = bb.length ( );
            bb.append ( "differentOddEven" );
            attr.nameLength = bb.length ( ) - attr.nameOffset;
            // Attributes carry no prefix and are given the unknown namespace marker.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
          }

        if ( this.hasDifferentFirst )
          {

            // Initialize the attribute
            if ( context.attributes [ context.attributeCount ] == null)
             context.attributes [ context.attributeCount ] = context.newAttribute ();
            AttributeInfo attr = context.attributes [ context.attributeCount ];
            context.attributeCount++;
            attr.kind = 0;
            StringBuffer bb = context.buf;

            // Offsets start where the previous attribute's name ended; a false value gives
            // valueLength 5.
            attr.valueOffset = bb.length ( );
            bb.append(this.differentFirstValue);
            attr.valueLength = bb.length ( ) - attr.valueOffset;

            attr.nameOffset = bb.length ( );
            bb.append ( "differentFirst" );
            attr.nameLength = bb.length ( ) - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
          }

        if ( this.hasScaleWithDoc )
          {

            // Initialize the attribute
            if ( context.attributes [ context.attributeCount ] == null)
             context.attributes [ context.attributeCount ] = context.newAttribute ();
            AttributeInfo attr = context.attributes [ context.attributeCount ];
            context.attributeCount++;
            attr.kind = 0;
            StringBuffer bb = context.buf;

            attr.valueOffset = bb.length ( );
            bb.append(this.scaleWithDocValue);
            attr.valueLength = bb.length ( ) - attr.valueOffset;

            attr.nameOffset = bb.length ( );
            bb.append ( "scaleWithDoc" );
            attr.nameLength = bb.length ( ) - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
          }

        // This is the last attribute, so when all four flags are set attributeCount ends at 4.
        if ( this.hasAlignWithMargins )
          {

            // Initialize the attribute
            if ( context.attributes [ context.attributeCount ] == null)
             context.attributes [ context.attributeCount ] = context.newAttribute ();
            AttributeInfo attr = context.attributes [ context.attributeCount ];
            context.attributeCount++;
            attr.kind = 0;
            StringBuffer bb = context.buf;

            attr.valueOffset = bb.length ( );
            bb.append(this.alignWithMarginsValue);
            attr.valueLength = bb.length ( ) - attr.valueOffset;

            attr.nameOffset = bb.length ( );
            bb.append ( "alignWithMargins" );
            attr.nameLength = bb.length ( ) - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
          }
      }
    
    /**
     * Clone this handler without its cursor.
     * @return Clone of this
     */
    
    final public Object clone ()
      {
        try
        {
          // super.clone copies every field shallowly, including the transform reference, the flags
          // and the values. The clone drops the cursor, so it needs its own sendEvent before
          // unbind or resolveRef.
          HeaderFooterTransform state = (HeaderFooterTransform) super.clone ();
          state.reader = null;
          return state;
        } 
        catch (CloneNotSupportedException e)
        {
          // Object.clone does not throw here, because the class implements Cloneable.
          throw new Error ( "Can't happen???" );
        } 
      }

        /**
     * Nothing to initialize.
     * @param cursor The cursor to use to write data
     */

    public void setVariables ( XmlCursor cursor ) throws IOException {}

    /**
     * Send the start event, to the spreadsheet event handler if one is
     * registered, which then also becomes the namespace handler of the level.
     *
     * @param reader The cursor sending the event
     * @throws IOException IO error occured
     */
    
    final public void sendEvent(XmlCursor reader) throws IOException
      {
        // Stored for unbind and resolveRef, which read this field rather than taking a cursor from
        // their caller.
        this.reader = reader;
        
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo element = level.element;
        
        // A listener registered for the spreadsheet namespace must be a SpreadsheetEventHandler,
        // or the cast fails; it receives this handler as well as the element.
        final ElementEventListener handler = reader.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if ( handler != null )
          {
          ((SpreadsheetEventHandler) handler).handle ( level.elementId, level.element, this);
          level.namespaceHandler = handler;
          }
        else
          {
          // Send the necessary events.
          reader.eventHandler.startElement(element);

          }
       }

    /**
     * Send the end event, to the spreadsheet event handler if one is registered.
     *
     * @param cursor The cursor sending the event
     * @throws IOException IO error occured
     */
    
    final public void sendEndEvent(XmlCursor cursor) throws IOException
      {
        ParseState level = cursor.levels [cursor.elementLevel];
        
        // The same listener choice as sendEvent, but the listener gets only the level id and the
        // element.
        final ElementEventListener handler = cursor.getEventHandler( XmlNamespace.openxml_spreadsheet);
        if ( handler != null )
          {
          ((SpreadsheetEventHandler) handler).endHeaderFooterTransform ( level.elementId, level.element);
          }
        else
          {
          // Without a listener, only endElement is sent, to the cursor's default handler.
          cursor.eventHandler.endElement ( level.element);

          }
      }

  /**
   * Reactivate the saved cursor.
   * @param cursor The cursor resolving the reference
   * @param index Index of the element to be setup
   * @param substate Reference for the node to be setup
   * @return always false
   */
  
  public boolean resolveRef( XmlCursor cursor, int index, StreamState substate ) 
    throws IOException
    {
    // Works on the cursor stored by sendEvent, not on the cursor argument; index and substate are
    // not read.
    XmlCursor saved = this.reader;
    boolean started = false;

    // Reactivate the saved reader.
    this.reader = saved;
    this.reader.makeActive ( );

		  // started is never set to true, so the result is false.
		  return started;  
    }
  
    /**
     * Reads the next child and advances buffer.elementState until a child is set up or the end is
     * reached. It returns the setupElement result for an accepted child, and 0 when the element is
     * empty, the read yields null, or the end marker is accepted. The state persists in the
     * level's ParseState between calls, so each call resumes after the last accepted child.
     */
    public final int moveNextChild(XmlCursor cursor)
			throws IOException {
		ParseState buffer = cursor.levels[cursor.elementLevel];
		
		
		int inext = -1;

		// The parent level's element is checked, and when it is empty 0 is returned before
		// anything is read.
		ElementInfo salesInfo = cursor.levels[cursor.elementLevel - 1].element;
		if (salesInfo.elementEmpty)
			return 0;
		ElementInfo element2 = cursor.readElementWithMC(transform,
		false, 17612, 17613, 17614);

		if (element2 == null)
			return 0;
		// The loop runs until inext is non-negative; a state that skips a child uses continue to
		// test the same element in the next state.
		buffer.inPreorder = false;
		while (inext < 0) {
			switch (buffer.elementState) {

			// State 0 follows the last child: only the end marker is accepted, returning 0, and
			// any other element is passed to invalidElement, whose result is tested again.
			case 0:
				if (element2 == ElementInfo.NOELEMENT) {
					inext = 0;
					break;
				}
				element2 = cursor
						.invalidElement(element2, 17612,
								17613,
								17614);
				break;

			// Records recovery state 2 and index 0, then falls through to the test for the first
			// child.
			case 1:
				buffer.recoveryState = 2;
				buffer.recoveryIndex = 0;

				// Fall through.
			case 2:
			case 3:

				// A different kind means this optional child is absent, so elementIndex is
				// restored from saveCount2 and the next state tests the same element. Example: for
				// children of kinds 3141 then 3143, state 2 accepts 3141 and moves to 4; on the
				// next call, state 4 skips to 5, which accepts 3143 and moves to 6.
				if (element2.elementKind != (3141)) {
					buffer.elementIndex = buffer.saveCount2;
					buffer.elementState = 4;
					continue;
				} else if (element2 == ElementInfo.NOELEMENT) {

					// When the end is reached here, a warning naming the element's path is logged,
					// any scrub context is marked as holding invalid XML, and the walk returns to
					// state 0.
					if (cursor.hasLogger())
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					buffer.elementState = 0;
					continue;
				} else if (element2.elementKind != (3141)) {

					element2 = cursor.invalidElement(element2,
							17612,
							17613,
							17614);
				} else if (!element2.qualified) {

					// An element of the right kind that is not qualified goes to invalidElement,
					// and the loop tests what it returns.
					element2 = cursor
							.invalidElement(
									element2,
							17612,
							17613,
							17614);
				} else {

					// The state advances before setupElement, so the next call starts at the
					// following child.
					buffer.elementState = 4;

					// The ST_Xstring type is fetched only once and then reused from the shared
					// transform.
					if (transform.sheetPartX3 == null)
						transform.sheetPartX3 = cursor.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
								"ST_Xstring");
					inext = cursor
							.setupElement((3141), transform.sheetPartX3);
				}
				break;

			case 4:

				// The second child, of kind 3142, follows the same pattern as the first and moves
				// to state 5 whether it is accepted or skipped.
				if (element2.elementKind != (3142)) {
					buffer.elementIndex = buffer.saveCount2;
					buffer.elementState = 5;
					continue;
				} else if (element2 == ElementInfo.NOELEMENT) {

					if (cursor.hasLogger())
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					buffer.elementState = 0;
					continue;
				} else if (element2.elementKind != (3142)) {

					element2 = cursor.invalidElement(element2,
							17612,
							17613,
							17614);
				} else if (!element2.qualified) {

					element2 = cursor
							.invalidElement(
									element2,
							17612,
							17613,
							17614);
				} else {

					buffer.elementState = 5;

					if (transform.sheetPartX3 == null)
						transform.sheetPartX3 = cursor.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
								"ST_Xstring");
					inext = cursor
							.setupElement((3142), transform.sheetPartX3);
				}
				break;

			case 5:

				// The third child, of kind 3143, leads to state 6 whether it is accepted or
				// skipped.
				if (element2.elementKind != (3143)) {
					buffer.elementIndex = buffer.saveCount2;
					buffer.elementState = 6;
					continue;
				} else if (element2 == ElementInfo.NOELEMENT) {

					if (cursor.hasLogger())
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					buffer.elementState = 0;
					continue;
				} else if (element2.elementKind != (3143)) {

					element2 = cursor.invalidElement(element2,
							17612,
							17613,
							17614);
				} else if (!element2.qualified) {

					element2 = cursor
							.invalidElement(
									element2,
							17612,
							17613,
							17614);
				} else {

					buffer.elementState = 6;

					if (transform.sheetPartX3 == null)
						transform.sheetPartX3 = cursor.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
								"ST_Xstring");
					inext = cursor
							.setupElement((3143), transform.sheetPartX3);
				}
				break;

			case 6:

				// The fourth child, of kind 3144, leads to state 7.
				if (element2.elementKind != (3144)) {
					buffer.elementIndex = buffer.saveCount2;
					buffer.elementState = 7;
					continue;
				} else if (element2 == ElementInfo.NOELEMENT) {

					if (cursor.hasLogger())
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					buffer.elementState = 0;
					continue;
				} else if (element2.elementKind != (3144)) {

					element2 = cursor.invalidElement(element2,
							17612,
							17613,
							17614);
				} else if (!element2.qualified) {

					element2 = cursor
							.invalidElement(
									element2,
							17612,
							17613,
							17614);
				} else {

					buffer.elementState = 7;

					if (transform.sheetPartX3 == null)
						transform.sheetPartX3 = cursor.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
								"ST_Xstring");
					inext = cursor
							.setupElement((3144), transform.sheetPartX3);
				}
				break;

			case 7:

				// The fifth child, of kind 3145, leads to state 8.
				if (element2.elementKind != (3145)) {
					buffer.elementIndex = buffer.saveCount2;
					buffer.elementState = 8;
					continue;
				} else if (element2 == ElementInfo.NOELEMENT) {

					if (cursor.hasLogger())
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					buffer.elementState = 0;
					continue;
				} else if (element2.elementKind != (3145)) {

					element2 = cursor.invalidElement(element2,
							17612,
							17613,
							17614);
				} else if (!element2.qualified) {

					element2 = cursor
							.invalidElement(
									element2,
							17612,
							17613,
							17614);
				} else {

					buffer.elementState = 8;

					if (transform.sheetPartX3 == null)
						transform.sheetPartX3 = cursor.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
								"ST_Xstring");
					inext = cursor
							.setupElement((3145), transform.sheetPartX3);
				}
				break;

			case 8:

				// Last child; the state machine returns to its start
				if (element2.elementKind != (3146)) {
					// Skipping the sixth child also leads to state 0, where only the end of the
					// element is accepted.
					buffer.elementIndex = buffer.saveCount2;
					buffer.elementState = 0;
					continue;
				} else if (element2 == ElementInfo.NOELEMENT) {

					if (cursor.hasLogger())
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					buffer.elementState = 0;
					continue;
				} else if (element2.elementKind != (3146)) {

					element2 = cursor.invalidElement(element2,
							17612,
							17613,
							17614);
				} else if (!element2.qualified) {

					element2 = cursor
							.invalidElement(
									element2,
							17612,
							17613,
							17614);
				} else {

					// Accepting the sixth child also returns to state 0, so no further child of
					// these kinds is taken.
					buffer.elementState = 0;

					if (transform.sheetPartX3 == null)
						transform.sheetPartX3 = cursor.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
								"ST_Xstring");
					inext = cursor
							.setupElement((3146), transform.sheetPartX3);
				}
				break;

			default:
				// This is the same ParseState as buffer; any unknown state is reset to 0, and the
				// loop tests the element there.
				cursor.levels[cursor.elementLevel].elementState = 0;
				break;
			}
		}
		// Either the setupElement result for the accepted child or 0 at the end.
		return inext;
	}
  }
