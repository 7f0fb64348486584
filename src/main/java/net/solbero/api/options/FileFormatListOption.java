/*
 * Persists a list of FileFormat values as one empty XML element whose value attribute holds the
 * format ids joined by commas, and reads that element back. writeXML builds the comma-joined
 * string and emits the element with the option id. getXMLHandler gives a SAX handler that the
 * parent switches the reader to. The handler resolves each token and stores the non-empty result
 * in the OptionSet. It then hands the reader back to the handler it replaced.
 */
package net.solbero.api.options;

import java.util.ArrayList;

import net.solbero.api.FileFormat;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class FileFormatListOption extends BasicOption
{
	FileFormatListOption (String idQualifier, int id, String name, String displayName,
						  String description, boolean hidden, boolean dontpersist,
						  boolean dontshare)
	{
		super (idQualifier, id, name, displayName, description, hidden, dontpersist, dontshare);
	}

	private final AttributesImpl attributes = new AttributesImpl ();
		
	@Override
	protected void writeXML (Object object, ContentHandler ch) throws SAXException
    {
		// Options marked dontpersist emit nothing at all, so on reload the element is absent and
		// the OptionSet keeps its own value.
		if (dontpersist)
		{
			return;
		}
		
        // Write the values to the XML output format.
		ArrayList al = (ArrayList)object;
		StringBuffer valueString = new StringBuffer ();
		// Commas go only between entries; formats whose getId gives 3, 7 and 9 produce "3,7,9",
		// and an empty list produces an empty value attribute.
		for (int i=0 ; i<al.size() ; i++)
		{
			if (i != 0)
			{
				valueString.append (',');
			}
			valueString.append (((FileFormat)al.get (i)).getId ());
		}
		
		// Write out the chunk.
		attributes.clear ();
		attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
								 "id", "id", "CDATA", id);
		attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
								 "value", "value", "CDATA",
								 valueString.toString ());
        // The element has no children, so it is opened and closed at once.
        ch.startElement ("http://www.solbero.net/xml/schema/options.xsd", "fileformatlistoption",
						 "fileformatlistoption", attributes);
		ch.endElement ("http://www.solbero.net/xml/schema/options.xsd", "fileformatlistoption",
					   "fileformatlistoption");
    }

	@Override
	protected ContentHandler getXMLHandler (ContentHandler previousHandler,
                                             XMLReader reader,
                                             OptionSet optionSet)
	{
		return new XMLHandler (previousHandler, reader, optionSet);
	}
	
	/**
	 * Expects exactly one fileformatlistoption element with no children; any other start or end
	 * tag aborts the parse.
	 */
	private class XMLHandler extends DefaultHandler
	{
        private final XMLReader reader;
        private final ContentHandler previousHandler;
        private final OptionSet optionSet;
        
        XMLHandler (ContentHandler previousHandler,
                    XMLReader reader,
                    OptionSet optionSet)
		{
            this.optionSet = optionSet;
			this.previousHandler = previousHandler;
            this.reader = reader;
		}
        
		@Override
		public void startElement (String uri, String localName, String name, Attributes atts)
			throws SAXException
		{
			// Get the option name and text value from the attributes.
			if (localName.compareTo ("fileformatlistoption") == 0)
			{
				// Find the value
				String value = atts.getValue ("value");
				
				if (value != null)
				{
					// split drops trailing empty strings, so "3,,7," yields "3", "" and "7"; the
					// empty middle token is then skipped by the length check below.
					String[] values = value.split (",");
					ArrayList list = new ArrayList ();

					for (int i=0 ; i<values.length ; i++)
					{
						if (values[i].length () > 0)
						{
							// Each token is tried first through the string lookup and then as an
							// integer; a token matched by neither is dropped without error.
							FileFormat ff = FileFormat.mapId (values[i]);
                    
							if (ff == null)
							{
								try
								{
									int id = Integer.parseInt (values[i]);
									ff = FileFormat.mapId (id);
								}
								catch (NumberFormatException e)
								{
								}
							}
                    
							if (ff != null)
							{
								list.add (ff);
							}
						}
					}
                    
					// If any of the above mappings were successful, set the value.
					if (list.size () != 0)
					{
						// An empty or wholly unresolved list never reaches the OptionSet, so the
						// option keeps whatever value it had before loading.
						optionSet.putFileFormatList (FileFormatListOption.this, list);
					}
				}
				else
				{
					throw new SAXException ("The 'fileformatlistoption' element requries a 'value' attribute");
				}
			}
			else
			{
				throw new SAXException ("Expected 'fileformatlistoption' element");
			}
		}
		
		@Override
		public void endElement (String uri, String localName, String name)
			throws SAXException
		{
            if (localName.compareTo ("fileformatlistoption") == 0)
            {
                // Restoring the parent handler lets parsing continue after this element; without
                // it, later sibling elements would reach this handler and be rejected.
                reader.setContentHandler (previousHandler);
            }
            else
            {
                throw new SAXException ("Expected end of 'fileformatlistoption' element");
            }
		}
	};
}
