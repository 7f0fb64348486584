/*
 * Reads the document's top-level element and picks the cursor state for it from the transform by
 * element kind. Any other kind stops the transform with a TransformException naming the element
 * and its path. The done flag limits each instance to one read, so every later moveNextChild call
 * returns 0. The event, write and unbind methods do nothing here, and isModified reports false.
 */
package net.solbero.transform.xsd.rdf;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/***
 * Cursor state for the root element of an RDF document
 **/
public final class RootHandler implements CursorState
{
	/**
	 * Set by the first moveNextChild call and never cleared.
	 */
	boolean done = false;
	RdfTransform transform;

	RootHandler(RdfTransform transform)
	{
		this.transform=transform;
	}

	public void setVariables(XmlCursor context) throws IOException
	{
	}

	public void readData(XmlCursor readcontext) throws IOException
	{
	}

	public boolean resolveRef(XmlCursor context, int elementKind, StreamState stream) throws IOException
	{
		return false;
	}

	public int moveNextChild(XmlCursor context) throws IOException
	{
		// Only a single root element is read
		if (done) return 0;
		// Set before reading, so a null read is not retried on a later call.
		done=true;
		int result=-1;
		// Then try to read
		ElementInfo element = context.readElement(transform,false);
		// It might be an error or the end of the file, in which case return 0.
		if (element==null) return 0;
		// Any element kind not listed here is rejected
		switch (element.elementKind)
		{
			// Kinds 2009, 2010 and 2011 share membersHandler, and 2002, 2003 and 2004 share
			// typedNodeTypeHandler; 2001 and 2007 each have their own handler.
			case 2009:{
				result=context.setupElement(2009,transform.membersHandler);
				break;
			}
			case 2001:{
				result=context.setupElement(2001,transform.anonRdfHandler);
				break;
			}
			case 2003:{
				result=context.setupElement(2003,transform.typedNodeTypeHandler);
				break;
			}
			case 2004:{
				result=context.setupElement(2004,transform.typedNodeTypeHandler);
				break;
			}
			case 2007:{
				result=context.setupElement(2007,transform.propertyEltTypeHandler);
				break;
			}
			case 2010:{
				result=context.setupElement(2010,transform.membersHandler);
				break;
			}
			case 2002:{
				result=context.setupElement(2002,transform.typedNodeTypeHandler);
				break;
			}
			case 2011:{
				result=context.setupElement(2011,transform.membersHandler);
				break;
			}
			default:
				throw new TransformException("Found unexpected element '"+element.name()+"' at location '"+context.getFullPath()+"'");
		}
		return result;
	}

	public void sendEvent(XmlCursor context) throws IOException
	{
	}

	public void sendEndEvent(XmlCursor context) throws IOException
	{
	}

	public void write(TransformLookup context, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
	}

	public boolean isModified() {
		return false;
	}

	public void unbind()
	{
	}

}
