/*
 * Holds the attribute values of one customUi control element and writes them back into an element
 * record. Each attribute is a value field paired with a has-flag, and only flagged attributes are
 * written. write resets an ElementInfo, puts the element name and any prefix into its shared text
 * buffer, then calls writeAttributes, which appends each attribute as offset and length slices of
 * that same buffer. sendEvent records the cursor and passes the element to a ms_2009_customui
 * listener or to the cursor's general handler, and sendEndEvent makes the matching end call.
 * unbind rewrites the attributes only while pending is set, and readData clears that flag.
 */
package net.solbero.transform.xsd.ms2009.customui;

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
 * Every public value field is paired with a has-flag, and writeAttributes checks only the flag, so
 * setting a value without its flag emits nothing.
 */
public final class CustomUiControl7 implements Cloneable, CursorState{
	final MS2009CustomUiTransform transform;
	/**
	 * The transform passed here is only stored; no shown method reads it.
	 */
	public CustomUiControl7(final MS2009CustomUiTransform transform){
		this.transform=transform;
	}
	/**
	 * Leaves transform null; the other members never touch it, so instances built this way behave
	 * the same.
	 */
	public CustomUiControl7(){
		this.transform=null;
	}
	private boolean  initialized=false;
		/*-----Attributes specific to the complexType of this handler.-----*/
		/*-----    local attributes    -----*/
		public String idValue;      /* @id */
		/**
		 * When true, id is written even if idValue is null; in that case its value slice has
		 * length 0.
		 */
		public boolean hasId;
		public String idQValue;      /* @idQ */
		public boolean hasIdQ;
		public String tagValue;      /* @tag */
		public boolean hasTag;
		public String onActionValue;      /* @onAction */
		public boolean hasOnAction;
		/**
		 * Written as the text "true" or "false" when hasIsDefinitive is set, so false is emitted
		 * explicitly rather than dropped.
		 */
		public boolean isDefinitive;      /* @isDefinitive as Boolean */
		public boolean hasIsDefinitive;
		public boolean enabled;      /* @enabled as Boolean */
		public boolean hasEnabled;
		public String getEnabledValue;      /* @getEnabled */
		public boolean hasGetEnabled;
		public String labelValue;      /* @label */
		public boolean hasLabel;
		public String getLabelValue;      /* @getLabel */
		public boolean hasGetLabel;
		public boolean visible;      /* @visible as Boolean */
		public boolean hasVisible;
		public String getVisibleValue;      /* @getVisible */
		public boolean hasGetVisible;
		public String keytipValue;      /* @keytip */
		public boolean hasKeytip;
		public String getKeytipValue;      /* @getKeytip */
		public boolean hasGetKeytip;
		public String imageValue;      /* @image */
		public boolean hasImage;
		public String imageMsoValue;      /* @imageMso */
		public boolean hasImageMso;
		public String getImageValue;      /* @getImage */
		public boolean hasGetImage;
		public String descriptionValue;      /* @description */
		public boolean hasDescription;
		public String getDescriptionValue;      /* @getDescription */
		public boolean hasGetDescription;
	/**
	 * Set by sendEvent and read by unbind and resolveRef; clones start with it null, so one of
	 * them needs sendEvent before unbind or resolveRef can use it.
	 */
	public XmlCursor context;
	/**
	 * Guards unbind: while false, unbind returns at once without touching the cursor.
	 */
	public boolean pending;

	@Override
	public final void readData(final XmlCursor context)throws IOException{
		// Clearing the flag here makes any later unbind a no-op until something sets pending
		// again.
		pending=false;
	}
	@Override
	public final void unbind()throws IOException{
		if(!pending)
			return;
		pending=false;
		final XmlCursor context   =this.context;
		// Both locals read the same level entry, so the attributes are written into the element
		// record at the cursor's current level.
		final ElementInfo element =context.levels[context.elementLevel].element;
		final ElementInfo current =context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeAttributes(context,current,element);
	}
	@Override
	public final void write(final TransformLookup lookup,final NamespaceResolver resolver,final XmlNamespace currentNamespace,final String currentName,final ElementInfo current)throws IOException{
		// reset runs first, so the name is written at buffer offset 0; for the name "button" this
		// gives elementOffset 0 and elementLength 6.
		current.reset();
		current.elementOffset=0;
		current.buf.append(currentName);
		current.elementLength=current.buf.length();
		current.elementNamespace=currentNamespace;
		// An element in the record's default namespace gets no prefix text, only prefixLength 0.
		if(current.elementNamespace==current.defaultNamespace)
			current.prefixLength=0;
		else{
			final String prefix=current.mapNamespace(current.elementNamespace,resolver);
			// The prefix text follows the name in the buffer; after "button" a one-character
			// prefix gets prefixOffset 6 and prefixLength 1.
			current.prefixOffset=current.buf.length();
			current.buf.append(prefix);
			current.prefixLength=current.buf.length()-current.prefixOffset;
		}
		// Attribute text is appended after the name and prefix, so their offsets stay valid.
		this.writeAttributes(lookup,resolver,current);
	}
	/**
	 * Rebuilds the attribute list from index 0 in a fixed order, id through getDescription,
	 * reusing AttributeInfo objects already in the array and creating only missing ones. All 18
	 * may be flagged, so the attributes array must have room for every flagged one or the indexing
	 * throws. Each attribute appends its value text and then its name to the shared buffer,
	 * recording both as offset and length pairs.
	 */
	public final void writeAttributes(final TransformLookup lookup,final NamespaceResolver resolver,final ElementInfo current)throws IOException{
		// Marks the element record as changed so later steps treat it as modified.
		current.modified=true;
		final Object attr=null;
		// Resetting the count means earlier attribute entries are overwritten, not kept.
		current.attributeCount=0;
		if(this.hasId){
			// Array slots are filled lazily and then reused on later calls.
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			// Value first, then name: with the buffer at length 10 and idValue "b1", valueOffset
			// is 10, valueLength 2, nameOffset 12 and nameLength 2.
			curAttr.valueOffset=buf.length();
			// A null value appends nothing, so the attribute is still emitted with an empty value.
			if(this.idValue!=null){
				buf.append(this.idValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("id");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			// Each attribute is recorded unprefixed, with prefixLength 0 and the unknown
			// namespace.
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasIdQ){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.idQValue!=null){
				buf.append(this.idQValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("idQ");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		// Same slot handling as id: take the next slot, append value text, then the name.
		if(this.hasTag){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.tagValue!=null){
				buf.append(this.tagValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("tag");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasOnAction){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.onActionValue!=null){
				buf.append(this.onActionValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("onAction");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		// Boolean attributes skip the null check, since a primitive always has a value.
		if(this.hasIsDefinitive){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			// StringBuffer.append(boolean) writes "true" (length 4) or "false" (length 5), which
			// sets valueLength.
			buf.append(this.isDefinitive);
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("isDefinitive");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasEnabled){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			buf.append(this.enabled);
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("enabled");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasGetEnabled){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.getEnabledValue!=null){
				buf.append(this.getEnabledValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("getEnabled");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		// Text attributes from here to the end follow the id pattern, each with its own literal
		// name.
		if(this.hasLabel){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.labelValue!=null){
				buf.append(this.labelValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("label");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasGetLabel){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.getLabelValue!=null){
				buf.append(this.getLabelValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("getLabel");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		// Like isDefinitive and enabled, visible is appended as its boolean text.
		if(this.hasVisible){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			buf.append(this.visible);
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("visible");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasGetVisible){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.getVisibleValue!=null){
				buf.append(this.getVisibleValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("getVisible");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		// Order of these blocks fixes the order of attributes in the record, so keytip always
		// comes after the visible pair.
		if(this.hasKeytip){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.keytipValue!=null){
				buf.append(this.keytipValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("keytip");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasGetKeytip){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.getKeytipValue!=null){
				buf.append(this.getKeytipValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("getKeytip");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		// The three image attributes are independent flags, so any combination of them may be
		// written together.
		if(this.hasImage){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.imageValue!=null){
				buf.append(this.imageValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("image");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasImageMso){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.imageMsoValue!=null){
				buf.append(this.imageMsoValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("imageMso");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		if(this.hasGetImage){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.getImageValue!=null){
				buf.append(this.getImageValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("getImage");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		// Values are appended as stored, with no escaping in this method.
		if(this.hasDescription){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.descriptionValue!=null){
				buf.append(this.descriptionValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("description");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
		// Last block, so when flagged getDescription takes the highest used index, one less than
		// attributeCount.
		if(this.hasGetDescription){
			if(current.attributes[current.attributeCount]==null)
				current.attributes[current.attributeCount]=current.newAttribute();
			final ElementInfo.AttributeInfo curAttr=current.attributes[current.attributeCount];
			current.attributeCount++;
			curAttr.kind=0;
			final StringBuffer buf=current.buf;
			curAttr.valueOffset=buf.length();
			if(this.getDescriptionValue!=null){
				buf.append(this.getDescriptionValue);
			}
			curAttr.valueLength=buf.length()-curAttr.valueOffset;
			curAttr.nameOffset=buf.length();
			buf.append("getDescription");
			curAttr.nameLength  =(buf.length()-curAttr.nameOffset);
			curAttr.prefixLength=0;
			curAttr.namespace=XmlNamespace.unknownNamespace;
		}
	}
	@Override
	public final Object clone(){
		try{
			// Object.clone copies every field; String values are shared, which is harmless because
			// strings are immutable.
			final CustomUiControl7 theClone=(CustomUiControl7)super.clone();
			// The clone starts with no cursor, so it cannot unbind or resolve until sendEvent
			// gives it one.
			theClone.context=null;
			return theClone;
		}catch(final CloneNotSupportedException e){
			// The class implements Cloneable, so super.clone does not throw here.
			throw new Error("Can't happen???");
		}
	}
	@Override
	public boolean isModified(){
		// Reports this object's own flag, which is separate from the ElementInfo.modified flag set
		// by writeAttributes.
		return modified;
	}
	public boolean modified;
	/**
	 * No variables are set for this element; the method does nothing.
	 */
	@Override
	public void setVariables(final XmlCursor context)throws IOException{
	}
	@Override
	public final void sendEvent(final XmlCursor context)throws IOException{
		// The cursor is kept so unbind and resolveRef can work on it later.
		this.context=context;
		final ParseState level=context.levels[context.elementLevel];
		// A listener registered for the customUi namespace must be a CustomUiHandler3, or the cast
		// throws ClassCastException.
		final ElementEventListener eventHandler=context.getEventHandler(XmlNamespace.ms_2009_customui);
		if(eventHandler!=null){
			((CustomUiHandler3)eventHandler).start(level.elementId,level.element,this)
			;
			// Storing the listener on the level records which handler took the start of this
			// element.
			level.namespaceHandler=eventHandler;
		}else
			context.eventHandler.startElement(level.element);
	}
	@Override
	public final void sendEndEvent(final XmlCursor context)throws IOException{
		// Mirrors sendEvent: the same lookup decides whether the typed end call or the generic
		// endElement is used.
		final ParseState level=context.levels[context.elementLevel];
		final ElementEventListener eventHandler=context.getEventHandler(XmlNamespace.ms_2009_customui);
		if(eventHandler!=null){
			((CustomUiHandler3)eventHandler).endCustomUiControl7(level.elementId,level.element)
			;
		}else
			context.eventHandler.endElement(level.element);
	}
	@Override
	public boolean resolveRef(final XmlCursor context,final int flags,final StreamState outder)throws IOException{
		// re-activates the cursor stored by sendEvent; the passed cursor is not used
final XmlCursor outerContext=this.context;
		this.context=outerContext;
		this.context.makeActive();
		// Always returns false, whatever the flags.
		return false;
	}
	@Override
	public final int moveNextChild(final XmlCursor context)throws IOException{
		// The end is read only when the parent level's element is not empty and the cursor is
		// deeper than level 2; either way the method returns 0.
		if(!context.levels[context.elementLevel-1].element.elementEmpty
				&&context.elementLevel>2){
			context.readElementEnd(false);}
		return 0;
	}
}
