package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * This class writes the parsed structure of the source stream to a SAX
 * content handler.
 */
public final class PackagerDebugTransform extends DebugTransform
{
	ContentHandler sink = null;

	/**
	 * Full constructor.
	 * @param parent the transform this transform belongs to.
	 */
	public PackagerDebugTransform (ParentedTransform parent)
	{
		super (parent);
	}

	public void setSink (ContentHandler sink) throws SAXException, IOException
	{
		this.sink = sink;
	}

	/**
	 * This method walks the source stream and sends the events to the sink.
	 * Errors during the walk are printed, not thrown.
	 * @exception IOException if the source or the sink has not been set.
	 */
	public void process () throws IOException
	{
		// Both checks run before any parsing so a missing setup fails at once instead of partway
		// through.
		if (parentStream == null)
		{
			throw new TransformException ("The transform's setSource method must be called before calling process");
		}

		if (sink == null)
		{
			throw new TransformException ("The transform's setSink method must be called before calling process");
		}

		try
		{
			// A separate transform with no parent is made for this walk, so its cursor does not
			// affect the parent's.
			PackagerTransform libreTransform =
				new PackagerTransform (null);

			libreTransform.setSource (parentStream);

			TR_SAXOutput transform =
				new TR_SAXOutput (libreTransform);

			transform.setSink (sink);

			net.solbero.transform.packager.PackagerCursor cursor =
				(net.solbero.transform.packager.PackagerCursor) libreTransform.getSink ();

			cursor.setSink (transform);

			cursor.walk (true);
		}
		catch (IOException e)
		{
			// Errors are printed and swallowed, so process returns normally and callers never see
			// a parse failure.
			e.printStackTrace ();
		}
		catch (Throwable e)	// Covers SAXException too.
		{
			e.printStackTrace ();
		}
	}
}
