/*
 * Holds the shadow values of one wordml element, each paired with a has-flag, and writes the set
 * ones back as namespaced attributes. writeAttributes appends value, name and prefix of each set
 * attribute to the ElementInfo buffer and records their offsets in a reused attribute slot.
 * sendEvent binds the cursor and routes the start event to the wordml namespace handler or the
 * generic listener, and sendEndEvent does the same for the end. moveNextChild expects exactly one
 * of two alternative children, with nextState choosing the branch from the first child's kind.
 * unbind and resolveRef use the cursor bound by sendEvent, so it must run first.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.StringBufferInts;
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

@SuppressWarnings("unused")
public final class ShadowEffectHandler implements Cloneable, CursorState {
 
 	/**
 	 * Passed to readElementWithMC, supplies the two child handlers, and gives writeAttributes the
 	 * tempStream used for algn; it is null after the no-argument constructor.
 	 */
 	final MS2010WordWordmlTransform transform;
  /**
   * unbind writes only while this is true and then clears it; readData also clears it.
   */
  public boolean dirty;
  /**
   * Returned by isModified; writeAttributes marks the ElementInfo, not this field.
   */
  public boolean modified;
  private boolean enabled = false;
  /**
   * Each value counts only when its has-flag is true, so a zero value with a cleared flag writes
   * nothing; blurRadius and dist are longs, written with StringBuffer.append(long).
   */
  public long blurRadius;
  public boolean hasBlurRadius;
  public long dist;
  public boolean hasDist;
  public int dir;
  public boolean hasDir;
  public int sx;
  public boolean hasSx;
  public int sy;
  public boolean hasSy;
  public int kx;
  public boolean hasKx;
  public int ky;
  public boolean hasKy;
  /**
   * Kept as an int and turned back into text by unmapEnumeration when written.
   */
  public int algn;
  public boolean hasAlgn;
  
  /** Current cursor context */
  public XmlCursor context;
       
  /** Create an ShadowEffectHandler for the given transform */
  public ShadowEffectHandler(MS2010WordWordmlTransform transform) { 
   	this.transform = transform; 
  }
    
  /** Create an empty ShadowEffectHandler */
  public ShadowEffectHandler() { transform = null; }
    
  /** Clears the dirty flag */
  @Override
  public final void readData(XmlCursor in) throws IOException {
  	dirty = false;
  }
  
  /** Returns true if this element was modified */
  @Override
  public boolean isModified() { 
  	return modified; 
  }
  
  /** 
   * Ensures all data is writen to the element attributes or buffer 
   * but does not close the element 
   */
  @Override
  public final void unbind() throws IOException {
  	// Clearing the flag before writing makes a second call return at once.
  	if (!dirty) return;
  	dirty = false;
  	XmlCursor out = context;
  	// ee and eb both name the current level's element; its buffer is protected before
  	// writeAttributes appends to it.
  	ElementInfo ee = out.levels[out.elementLevel].element;
  	ElementInfo eb = out.levels[out.elementLevel].element;
  	out.protectBuffer(ee.buf);
  	writeAttributes(out, eb, ee);  	
  }

	/** Implementation of CursorState.write */
	@Override
	public final void write(TransformLookup transform, NamespaceResolver namespaceResolver, 
			XmlNamespace namespace, String name, ElementInfo handler) throws IOException {
		// The name starts at offset 0 and elementLength is the whole buffer length, which matches
		// the name only when reset left the buffer empty; a prefix, if any, follows the name.
		handler.reset();
		handler.elementOffset = 0;
		handler.buf.append(name);
		handler.elementLength = handler.buf.length();   		
		handler.elementNamespace = namespace;
		// The default namespace means no prefix, shown by prefixLength 0; otherwise mapNamespace
		// returns the prefix from the resolver.
		if (handler.elementNamespace == handler.defaultNamespace) {
			handler.prefixLength = 0;
		} else {
			String prefix = handler.mapNamespace(handler.elementNamespace, namespaceResolver);
			handler.prefixOffset = handler.buf.length();
			handler.buf.append(prefix);
			handler.prefixLength = handler.buf.length() - handler.prefixOffset;
		}
		writeAttributes(transform, namespaceResolver, handler);
	}
	
	/** Writes the attributes of this object to the element */
	public final void writeAttributes(TransformLookup transform, NamespaceResolver namespaceResolver, 
			ElementInfo handler) throws IOException {
		handler.modified = true;
		// Resolved at most once, at the first set flag, and shared by every attribute written in
		// this call.
		String prefix = null;
		// Slots are refilled from 0 on each call, so attributes from an earlier call are replaced,
		// not added to.
		handler.attributeCount = 0;
		AttributeInfo attr;
  	StringBuffer tb;
		// Reuses the slot at attributeCount or allocates one; the attributes array needs room for
		// as many slots as there are set flags, up to seven.
		if (hasBlurRadius) {
			if (handler.attributes[handler.attributeCount] == null)
				handler.attributes[handler.attributeCount] = handler.newAttribute();
			attr = handler.attributes[handler.attributeCount];
			handler.attributeCount++;
			attr.kind = 0;
			tb = handler.buf;
			// Layout example: with the buffer at length 10 and blurRadius 250, the value takes
			// offsets 10 to 12 (valueLength 3), the name "blurRad" starts at 13 with length 7, and
			// the prefix starts at 20.
			attr.valueOffset = tb.length();
			tb.append(blurRadius);
			attr.valueLength = tb.length() - attr.valueOffset;
			attr.nameOffset = tb.length();
			tb.append("blurRad");
			attr.nameLength = tb.length() - attr.nameOffset;
			// The attribute prefix is the mapped prefix of the wordml namespace, looked up through
			// the resolver.
			if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			attr.prefixOffset = tb.length();
			tb.append(prefix);
			attr.prefixLength = tb.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		// Slots follow this fixed order: with only hasDist and hasKx set, dist goes to slot 0, kx
		// to slot 1, and attributeCount ends at 2.
		if (hasDist) {
			if (handler.attributes[handler.attributeCount] == null)
				handler.attributes[handler.attributeCount] = handler.newAttribute();
			attr = handler.attributes[handler.attributeCount];
			handler.attributeCount++;
			attr.kind = 0;
			tb = handler.buf;
			attr.valueOffset = tb.length();
			tb.append(dist);
			attr.valueLength = tb.length() - attr.valueOffset;
			attr.nameOffset = tb.length();
			tb.append("dist");
			attr.nameLength = tb.length() - attr.nameOffset;
			if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			attr.prefixOffset = tb.length();
			tb.append(prefix);
			attr.prefixLength = tb.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		if (hasDir) {
			if (handler.attributes[handler.attributeCount] == null)
				handler.attributes[handler.attributeCount] = handler.newAttribute();
			attr = handler.attributes[handler.attributeCount];
			handler.attributeCount++;
			attr.kind = 0;
			tb = handler.buf;
			attr.valueOffset = tb.length();
			tb.append(dir);
			attr.valueLength = tb.length() - attr.valueOffset;
			attr.nameOffset = tb.length();
			tb.append("dir");
			attr.nameLength = tb.length() - attr.nameOffset;
			if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			attr.prefixOffset = tb.length();
			tb.append(prefix);
			attr.prefixLength = tb.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		if (hasSx) {
			if (handler.attributes[handler.attributeCount] == null)
				handler.attributes[handler.attributeCount] = handler.newAttribute();
			attr = handler.attributes[handler.attributeCount];
			handler.attributeCount++;
			attr.kind = 0;
			tb = handler.buf;
			attr.valueOffset = tb.length();
			// sx and sy are written through StringBufferInts.append, while dir, kx and ky use
			// StringBuffer.append(int).
			StringBufferInts.append(tb, sx);
			attr.valueLength = tb.length() - attr.valueOffset;
			attr.nameOffset = tb.length();
			tb.append("sx");
			attr.nameLength = tb.length() - attr.nameOffset;
			if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			attr.prefixOffset = tb.length();
			tb.append(prefix);
			attr.prefixLength = tb.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		if (hasSy) {
			if (handler.attributes[handler.attributeCount] == null)
				handler.attributes[handler.attributeCount] = handler.newAttribute();
			attr = handler.attributes[handler.attributeCount];
			handler.attributeCount++;
			attr.kind = 0;
			tb = handler.buf;
			attr.valueOffset = tb.length();
			StringBufferInts.append(tb, sy);
			attr.valueLength = tb.length() - attr.valueOffset;
			attr.nameOffset = tb.length();
			tb.append("sy");
			attr.nameLength = tb.length() - attr.nameOffset;
			if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			attr.prefixOffset = tb.length();
			tb.append(prefix);
			attr.prefixLength = tb.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		if (hasKx) {
			if (handler.attributes[handler.attributeCount] == null)
				handler.attributes[handler.attributeCount] = handler.newAttribute();
			attr = handler.attributes[handler.attributeCount];
			handler.attributeCount++;
			attr.kind = 0;
			tb = handler.buf;
			attr.valueOffset = tb.length();
			tb.append(kx);
			attr.valueLength = tb.length() - attr.valueOffset;
			attr.nameOffset = tb.length();
			tb.append("kx");
			attr.nameLength = tb.length() - attr.nameOffset;
			if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			attr.prefixOffset = tb.length();
			tb.append(prefix);
			attr.prefixLength = tb.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		if (hasKy) {
			if (handler.attributes[handler.attributeCount] == null)
				handler.attributes[handler.attributeCount] = handler.newAttribute();
			attr = handler.attributes[handler.attributeCount];
			handler.attributeCount++;
			attr.kind = 0;
			tb = handler.buf;
			attr.valueOffset = tb.length();
			tb.append(ky);
			attr.valueLength = tb.length() - attr.valueOffset;
			attr.nameOffset = tb.length();
			tb.append("ky");
			attr.nameLength = tb.length() - attr.nameOffset;
			if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			attr.prefixOffset = tb.length();
			tb.append(prefix);
			attr.prefixLength = tb.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		if (hasAlgn) {
			if (handler.attributes[handler.attributeCount] == null)
				handler.attributes[handler.attributeCount] = handler.newAttribute();
			attr = handler.attributes[handler.attributeCount];
			handler.attributeCount++;
			attr.kind = 0;
			tb = handler.buf;
			// Unmap enumeration
			attr.valueOffset = tb.length();
  		// The int code is written back as text by the transform's tempStream, so a handler built
  		// without a transform cannot write algn.
  		this.transform.tempStream.unmapEnumeration(tb, algn);
			attr.valueLength = tb.length() - attr.valueOffset;
			attr.nameOffset = tb.length();
			tb.append("algn");
			attr.nameLength = tb.length() - attr.nameOffset;
			if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			attr.prefixOffset = tb.length();
			tb.append(prefix);
			attr.prefixLength = tb.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2010_word_wordml;
		}
	}

  @Override
  public final Object clone() {
  	try {
  		// The shallow copy shares transform and all values; clearing context leaves it unbound
  		// until its own sendEvent.
  		ShadowEffectHandler contentElementHandler = (ShadowEffectHandler)super.clone();
  		contentElementHandler.context = null;
  		return contentElementHandler;
  	} catch (CloneNotSupportedException ex) {
  		// The class implements Cloneable, so this branch is not expected to run.
  		throw new Error("Can't happen???");
  	}
  }
    
  @Override
  public void setVariables(XmlCursor in) throws IOException {
  }   
     
  @Override
  public final void sendEvent(XmlCursor in) throws IOException {
 		// Stored for unbind and resolveRef, which read the cursor from this field.
 		context = in;
 		ParseState state = in.levels[in.elementLevel];
 		// send start element event using the namespace handler
 		ElementEventListener namespaceHandler;
 		// A wordml handler receives the start through startChild together with this object and is
 		// kept on the level state; without one the generic listener gets startElement.
 		namespaceHandler= in.getEventHandler(XmlNamespace.ms_2010_word_wordml);
 		if (namespaceHandler != null) {
 			((WordmlEventHandler)namespaceHandler).startChild(state.elementId, state.element, this);
 			state.namespaceHandler = namespaceHandler;
 		} else {
 	  	in.eventHandler.startElement(state.element);
 		}    	
  }
  
  @Override
  public final void sendEndEvent(XmlCursor in) throws IOException {
    ParseState state = in.levels[in.elementLevel];
    // send end element event using the namespace handler
    ElementEventListener namespaceHandler;
    // Looked up again rather than taken from state.namespaceHandler; a wordml handler gets
    // endShadowEffectHandler.
    namespaceHandler = in.getEventHandler(XmlNamespace.ms_2010_word_wordml);
  	if (namespaceHandler != null) {
  		((WordmlEventHandler)namespaceHandler).endShadowEffectHandler(state.elementId, state.element);
  	} else {
	  	in.eventHandler.endElement(state.element);
  	}
  }
  
  @Override
  public boolean resolveRef(XmlCursor out, int flags, StreamState ss) throws IOException {
  	// Reactivates the cursor saved by sendEvent and always returns false; context is null before
  	// the first sendEvent, so an earlier call throws NullPointerException.
  	XmlCursor current = context;
  	context = current;
  	context.makeActive();
  	return false;
  }
  
  @Override
  public final int moveNextChild(XmlCursor in) throws IOException {
    // Returns 0 when no child follows, otherwise the index from setupElement; the loop runs until
    // a case sets a non-negative index or returns.
    int index = -1;
		ParseState state = in.levels[in.elementLevel];
		// Needs elementLevel of at least 1; an element marked empty one level up has no children
		// to read.
		if(in.levels[in.elementLevel-1].element.elementEmpty) return 0;
    /* get next element */
    ElementInfo nextElement = in.readElementWithMC(this.transform, false, 
    		8290, 8291, 8292);      
    // A null result from the read ends the walk with 0 before any state changes.
    if (nextElement == null) {
      return 0;
    }             
		state.inPreorder = false;
		while (index < 0) {
		  switch (state.elementState) {
		  // An element reaching this state is unexpected: invalidElement supplies a replacement,
		  // the loop checks it again, and only NOELEMENT returns 0.
		  case 0 : /* no further children expected */
		    if (nextElement != ElementInfo.NOELEMENT) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
		    }
		    return 0;
			case 5 :
				// The kind was already matched by nextState, so the NOELEMENT and kind tests
				// matter for a replacement returned by invalidElement on a later pass; NOELEMENT
				// logs a warning and flags the scrub context.
				if (nextElement == ElementInfo.NOELEMENT) {
		      if (in.hasLogger()) in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
		      if (in.hasScrubContext()) in.getScrubContext().hasInvalidXML = true;
		      state.elementState = 0;
		      break;
				} else if (nextElement.elementKind != 2087) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				} else if (!nextElement.qualified) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				}
				// Setting state 0 before setupElement means the next call accepts no more
				// children, since the two branches exclude each other.
				state.elementState = 0;
							  index = in.setupElement(2087, transform.secondChoiceHandler);
				break;
		  case 4 :
				// Same checks as state 5, for the first alternative; a qualified 2086 child is set
				// up with firstChoiceHandler.
				if (nextElement == ElementInfo.NOELEMENT) {
		      if (in.hasLogger()) in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
		      if (in.hasScrubContext()) in.getScrubContext().hasInvalidXML = true;
		      state.elementState = 0;
		      break;
				} else if (nextElement.elementKind != 2086) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				} else if (!nextElement.qualified) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				}
				state.elementState = 0;
							  index = in.setupElement(2086, transform.firstChoiceHandler);
				break;
		  // State 1 marks the first call: it sets recovery state 2 at index 0, then shares the
		  // branch choice of states 2 and 3.
		  case 1 :
		    state.recoveryState = 2;
		    state.recoveryIndex = 0;
		    // Fall Thru
		  case 2 :
		  case 3 :
		    // Example: state 1 with a qualified 2087 child gives state 5 from nextState, the next
		    // pass passes the checks, sets state 0 and returns the index from setupElement with
		    // secondChoiceHandler. Any other kind gives state 0, where the element is handed to
		    // invalidElement.
		    state.elementState = nextState(in, nextElement);
		    break;
		  // An unknown state is reset to 0, so the next pass treats the element as unexpected.
		  default :
		    in.levels[in.elementLevel].elementState = 0;
		    break;
		  }
		}
		// Reached only once setupElement has given a non-negative index.
		return index;
	}
  
  /** Picks the state that handles the given child element */
  private int nextState(XmlCursor in, ElementInfo nextElement) throws IOException {
    // Maps kind 2086 to state 4 and 2087 to state 5; every other kind maps to 0, where the element
    // counts as unexpected.
    switch (nextElement.elementKind) {
    case 2086 : return 4; 
    case 2087 : return 5; 
    default : return 0;
    }
  }
}
