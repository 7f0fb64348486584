/*
 * Reads and rewrites one element of the ms_2010_ppt_main namespace whose children must come in a
 * fixed order: an element of kind 2039, an optional one of kind 2040, then one of kind 2041.
 * sendEvent stores the cursor and reports the start either to the namespace's PptMainHandler or to
 * the cursor's generic event handler, and sendEndEvent reports the end the same way. moveNextChild
 * walks the children with a state machine kept in the cursor's ParseState, loading each child's
 * foreign type onto the shared transform the first time it is needed. write and resetAttributes
 * rebuild the element's name and prefix in its buffer and leave it with no attributes.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class NonVisualPropsHandler
        implements Cloneable, CursorState
  {
    /**
     * Shared transform that holds the reservedTypeM, reservedTypeN and reservedTypeO caches filled
     * by moveNextChild; moveNextChild dereferences it whenever a child matches.
     */
    final   MS2010PptMainTransform transform;

    private boolean        active = false;
    /**
     * Gate for unbind: only while this is true does unbind rewrite the element; readData and
     * unbind both clear it.
     */
    public boolean         pending;
    /**
     * Cursor stored by sendEvent and cleared in clones; unbind and resolveRef read through it and
     * take no cursor of their own, so sendEvent must run on this instance before either of them.
     */
    public XmlCursor       reader;

    // ------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------

    public
    NonVisualPropsHandler
      ( MS2010PptMainTransform t )
      {
        this.transform = t;
      }

    /**
     * Leaves transform null, so the type loading in moveNextChild cannot be done through an
     * instance built this way.
     */
    public
    NonVisualPropsHandler
      ()
      {
        this.transform = null;
      }

    // ------------------------------------------------------------
    // Cleanup
    // ------------------------------------------------------------

    public void
    readData
      ( XmlCursor rd )
        throws java.io.IOException
      {
        // This element carries no data to read, so the only effect is to drop any pending rewrite.
        this.pending = false;
      }

    /**
     * Handler-level flag returned by isModified; it is separate from ElementInfo.modified, which
     * resetAttributes sets on the element.
     */
    public boolean   modified;
    public boolean
    isModified()
      {
        return modified;
      }

    public final void
    unbind()
        throws java.io.IOException
      {
        // Nothing to do unless a rewrite is pending; the flag is cleared before the work, so a
        // repeated call returns at once.
        if (!this.pending) {
          return;
        }
        this.pending = false;
        // Both names refer to the element at the cursor's current level; its buffer is protected
        // before the attributes are reset in it.
        ElementInfo elem = this.reader.levels[this.reader.elementLevel].element;
        ElementInfo ln = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(elem.buf);
        resetAttributes(this.reader, ln, elem);
      }
    /**
     * Rebuilds the element's name in its buffer from scratch and then clears its attributes; the
     * local name always starts at offset 0, so elementLength equals the buffer length after it is
     * appended.
     */
    public final void
    write
      ( final TransformLookup tl
      , final NamespaceResolver nsr
      , final XmlNamespace nls
      , final String lnm
      , ElementInfo ln )
        throws java.io.IOException
      {
        ln.reset();
        ln.elementOffset = 0;
        ln.buf.append(lnm);
        ln.elementLength = ln.buf.length();
        ln.elementNamespace = nls;
        // A prefix is stored only when the namespace differs from the element's default one; it is
        // appended right after the name, so a five-character name with a two-character prefix
        // gives prefixOffset 5 and prefixLength 2.
        if (ln.elementNamespace == ln.defaultNamespace) {
          ln.prefixLength = 0;
        }
        else {
          String pfx = ln.mapNamespace(ln.elementNamespace, nsr);
          ln.prefixOffset = ln.buf.length();
          ln.buf.append(pfx);
          ln.prefixLength = ln.buf.length() - ln.prefixOffset;
        }
        resetAttributes(tl, nsr, ln);
      }
    /**
     * Marks the element as changed and sets its attribute count to 0, so it is written without
     * attributes; entries already in the attributes array stay in place for later reuse.
     */
    public final void
    resetAttributes
      ( final TransformLookup tl
      , final NamespaceResolver nsr
      , final ElementInfo ln )
        throws java.io.IOException
      {
        ln.modified = true;
        {
          int atc = 0;
          ln.attributeCount = atc;
        }
      }
    /**
     * Shallow copy through Object.clone: fields are copied as they are and the transform reference
     * is shared, but reader is cleared so the copy stays unbound until its own sendEvent.
     */
    public final Object
    clone()
      {
        try {
          NonVisualPropsHandler v = (NonVisualPropsHandler)super.clone();
          v.reader = null;
          return v;
        }
        catch (CloneNotSupportedException ex) {
          // Reached only if Object.clone refused, which it does not for a class that implements
          // Cloneable.
          throw new Error("Can't happen???");
        }
      }
    /**
     * This element has no variables to set.
     */
    public void
    setVariables
      ( XmlCursor rd )
        throws java.io.IOException
      {
      }

    // ------------------------------------------------------------
    // Event
    // ------------------------------------------------------------

    public final void
    sendEvent
      ( XmlCursor rd )
        throws java.io.IOException
      {
        // Stored here because unbind and resolveRef have no cursor parameter.
        this.reader = rd;
        ParseState ps = rd.levels[rd.elementLevel];
        // The namespace handler, when one is registered, receives this instance itself so it can
        // read the handler's state.
        ElementEventListener eh = rd.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (eh != null) {
          /*
           * If we have a namespace handler, send the event to the handler, telling the handler
           * to collect up the element.
           */
          ((PptMainHandler)eh).startNonVisualPropsHandler(ps.elementId, ps.element, this);
          // Records on this level's ParseState which handler took the start event.
          ps.namespaceHandler = eh;
        }
        else {
          /*
           * No namespace handler. Ask the event handler to collect up the element.
           */
          rd.eventHandler.startElement(ps.element);
        }
      }
    public final void
    sendEndEvent
      ( XmlCursor rd )
        throws java.io.IOException
      {
        // Uses the same namespace lookup as sendEvent, so start and end of one element reach the
        // same kind of handler as long as the registration does not change between the two calls.
        ParseState ps = rd.levels[rd.elementLevel];
        ElementEventListener eh = rd.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (eh != null) {
          /*
           * If we have a namespace handler, send the end event to the handler.
           */
          ((PptMainHandler)eh).endNonVisualPropsHandler(ps.elementId, ps.element);
        }
        else {
          /*
           * No namespace handler. Pass the end event to the event handler.
           */
          rd.eventHandler.endElement(ps.element);
        }
      }
    /**
     * Never resolves a reference: it reactivates the stored cursor and returns false whatever id
     * and stream state are passed.
     */
    public boolean
    resolveRef
      ( XmlCursor rd
      , int id
      , StreamState ss )
        throws java.io.IOException
      {
        final boolean result = false;
        this.reader.makeActive();
        return result;
      }

    // ------------------------------------------------------------
    // Iterator
    // ------------------------------------------------------------

    // transform.reservedTypeM is loaded from the foreign namespace transform.
    // transform.reservedTypeN is loaded from the foreign namespace transform.
    // transform.reservedTypeO is loaded from the foreign namespace transform.
    public final int
    moveNextChild
      ( XmlCursor p_rd )
        throws java.io.IOException
      {
        // result stays -1 while the state machine needs another pass; the method returns 0 when
        // there is no further child, or the value from setupElement once a child is accepted.
        int result=-1;
        final ParseState ps = p_rd.levels[p_rd.elementLevel];
        // The element whose children are walked sits one level up; if it is empty there is nothing
        // to read and the result is 0 at once.
        final ElementInfo parent = p_rd.levels[p_rd.elementLevel - 1].element;
        if (parent.elementEmpty) {
          result = 0;
        }
        else {
          // Reads the next child with the transform and the same three numbers passed to every
          // invalidElement call below; a null result also ends the walk with 0.
          ElementInfo ln = p_rd.readElementWithMC(this.transform, false, 8090, 8091, 8092);
          if (ln==null) {
            result = 0;
          }
          else {
            ps.inPreorder = false;
            // Each pass handles the current state: an unwanted element is replaced by
            // invalidElement and retried in the same state, a missing required element logs a
            // warning, flags invalid XML and falls back to state 0, and a matching element
            // advances the state and sets result. The loop ends only once result is non-negative.
            while (result < 0) {
              switch (ps.elementState) {
              // State 0 expects no more children: any element still present is invalid and
              // retried, and NOELEMENT ends the walk with 0.
              case 0:
                if (ln != ElementInfo.NOELEMENT) {
                  ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                  ps.elementState = 0;
                }
                else {
                  result = 0;
                }
                break;
              // States 1, 2 and 3 all require a qualified element of kind 2039 and move to state 4
              // on it; state 1 also sets recoveryState to 2 and recoveryIndex to 0 before
              // checking.
              case 1:
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;
                if (ln == ElementInfo.NOELEMENT) {
                          if (p_rd.hasLogger()) p_rd.getLogger().logWarning("The element '"+p_rd.getFullPath()+"' ended invalidly");
                      if (p_rd.hasScrubContext()) p_rd.getScrubContext().hasInvalidXML = true;
                          ps.elementState = 0;
                }
                else {
                  if (ln.elementKind != 2039) {
                            ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                  }
                  else {
                    if (!ln.qualified) {
                          ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                    }
                    else {
                            ps.elementState = 4;
                          // Looked up once and cached on the shared transform, so later instances
                          // using the same transform skip the lookup.
                          if (this.transform.reservedTypeM == null) {
                            this.transform.reservedTypeM = p_rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
                          }
                          result = p_rd.setupElement(2039,this.transform.reservedTypeM);
                    }
                  }
                }
                break;
              case 2:
                if (ln == ElementInfo.NOELEMENT) {
                          if (p_rd.hasLogger()) p_rd.getLogger().logWarning("The element '"+p_rd.getFullPath()+"' ended invalidly");
                      if (p_rd.hasScrubContext()) p_rd.getScrubContext().hasInvalidXML = true;
                          ps.elementState = 0;
                }
                else {
                  if (ln.elementKind != 2039) {
                            ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                  }
                  else {
                    if (!ln.qualified) {
                          ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                    }
                    else {
                            ps.elementState = 4;
                          if (this.transform.reservedTypeM == null) {
                            this.transform.reservedTypeM = p_rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
                          }
                          result = p_rd.setupElement(2039,this.transform.reservedTypeM);
                    }
                  }
                }
                break;
              case 3:
                if (ln == ElementInfo.NOELEMENT) {
                  if (p_rd.hasLogger()) p_rd.getLogger().logWarning("The element '"+p_rd.getFullPath()+"' ended invalidly");
                  if (p_rd.hasScrubContext()) p_rd.getScrubContext().hasInvalidXML = true;
                  ps.elementState = 0;
                }
                else {
                  if (ln.elementKind != 2039) {
                    ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                  }
                  else
                  if (!ln.qualified) {
                    ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                  }
                  else                {
                    ps.elementState = 4;
                    if (this.transform.reservedTypeM == null) {
                      this.transform.reservedTypeM = p_rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
                    }
                    result = p_rd.setupElement(2039,this.transform.reservedTypeM);
                  }
                }
                break;
              // Kind 2040 is optional. Example with children 2039 then 2041: after 2039 the state
              // is 4; the next call sees 2041, resets elementIndex to saveCount2, moves to state 5
              // and loops, where 2041 matches, state 0 is set and setupElement's value is
              // returned.
              case 4:
                if (ln.elementKind != 2040) {
                  // Optional element is absent: handle the same element in state 5.
                  ps.elementIndex = ps.saveCount2;
                  ps.elementState = 5;
                }
                else {
                  if (ln == ElementInfo.NOELEMENT) {
                            if (p_rd.hasLogger()) p_rd.getLogger().logWarning("The element '"+p_rd.getFullPath()+"' ended invalidly");
                        if (p_rd.hasScrubContext()) p_rd.getScrubContext().hasInvalidXML = true;
                            ps.elementState = 0;
                  }
                  else {
                    if (ln.elementKind != 2040) {
                              ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                    }
                    else {
                      if (!ln.qualified) {
                            ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                      }
                      else {
                              ps.elementState = 5;
                            if (this.transform.reservedTypeN == null) {
                              this.transform.reservedTypeN = p_rd.getForeignType("http://schemas.microsoft.com/office/drawing/2010/main", "CT_NonVisualInkContentPartProperties");
                            }
                            result = p_rd.setupElement(2040,this.transform.reservedTypeN);
                      }
                    }
                  }
                }
                break;
              // Kind 2041 is required last; accepting it returns to state 0, so the next call ends
              // with 0 on NOELEMENT or rejects any extra child.
              case 5:
                {
                  if (ln == ElementInfo.NOELEMENT) {
                            if (p_rd.hasLogger()) p_rd.getLogger().logWarning("The element '"+p_rd.getFullPath()+"' ended invalidly");
                        if (p_rd.hasScrubContext()) p_rd.getScrubContext().hasInvalidXML = true;
                            ps.elementState = 0;
                  }
                  else {
                    if (ln.elementKind != 2041) {
                              ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                    }
                    else {
                      if (!ln.qualified) {
                            ln = p_rd.invalidElement(ln, 8090, 8091, 8092);
                      }
                      else {
                              ps.elementState = 0;
                            if (this.transform.reservedTypeO == null) {
                              this.transform.reservedTypeO = p_rd.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_ApplicationNonVisualDrawingProps");
                            }
                            result = p_rd.setupElement(2041,this.transform.reservedTypeO);
                      }
                    }
                  }
                }
                break;
              default:
                // An unknown state is reset to 0 and the loop goes on, treating the current
                // element as state 0 would.
                p_rd.levels[p_rd.elementLevel].elementState = 0;
              }
            }
          }
        }
        return result;
      }

  }
