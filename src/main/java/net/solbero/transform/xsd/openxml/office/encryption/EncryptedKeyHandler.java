package net.solbero.transform.xsd.openxml.office.encryption;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Runtime Component representing a sequence of child elements in an XML document.
 *
 * Runtime Complex specialization class. This complex content type includes 
 * elements which have one or more subelements, where each child can only
 * occur once, and must occur in the specified order.
 */
public final class EncryptedKeyHandler implements CursorState
{
	OfficeEncryptionTransform transform;
	/**
	 * Set once the child element has been read.
	 */
	boolean done = false;

	/**
	 * Class constructor
	 */
	EncryptedKeyHandler( OfficeEncryptionTransform transform )
	{
		this.transform = transform;
	}

	/**
	 * Passed in CursorState interface read child method. This method is called
	 * with the element position parser pointing at the first child. An Element
	 * must be read, and it returns:
	 * <LI>>0 - The element has transitioned to a new state. 
	 * <LI>0 - The element will remain in it's current state.
	 * <LI>-1 - The element is done, and should be removed.
	 */
	@Override
	public int moveNextChild( XmlCursor parser ) throws IOException
	{
		// Only one child is read; every call after the first returns 0 without reading anything.
		if( done )
			return 0;
		done = true;

		// Read and check the next element
		ElementInfo info = parser.readElement( transform, false );
		// A missing child leaves the state unchanged.
		if( info == null )
			return 0;

		int elementId = -1;

		switch( info.elementKind )
		{
		// The only accepted child is kind 2016, which is set up with the transform's encryption
		// type.
		case 2016:
			elementId = 2016;
			return parser.setupElement( elementId, transform.encryptionType );

		default:
			// Any other child aborts the transform, and the error names the element and its path.
			throw new TransformException( "Found unexpected element '" + info.name() + "' at location '" + parser.getFullPath() + "'" );
		}
	}

	/**
	 * Passed in CursorState interface readData method. Note that this is
	 * executed during parsing, and so is limited in what it can perform.
	 * 	
	 */
	@Override
	public void readData( XmlCursor parser ) throws IOException
	{
	}

	/**
	 * Hook to initialize variables; nothing to do for this element
	 * 	 
	 */
	@Override
	public void setVariables( XmlCursor parser ) throws IOException
	{
	}

	/**
	 * Standard event calling routine.
	 */
	@Override
	public void sendEvent( XmlCursor parser ) throws IOException
	{
	}

	@Override
	public void sendEndEvent( XmlCursor parser ) throws IOException
	{
	}

	/**
	 * Relative mapping of an idref->id reference within a junction.
	 */
	@Override
	public boolean resolveRef( XmlCursor parser, int referenceId, StreamState sb ) throws IOException
	{
		return false;
	}

	/**
	 * Nothing is written for this element.
	 */
	@Override
	public void write( TransformLookup transform, NamespaceResolver trans, XmlNamespace ns, String elementName, ElementInfo element ) throws IOException
	{
	}

	/**
	 * Is there anything to write?
	 */
	@Override
	public boolean isModified()
	{
		// This node never reports changes, so nothing is written for it.
		return false;
	}

	/**
	 * Remove and unpeg the CursorState.
	 */
	@Override
	public void unbind()
	{
	}
}
