package net.solbero.api.options;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Represents a single Option variable.  These are used by OptionSet
 * class to indicate the different possible options that can be set on
 * a filter.
 */
public abstract class EnumOption extends BasicOption
{
	/**
	 * Returned by getDefault; the constructor does not check it, so it may be null.
	 */
	private EnumOptionValue defaultValue;
	
    /**
     * Create an Option instance.
     */
    public EnumOption (String idQualifier,
                       int id,
                       String name,
                       String displayName,
                       String description,
                       boolean hidden,
                       boolean dontpersist,
                       EnumOptionValue defaultValue,
		       boolean dontshare)
    {
        super (idQualifier, id, name, displayName, description, hidden, dontpersist, dontshare);
		this.defaultValue = defaultValue;
    }

	/**
	 * Returns the default value of this option.  This value is assigned
	 * to user instances of this option until set otherwize by the user.
	 */
    public EnumOptionValue getDefault ()
    {
        return defaultValue;
    }
	
	/**
	 * The callers here treat a null return as no match.
	 */
	public abstract EnumOptionValue mapId (int id);
	public abstract EnumOptionValue mapId (String name);

	/**
	 * This buffer is reused and cleared on every write, so concurrent writes on one instance would
	 * share it.
	 */
	private final AttributesImpl attributes = new AttributesImpl ();

    @Override
    protected void writeXML (Object value, ContentHandler ch)
        throws SAXException
    {
        // Write the values to the XML output format.
		
		// Start the element.
		attributes.clear ();
		// The value is written by name; reading accepts either the name or the numeric id.
		attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
								 "id", "id", "CDATA", id);
		attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
								 "value", "value", "CDATA",
								 ((EnumOptionValue) value).getName ());
        ch.startElement ("http://www.solbero.net/xml/schema/options.xsd", "enumoption", "enumoption", attributes);
		
		// End the chunk.
        ch.endElement ("http://www.solbero.net/xml/schema/options.xsd", "enumoption", "enumoption");
    }
    
	@Override
	protected ContentHandler getXMLHandler (ContentHandler previousHandler,
                                            XMLReader reader,
                                            OptionSet optionSet)
	{
		return new XMLHandler (previousHandler, reader, optionSet);
	}
	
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
			if (localName.compareTo ("enumoption") == 0)
			{
				// Find the value
				String s = atts.getValue ("value");
                
                // Convert the value to our type if possible.
                if (s != null)
                {
                    // The text is first looked up as a name; only if no value has that name is it
                    // parsed as an integer and looked up by id. A numeric name such as "3"
                    // therefore wins over id 3.
                    EnumOptionValue value = mapId (s);
                    
                    if (value == null)
                    {
                        try
                        {
                            int i = Integer.parseInt (s);
                            value = mapId (i);
                        }
                        catch (NumberFormatException e)
                        {
                        }
                    }
                    
                    // If any of the above mappings were successful, set the value.
                    if (value != null)
                    {
                        // An unknown name or id is not an error: the option keeps whatever the set
                        // already holds and parsing continues.
                        optionSet.setOption (EnumOption.this, value);
                    }
                }
                else
                {
                    throw new SAXException ("The 'enumoption' element requries a 'value' attribute");
                }
			}
			else
			{
				throw new SAXException ("Expected 'enumoption' element");
			}
		}
        
		@Override
		public void endElement (String uri, String localName, String name)
			throws SAXException
		{
            if (localName.compareTo ("enumoption") == 0)
            {
                // Returns control to the handler that delegated this element. It must happen on
                // the end tag, or the rest of the document would keep arriving here.
                reader.setContentHandler (previousHandler);
            }
            else
            {
                throw new SAXException ("Expected 'enumoption' end element");
            }
		}
	};
}
