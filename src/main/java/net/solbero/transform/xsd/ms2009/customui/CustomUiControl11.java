/*
 * Holds the attribute values of one custom UI control element and turns them back into element
 * data. It also relays start and end events for that element to a namespace handler. Each
 * attribute has a ...Set flag plus a text, boolean or enumeration value, and writeAttributes
 * appends every flagged attribute, value then name, to the element's shared StringBuffer while
 * recording offsets and lengths in reusable AttributeInfo slots. write builds the element name and
 * prefix first and then calls writeAttributes, while unbind calls it on the cursor's current
 * element once per pending state. sendEvent stores the cursor that unbind and resolveRef later
 * read, so it must run before them.
 */
package net.solbero.transform.xsd.ms2009.customui;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements CursorState so a cursor can drive it through events, reading, unbinding and child
 * moves; Cloneable lets clone copy every field value in one step.
 */
public final class CustomUiControl11 implements Cloneable, CursorState {

   /**
    * Source of the size enumeration used when the size attribute is written; final, so it is fixed
    * at construction.
    */
   final MS2009CustomUiTransform transform;

    /**
     * Binds the control to the transform whose sizeType maps size indexes back to text.
     */
    public CustomUiControl11(MS2009CustomUiTransform transform)
    {
        this.transform = transform;
    }

	/**
	 * Leaves transform null; writeAttributes reaches transform only when sizeSet is true, so an
	 * instance built this way can still write every other attribute.
	 */
	public CustomUiControl11()
	{
       transform = null;
	}

	///// Read

	@Override
	public final void readData(XmlCursor p) throws IOException
	{
		// Reading consists only of clearing pending, so a later unbind returns without rewriting
		// attributes.
		pending = false;
	}

	@Override
	public boolean isModified()
	{

		// Reports this object's own modified field, not the modified flag that writeAttributes
		// sets on the ElementInfo.
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		// pending is cleared before any work is done, so a repeated call, or a call after
		// readData, returns at once.
		if (!pending)
			return;
		pending = false;

		// Uses the cursor stored by sendEvent rather than the argument, so sendEvent must have run
		// on this instance; a copy made by clone has no cursor here.
		XmlCursor p = this.context;
		// e and el both name the element at the cursor's current level, and that one object is
		// passed as the NamespaceResolver and also as the element being written.
		ElementInfo e = p.levels[p.elementLevel].element;
		ElementInfo el = p.levels[p.elementLevel].element;
		// The buffer goes through p.protectBuffer before writeAttributes starts appending
		// attribute text to it, so this order has to stay.
		p.protectBuffer(e.buf);
        writeAttributes(  p,   el,  e);
    }

	///// Write

	@Override
	public final  void write(TransformLookup cstate, NamespaceResolver out, XmlNamespace elementNamespace, String aliasId, ElementInfo e)
	throws java.io.IOException
	{
		// Every step below records positions in e.buf and overwrites the attribute count, so the
		// element is reset before anything is appended.
		e.reset();
		// The name is taken to begin the buffer: offset 0, and a length equal to the whole buffer
		// after the append. With an empty buffer and aliasId "button", that gives offset 0 and
		// length 6.
		e.elementOffset = 0;
		e.buf.append(aliasId);
		e.elementLength = e.buf.length();
		e.elementNamespace = elementNamespace;
		// Identity comparison: no prefix is recorded only when the namespace is the very object
		// held as the default. Otherwise a prefix is looked up through mapNamespace with the
		// resolver.
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else
		{
			String prefix = e.mapNamespace(e.elementNamespace, out);
			// The prefix is stored after the name in the same buffer; continuing the example, a
			// prefix "x" gets prefixOffset 6 and prefixLength 1.
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		// Attributes follow the name and prefix, so their offsets start at the buffer's current
		// end.
		writeAttributes(  cstate,   out, e);
	}

	/**
	 * Rebuilds the attribute list from scratch: the count restarts at zero and each flagged
	 * attribute claims the next slot. The output order therefore follows this method's code order,
	 * not the order in which flags were set, and each name appears at most once per call. Slots
	 * already in e.attributes are reused, and a new one is made only where a slot is null.
	 */
	public final  void writeAttributes(TransformLookup cstate, NamespaceResolver out, ElementInfo e)
	throws java.io.IOException
	{
		// Marks the element itself as changed even when no flag is set and zero attributes result.
		e.modified = true;
		Object type = null;

		e.attributeCount = 0;
		// Each block appends the value first and then the name, so a value's offset is always
		// below its name's. Example: with buffer length 6 and showImageValue true, this gives
		// valueOffset 6, valueLength 4, nameOffset 10 and nameLength 9, leaving the buffer at 19
		// for the next attribute.
		if (showImageSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			b.append(showImageValue? ("true"):("false"));
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("showImage");
			a.nameLength = b.length() - a.nameOffset;
			// A zero prefix length together with the unknown namespace leaves the attribute
			// unqualified; every block in this method does the same.
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getShowImageSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			// A null text still produces the attribute, with valueLength 0, because only the
			// append is skipped.
			if (getShowImageText!=null)
				b.append(this.getShowImageText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getShowImage");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (imageSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (imageText!=null)
				b.append(this.imageText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("image");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (imageMsoSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (imageMsoText!=null)
				b.append(this.imageMsoText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("imageMso");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getImageSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getImageText!=null)
				b.append(this.getImageText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getImage");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (screentipSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (screentipText!=null)
				b.append(this.screentipText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("screentip");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getScreentipSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getScreentipText!=null)
				b.append(this.getScreentipText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getScreentip");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (supertipSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (supertipText!=null)
				b.append(this.supertipText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("supertip");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getSupertipSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getSupertipText!=null)
				b.append(this.getSupertipText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getSupertip");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (enabledSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			// append(boolean) writes "true" or "false", the same text the showImage branch builds
			// with its conditional.
			b.append(this.enabledValue);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("enabled");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getEnabledSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getEnabledText!=null)
				b.append(this.getEnabledText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getEnabled");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (labelSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (labelText!=null)
				b.append(this.labelText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("label");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getLabelSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getLabelText!=null)
				b.append(this.getLabelText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getLabel");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		// The four insert attributes are independent flags, each written from its own text, so any
		// combination of them appears in the output.
		if (insertAfterMsoSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (insertAfterMsoText!=null)
				b.append(this.insertAfterMsoText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("insertAfterMso");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (insertBeforeMsoSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (insertBeforeMsoText!=null)
				b.append(this.insertBeforeMsoText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("insertBeforeMso");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (insertAfterQSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (insertAfterQText!=null)
				b.append(this.insertAfterQText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("insertAfterQ");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (insertBeforeQSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (insertBeforeQText!=null)
				b.append(this.insertBeforeQText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("insertBeforeQ");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (visibleSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			b.append(this.visibleValue);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("visible");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getVisibleSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getVisibleText!=null)
				b.append(this.getVisibleText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getVisible");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (keytipSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (keytipText!=null)
				b.append(this.keytipText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("keytip");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getKeytipSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getKeytipText!=null)
				b.append(this.getKeytipText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getKeytip");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (showLabelSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			b.append(this.showLabelValue);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("showLabel");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getShowLabelSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getShowLabelText!=null)
				b.append(this.getShowLabelText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getShowLabel");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		// id, idQ, tag and idMso are likewise independent, so every one whose flag is set is
		// written, in this order.
		if (idSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (idText!=null)
				b.append(this.idText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("id");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (idQSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (idQText!=null)
				b.append(this.idQText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("idQ");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (tagSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (tagText!=null)
				b.append(this.tagText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("tag");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (idMsoSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (idMsoText!=null)
				b.append(this.idMsoText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("idMso");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		// onAction follows the same pattern: the flag decides presence, and the text, possibly
		// empty, is the value.
		if (onActionSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (onActionText!=null)
				b.append(this.onActionText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("onAction");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (descriptionSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (descriptionText!=null)
				b.append(this.descriptionText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("description");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getDescriptionSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			if (getDescriptionText!=null)
				b.append(this.getDescriptionText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getDescription");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		// size is stored as an enumeration index and written back as its text
		if (sizeSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			// unmapEnumeration appends the text for index size directly to b, so valueLength
			// counts whatever text it produced.
			transform.sizeType.unmapEnumeration(b, size);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("size");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (getSizeSet)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
			e.attributeCount++;

			a.kind = 0;
			StringBuffer b = e.buf;
			a.valueOffset = b.length();
			// getSize is the last block, so when both size flags are set, size comes before
			// getSize in the list.
			if (getSizeText!=null)
				b.append(this.getSizeText);
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append("getSize");
			a.nameLength = b.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

	}

	@Override
	public final Object clone()
	{
		try
		{
			// Object.clone copies every field one for one, so flags and Strings are shared values.
			// The copy starts with no cursor, so unbind and resolveRef need a fresh sendEvent on
			// it first.
			CustomUiControl11 o = (CustomUiControl11)super.clone();
			o.context = null;
 			return o;
		}
		catch (CloneNotSupportedException e)
		{
			// cannot happen since implements Cloneable
			throw new Error("Can't happen???");
		}
	}

	/**
	 * No variables are taken from the cursor for this element; the body is empty.
	 */
	@Override
	public void setVariables(XmlCursor p) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor p) throws IOException
	{
		// Saving the cursor here is what gives unbind and resolveRef their context.
		this.context = p;
		ParseState level = p.levels[p.elementLevel];
		// A handler registered for the 2009 custom UI namespace gets the typed start call with
		// this object attached. That handler must be a CustomUiHandler3, or the cast throws
		// ClassCastException.
		ElementEventListener handler = p.getEventHandler(XmlNamespace.ms_2009_customui);
		if (handler != null)
		{
			((CustomUiHandler3)handler).start(level.elementId, level.element, this);
			// The handler is recorded on the level's ParseState only in this branch; with no
			// handler, the level's namespaceHandler is left as it was.
			level.namespaceHandler = handler;
		}
		else
			p.eventHandler.startElement(level.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor p) throws IOException
	{
		ParseState level = p.levels[p.elementLevel];
		// The handler is looked up again rather than read from level.namespaceHandler, so the end
		// call goes the same way as the start call only if the registration has not changed in
		// between.
		ElementEventListener handler = p.getEventHandler(XmlNamespace.ms_2009_customui);
		if (handler != null)
			((CustomUiHandler3)handler).endCustomUiControl11(level.elementId, level.element);
		else
			p.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(XmlCursor p, int index, StreamState ref) throws IOException
	{
		// Resolves nothing: result is false on every call. The only effect is making the stored
		// cursor active again, which needs sendEvent to have set context.
		XmlCursor cursor = this.context;
		boolean result = false;
		this.context = cursor;
		this.context.makeActive();
		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor p) throws IOException
	{
		// The end tag is read only when the parent level's element is not empty and the cursor is
		// deeper than level 2. For example, at level 3 under a non-empty parent it is read, and at
		// level 2 it is not; either way the method returns 0.
		if (!p.levels[p.elementLevel - 1].element.elementEmpty && p.elementLevel > 2)
			p.readElementEnd(false);
		return 0;
	}

	///// Runtime object

	public boolean modified;
	private boolean ready = false;
    /**
     * Cursor saved by sendEvent; clone sets it to null on the copy, and unbind and resolveRef
     * dereference it.
     */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Gates unbind: readData and unbind set it to false, and unbind does its work only while it is
     * true.
     */
    public boolean pending;

	// each ...Set flag marks an attribute to be written; the matching field holds its value
	public  boolean showImageValue;
	/**
	 * showImage is written from the boolean showImageValue as "true" or "false", while
	 * getShowImage is written from its text.
	 */
	public  boolean showImageSet, getShowImageSet;
	public  String getShowImageText;

	public  String imageText, imageMsoText, getImageText;
	public  boolean  imageSet, imageMsoSet, getImageSet;

	public  String  screentipText, getScreentipText;
	public  boolean  screentipSet, getScreentipSet;

	public  String  supertipText, getSupertipText;
	public  boolean supertipSet, getSupertipSet;

	/**
	 * enabledValue is appended as a boolean, so the written value is "true" or "false";
	 * visibleValue and showLabelValue are written the same way.
	 */
	public  boolean enabledSet, getEnabledSet, enabledValue;
	public  String getEnabledText;

	public  boolean  labelSet, getLabelSet;
	public  String labelText, getLabelText;

	public  boolean  insertAfterMsoSet, insertBeforeMsoSet, insertAfterQSet, insertBeforeQSet;
	public  String insertAfterMsoText, insertBeforeMsoText, insertAfterQText, insertBeforeQText;

	public  boolean visibleSet, getVisibleSet,visibleValue;
	public  String getVisibleText;

	public  boolean keytipSet, getKeytipSet;
	public  String keytipText, getKeytipText;

	public  boolean showLabelSet, getShowLabelSet, showLabelValue;
	public  String getShowLabelText;

	public  boolean  idSet, idQSet, tagSet, idMsoSet;
	public  String idText, idQText, tagText, idMsoText;

	public  boolean  onActionSet;
	public  String onActionText;

	public  boolean  descriptionSet, getDescriptionSet;
	public  String descriptionText, getDescriptionText;

	public  boolean sizeSet, getSizeSet;
	/**
	 * Index into transform.sizeType's enumeration; it is turned back into text only when sizeSet
	 * is true.
	 */
	public  int size;
	public  String getSizeText;
}
