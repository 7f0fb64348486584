/*
 * Binds an element that describes a sheet through attributes: a relationship id, optional ua and
 * ra flags, a sheet id, and old and new names. writeAttributes appends these as attribute records
 * in a fixed order: rId, then ua and ra only when their has-flags are set, then sheetId, oldName
 * and newName. Each value is placed before its name in the element buffer. Start and end events go
 * to a registered spreadsheet handler or to the generic handler, and sendEvent stores the cursor
 * that unbind and resolveRef use. moveNextChild accepts at most a qualified kind 2003 child, which
 * it sets up with the transform's extLst.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.StreamState;

public final class SheetBinding
												 implements CursorState,Cloneable {


	// data members

	final MsooxSpreadsheetTransform transform;
	/**
	 * unbind rewrites attributes only while this is true; readData and unbind both clear it.
	 */
	public boolean   pending;
	public boolean   modified;

	private boolean    started = false;

	/**
	 * Written as decimal text for rId, so 7 gives the value "7".
	 */
	public long   relationId;
	/**
	 * Written as ua only when hasUserAction is true; the value text is true or false.
	 */
	public boolean  userAction;
	public boolean hasUserAction;

	/**
	 * Written as ra only when hasRunAction is true; the value text is true or false.
	 */
	public boolean  runAction;
	public boolean hasRunAction;

	/**
	 * Always written, as decimal text, for sheetId.
	 */
	public long   sheetId;

	/**
	 * Value for oldName; null writes an empty value, and the attribute is still written.
	 */
	public String   oldName;

	/**
	 * Value for newName; null writes an empty value, and the attribute is still written.
	 */
	public String   newName;

	/**
	 * Cursor last passed to sendEvent; clone sets it to null in the copy.
	 */
	public XmlCursor reader;


	/**
	 * Leaves transform null, and moveNextChild passes transform to readElementWithMC.
	 */
	public SheetBinding () { transform = null; }



	public SheetBinding 
		(MsooxSpreadsheetTransform transform)
	{
		super ();

		this.transform = transform;
	}



	@Override
	public final void readData (XmlCursor xmlIn)
		throws IOException
	{
		this.pending = false;
	}



	@Override
	public boolean isModified ()
	{
		return this.modified;
	}



	@Override
	public final void unbind ()
		throws IOException
	{
		if (!this.pending) {
			return;
		}
		this.pending = false;


		XmlCursor xmlReader = this.reader;
		// parent and element both name the element at the cursor's current level.
		ElementInfo  parent = xmlReader.levels[ xmlReader.elementLevel].element;
		ElementInfo element = xmlReader.levels[ xmlReader.elementLevel].element;
		xmlReader.protectBuffer (parent.buf);

		this.writeAttributes (xmlReader, parent, element);
	}


	@Override
	public final void write
		(TransformLookup             transform,
		 NamespaceResolver      namespaceResolver,
		 XmlNamespace  namespace,
		 String                     name,
		 ElementInfo               element  )
		throws IOException
	{
		element.reset ();
		element.elementOffset = 0;
		element.buf.append (name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
		    element.prefixLength = 0;
		} else {
		    String prefix = element.mapNamespace (element.elementNamespace, namespaceResolver);
		    element.prefixOffset = element.buf.length();
		    element.buf.append (prefix);
		    element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		this.writeAttributes (transform, namespaceResolver, element);
	}



	public final void writeAttributes
		(TransformLookup             transform,
		 NamespaceResolver      namespaceResolver,
		 ElementInfo               element  )
		throws IOException
	{
		element.modified = true;

		Object   namespace = null;

		// Filling restarts at slot 0 on every call, and the count ends between 4 and 6: 4 with
		// both has-flags false, 6 with both true.
		element.attributeCount = 0;

		do { ElementInfo.AttributeInfo attribute;
			if (element.attributes[element.attributeCount]
					 == null)
				element.attributes[element.attributeCount]
					= element.newAttribute ();

			attribute = element.attributes[element.attributeCount];
			++element.attributeCount;

			attribute.kind = 0;
			{ StringBuffer buffer = element.buf;
				attribute.valueOffset = buffer.length();

				// Value precedes name in the buffer: relationId 12 appended at length 20 gives
				// valueOffset 20, valueLength 2, nameOffset 22, nameLength 3.
				buffer.append(this.relationId);

				attribute.valueLength = (buffer.length() - attribute.valueOffset);

				attribute.nameOffset = buffer.length();
				buffer.append("rId");
				attribute.nameLength = (buffer.length() - attribute.nameOffset);
			}
			attribute.prefixLength = 0;

			attribute.namespace = XmlNamespace.unknownNamespace;
		} while (false);




		// The ua slot is used only when the flag is set, so when it is false every later attribute
		// moves down one index.
		if (this.hasUserAction) {
			do { ElementInfo.AttributeInfo attribute;
				if (element.attributes[element.attributeCount]
						 == null)
					element.attributes[element.attributeCount]
						= element.newAttribute ();

				attribute = element.attributes[element.attributeCount];
				++element.attributeCount;

				attribute.kind = 0;
				{ StringBuffer buffer = element.buf;
					attribute.valueOffset = buffer.length();

					// StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4
					// or 5.
					buffer.append(this.userAction);

					attribute.valueLength = (buffer.length() - attribute.valueOffset);

					attribute.nameOffset = buffer.length();
					buffer.append("ua");
					attribute.nameLength = (buffer.length() - attribute.nameOffset);
				}
				attribute.prefixLength = 0;

				attribute.namespace = XmlNamespace.unknownNamespace;
			} while (false);}


		// Like ua, the ra slot is used only when hasRunAction is true.
		if (this.hasRunAction) {
			do { ElementInfo.AttributeInfo attribute;
				if (element.attributes[element.attributeCount]
						 == null)
					element.attributes[element.attributeCount]
						= element.newAttribute ();

				attribute = element.attributes[element.attributeCount];
				++element.attributeCount;

				attribute.kind = 0;
				{ StringBuffer buffer = element.buf;
					attribute.valueOffset = buffer.length();

					buffer.append(this.runAction);

					attribute.valueLength = (buffer.length() - attribute.valueOffset);

					attribute.nameOffset = buffer.length();
					buffer.append("ra");
					attribute.nameLength = (buffer.length() - attribute.nameOffset);
				}
				attribute.prefixLength = 0;

				attribute.namespace = XmlNamespace.unknownNamespace;
			} while (false);}
		// sheetId, oldName and newName are written on every call, whatever the flags.
		do { ElementInfo.AttributeInfo attribute;
			if (element.attributes[element.attributeCount]
					 == null)
				element.attributes[element.attributeCount]
					= element.newAttribute ();

			attribute = element.attributes[element.attributeCount];
			++element.attributeCount;

			attribute.kind = 0;
			{ StringBuffer buffer = element.buf;
				attribute.valueOffset = buffer.length();

				buffer.append(this.sheetId);

				attribute.valueLength = (buffer.length() - attribute.valueOffset);

				attribute.nameOffset = buffer.length();
				buffer.append("sheetId");
				attribute.nameLength = (buffer.length() - attribute.nameOffset);
			}
			attribute.prefixLength = 0;

			attribute.namespace = XmlNamespace.unknownNamespace;
		} while (false);

		do { ElementInfo.AttributeInfo attribute;
			if (element.attributes[element.attributeCount]
					 == null)
				element.attributes[element.attributeCount]
					= element.newAttribute ();

			attribute = element.attributes[element.attributeCount];
			++element.attributeCount;

			attribute.kind = 0;
			{ StringBuffer buffer = element.buf;
				attribute.valueOffset = buffer.length();

				if (this.oldName != null)
					buffer.append(this.oldName);

				attribute.valueLength = (buffer.length() - attribute.valueOffset);

				attribute.nameOffset = buffer.length();
				buffer.append("oldName");
				attribute.nameLength = (buffer.length() - attribute.nameOffset);
			}
			attribute.prefixLength = 0;

			attribute.namespace = XmlNamespace.unknownNamespace;
		} while (false);
		do { ElementInfo.AttributeInfo attribute;
			if (element.attributes[element.attributeCount]
					 == null)
				element.attributes[element.attributeCount]
					= element.newAttribute ();

			attribute = element.attributes[element.attributeCount];
			++element.attributeCount;

			attribute.kind = 0;
			{ StringBuffer buffer = element.buf;
				attribute.valueOffset = buffer.length();

				if (this.newName != null)
					buffer.append(this.newName);

				attribute.valueLength = (buffer.length() - attribute.valueOffset);

				attribute.nameOffset = buffer.length();
				buffer.append("newName");
				attribute.nameLength = (buffer.length() - attribute.nameOffset);
			}
			attribute.prefixLength = 0;

			attribute.namespace = XmlNamespace.unknownNamespace;
		} while (false);
	}



	@Override
	public final Object clone ()
	{
		try {
			// Object.clone makes a shallow copy; reader is cleared, so a copy needs its own
			// sendEvent before unbind or resolveRef.
			SheetBinding cloned = (SheetBinding) super.clone ();

			cloned.reader = null;

			return cloned;
		}
		catch (CloneNotSupportedException exception) {
		}

		// Reached only if super.clone throws, which Object.clone does not do for a class
		// implementing Cloneable.
		throw new Error ("Can't happen???");
	}


	@Override
	public void setVariables (XmlCursor  xmlIn)
		throws IOException
	{
	}



	@Override
	public final void sendEvent (XmlCursor  xmlIn )
		throws IOException
	{
		ElementEventListener namespaceHandler;



		this.reader = xmlIn;

		{  ParseState level = xmlIn.levels[ xmlIn.elementLevel];

			namespaceHandler
				= xmlIn.getEventHandler (XmlNamespace.openxml_spreadsheet
												  );
			if (namespaceHandler != null) {
				SpreadsheetEventHandler handler
					= (SpreadsheetEventHandler) namespaceHandler;

				handler.handle
					(level.elementId
										  , level.element,  this);

				// The handler is recorded on the level only in this branch; the generic path
				// leaves level.namespaceHandler unchanged.
				level.namespaceHandler = namespaceHandler; }
			else {
				xmlIn.eventHandler.startElement (level.element); }
		}
	}



	@Override
	public final void sendEndEvent (XmlCursor  xmlIn )
		throws IOException
	{
		{  ParseState level = xmlIn.levels[ xmlIn.elementLevel];

			ElementEventListener namespaceHandler
				= xmlIn.getEventHandler (XmlNamespace.openxml_spreadsheet
												  );
			if (namespaceHandler != null) {
				SpreadsheetEventHandler handler
					= (SpreadsheetEventHandler) namespaceHandler;

				handler.endSheetBinding
					(level.elementId
										  , level.element); }
			else {
				xmlIn.eventHandler.endElement (level.element); }
		}
	}



	@Override
	public boolean resolveRef (XmlCursor xmlIn, int  index, StreamState  ref )
		throws IOException
	{
		boolean bound = false;



		this.reader = this.reader;
		// Activates the cursor stored by sendEvent rather than the xmlIn argument, and always
		// returns false.
		this.reader.makeActive ();

		return bound;

	}



	@Override
	public final int moveNextChild (XmlCursor  xmlIn)
		throws IOException
	{
		 ParseState  level              = xmlIn.levels[ xmlIn.elementLevel];


		// -1 means no child has been chosen yet; the loop below repeats until a case sets 0 or a
		// non-negative child index.
		int                       childIndex              = -1;






		// An empty parent-level element has no children, so 0 is returned before anything is read.
		if (xmlIn.levels[ xmlIn.elementLevel-1].element.elementEmpty) {
			return 0; }




		{  ElementInfo        element = xmlIn.readElementWithMC
			(this.transform, false,
			 17612,17613,17614);


			// A null element from readElementWithMC ends the scan with 0.
			if (element == null) {
				return 0; }

			level.inPreorder = false;

			// Only a single child element of kind 2003 is accepted; anything else is reported as invalid.
			do { switch (level.elementState) {

				// In state 0 only the NOELEMENT marker yields 0; any other element goes to
				// invalidElement, and the loop checks the returned element again in the same
				// state.
				case 0: {
					if (element != ElementInfo.NOELEMENT) {
						element = xmlIn.invalidElement
							(element, 17612,17613,17614);
						continue;
					}
					childIndex = 0;
					continue;
				}

				// State 1 sets recovery state 2 and recovery index 0, then falls through case 2
				// into case 3.
				case 1: {
					level.recoveryState = 2;
					level.recoveryIndex = 0;


				}

				case 2: { }

				case 3: {
					// A kind other than 2003 restores elementIndex from saveCount2 and returns to
					// state 0; childIndex stays -1, so the loop runs again.
					if (element.elementKind
							  == 2003) {
						// The NOELEMENT marker here logs a warning when a logger exists, marks the
						// scrub context as holding invalid XML, and returns to state 0.
						if (element == ElementInfo.NOELEMENT) {
							if (xmlIn.hasLogger ()) {
								xmlIn.getLogger ().logWarning ("The element '"
																 + xmlIn.getFullPath () + "' ended invalidly");
							}

							if (xmlIn.hasScrubContext()) {
							  xmlIn.getScrubContext().hasInvalidXML = true; }
							level.elementState = 0;
							break;
						}

						if (element.elementKind
								  == 2003) {
							// A qualified element resets the state and takes its index from
							// setupElement with extLst; an unqualified one goes to invalidElement.
							if (element.qualified) {
								level.elementState = 0;
								childIndex = xmlIn.setupElement
									(2003, this.transform.extLst);

								break;
							}
							element = xmlIn.invalidElement
								(element, 17612,17613,17614); }
						else {
							element = xmlIn.invalidElement
								(element, 17612,17613,17614); }
					}
					else {
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
					}
					break;
				}

				// Any other state resets the current level to state 0 and, with childIndex still
				// negative, the loop runs again.
				default: {
					xmlIn.levels[ xmlIn.elementLevel].elementState = 0;


				}
			} } while (childIndex < 0);


			// The result is 0 or the index returned by setupElement.
			return childIndex;
		}
	}

}
