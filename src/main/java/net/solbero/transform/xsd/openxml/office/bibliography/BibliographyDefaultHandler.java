/*
 * Serves as the do-nothing base listener for elements in the Office bibliography namespace: each
 * callback is empty, and getNamespace ties the listener to that namespace. Subclasses override
 * only the begin and end callbacks they need. SourceHandler, SourceListHandler and
 * StringChildHandler look the listener up on the cursor by namespace, cast it to this class, and
 * call the matching begin method when their element starts and the end method when it closes.
 * Those casts require a registered bibliography listener to be this class or a subclass.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlWriter;

public class BibliographyDefaultHandler implements BibliographyHandler2 {
    protected ParentedTransform     owner;
    protected XmlEventHandler       eventHandler = null;
    protected XmlWriter             xmlEventHandler = null;

    public BibliographyDefaultHandler()
    {
        owner = null;
    }

    /**
     * Returns the namespace for this handler.
     */
    public XmlNamespace getNamespace()
    {
        return XmlNamespace.openxml_office_bibliography;
    }

    /**
     * Sets the XML event listener for this handler.
     */
    public void setXMLEventHandler(XmlEventHandler eventHandler)
    {
        // Replacing the listener also recomputes the writer field below. Afterwards both fields
        // refer to the same object, or the writer field is null when the listener is not an
        // XmlWriter.
        this.eventHandler       = eventHandler;
        if ( eventHandler != null && eventHandler instanceof XmlWriter )
            this.xmlEventHandler = (XmlWriter) eventHandler;
        else
            this.xmlEventHandler = null;
    }

    /**
     * Called with element text. Does nothing by default.
     */
    public void eventText(StringBuffer s, int offset, int length) throws IOException
    {
    }

    /**
     * Called for an unknown element. Always returns true by default.
     */
    public boolean eventUnknownElement(ElementInfo ancestor, ElementInfo node) throws IOException
    {
        return true;
    }

    // Start and end callbacks for each element handler; all do nothing by default.

    public void beginArticle(int _currentLevel, ElementInfo _article, BibliographyTagHandler _articleMade) throws IOException
    {
    }

    public void beginElement(int _currentLevel, ElementInfo _elementcls) throws IOException
    {
    }

    /**
     * Called from StringChildHandler.sendEvent with the current level's element id and that
     * handler itself. The matching end call comes from its sendEndEvent.
     */
    public void beginStringChild(int _currentLevel, ElementInfo _string_child, StringChildHandler _string_childMade) throws IOException
    {
    }

    public void endStringChild(int _currentLevel, ElementInfo _string_child) throws IOException
    {
    }

    /**
     * Reached from SourceHandler in the same way: beginSource from sendEvent with the handler
     * passed as the made object, and endSource from sendEndEvent.
     */
    public void beginSource(int _currentLevel, ElementInfo _source, SourceHandler _sourceMade) throws IOException
    {
    }

    public void endSource(int _currentLevel, ElementInfo _source) throws IOException
    {
    }

    /**
     * Reached from SourceListHandler in the same way.
     */
    public void beginSourceList(int _currentLevel, ElementInfo _sourceList, SourceListHandler _sourceListMade) throws IOException
    {
    }

    public void endSourceList(int _currentLevel, ElementInfo _sourceList) throws IOException
    {
    }

    public void beginConference(int _currentLevel, ElementInfo _conference, BibliographySourceHandler _conferenceMade) throws IOException
    {
    }

    public void endConference(int _currentLevel, ElementInfo _conference) throws IOException
    {
    }

    public void beginAuthor(int _currentLevel, ElementInfo _author, BibliographyHandler _authorMade) throws IOException
    {
    }

    public void endAuthor(int _currentLevel, ElementInfo _author) throws IOException
    {
    }

    public void beginThesis(int _currentLevel, ElementInfo _thesis, BibliographySource _thesisMade) throws IOException
    {
    }

    public void endThesis(int _currentLevel, ElementInfo _thesis) throws IOException
    {
    }

    public void beginBook(int _currentLevel, ElementInfo _book, SourceTypeHandler _bookMade) throws IOException
    {
    }

    public void endBook(int _currentLevel, ElementInfo _book) throws IOException
    {
    }

}
