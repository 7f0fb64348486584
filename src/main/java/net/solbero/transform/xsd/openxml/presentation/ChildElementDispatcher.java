/*
 * Routes the single top-level element of a stream to a per-element state held by the
 * MsooxPresentationTransform passed to the constructor. moveNextChild reads one element through
 * the cursor and compares its numeric kind with a fixed set of fourteen codes. For a match, it
 * asks the cursor to set up the transform's state of the matching name, such as commentAuthorList
 * or slide. Any other kind raises a TransformException that names the element and its full path.
 * The other CursorState methods do nothing and report no modification and no resolved reference,
 * so this object only routes and never sends events or writes output.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementDispatcher implements CursorState{

	ChildElementDispatcher(MsooxPresentationTransform t) {
		this.transform = t;
	}

	MsooxPresentationTransform transform;

	public void readData(XmlCursor cursor) throws IOException {
	}

	public void setVariables(XmlCursor cursor) throws IOException {
		return;
	}
	
	/**
	 * Set on the first call to moveNextChild, so every later call returns 0 without reading; one
	 * instance therefore accepts exactly one element.
	 */
	boolean done = false;
	// Reads a single child element and hands it to the state registered for its kind.
	public int moveNextChild(XmlCursor cursor) throws IOException {
		if(done) return 0;
		done = true;
		ElementInfo element = cursor.readElement(transform, false);
		// A null element means the cursor had nothing to read; 0 is returned and no state is set
		// up.
		if (element == null)
			return 0;

		// The -1 never reaches the return: each case overwrites it with setupElement's result, and
		// the default case throws.
		int it = -1;

		switch (element.elementKind) {
			case 0x8f2 :
				it = cursor.setupElement(0x8f2, transform.commentAuthorList);
				break;
			case 0xa10 :
				it = cursor.setupElement(0xa10, transform.slideSyncProperties);
				break;
			case 0xa02 :
				it = cursor.setupElement(0xa02, transform.slideLayout);
				break;
			case 0x8f9 :
				it = cursor.setupElement(0x8f9, transform.commentList);
				break;
			case 0x985 :
				it = cursor.setupElement(0x985, transform.notesSlide);
				break;
			case 0x905 :
				it = cursor.setupElement(0x905, transform.oleObject);
				break;
			case 0xa09 :
				it = cursor.setupElement(0xa09, transform.slideMaster);
				break;
			case 0xa0a :
				it = cursor.setupElement(0xa0a, transform.handoutMaster);
				break;
			case 0xa3a :
				it = cursor.setupElement(0xa3a, transform.viewProperties);
				break;
			case 0xa0c :
				it = cursor.setupElement(0xa0c, transform.notesMaster);
				break;
			case 0x8e4 :
				it = cursor.setupElement(0x8e4, transform.slide);
				break;
			case 0x999 :
				it = cursor.setupElement(0x999, transform.presentationProperties);
				break;
			case 0xa12 :
				it = cursor.setupElement(0xa12, transform.tagList);
				break;
			case 0x962 :
				it = cursor.setupElement(0x962, transform.presentation);
				break;
			default :
				throw new TransformException(
					"Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + "'");
		}

		return it;
	}

	public void sendEvent(XmlCursor cursor) throws IOException {
		return;
	}

	public void sendEndEvent(XmlCursor cursor) throws IOException {
		return;
	}

	public boolean resolveRef(XmlCursor cursor, int ref, StreamState state) throws IOException {
		return false;
	}

	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace nsdecl, String prefix,
			ElementInfo element) throws IOException {
		return;
	}

	public boolean isModified() {
		return false;
	}

	public void unbind() { return; }
}
