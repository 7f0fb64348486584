/*
 * Writes an empty bookmark at the writer's current position: a bookmarkStart followed directly by
 * a bookmarkEnd with the same id. Ids count up from 300000 for each instance, and the
 * wordprocessing transform is fetched from the first cursor passed in and reused on every later
 * call.
 */
package net.solbero.transform.word12;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;
import net.solbero.transform.xsd.openxml.wordprocessing.BookmarkStartHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.MarkupIdElement;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;

public class BookmarkWriter {
    private int bookmarkId = 300000;
    private MsooxWordProcessingTransform wordTransform;
	private boolean transformsLoaded = false;
    void writeBookmark(Word12Process process, XmlCursor cursor, XmlWriter writer, String name) throws IOException {
        if (!transformsLoaded) {
            transformsLoaded = true;
            wordTransform = (MsooxWordProcessingTransform)cursor.getTransform(XmlNamespace.openxml_wordprocessing);
        }
        // The start and end element objects belong to the transform and are shared, so each one is
        // rebound to this cursor and refilled before it is written.
        BookmarkStartHandler bookmarkStart = (BookmarkStartHandler)wordTransform.bookmarkStartType;
        bookmarkStart.context = cursor;
        bookmarkStart.resetOptionals(cursor);
        bookmarkStart.id = BigInteger.valueOf(bookmarkId);
        bookmarkStart.name = name;
        writer.startElement(bookmarkStart, XmlNamespace.openxml_wordprocessing, "bookmarkStart");
        writer.endElement(XmlNamespace.openxml_wordprocessing, "bookmarkStart");
        MarkupIdElement bookmarkEnd = (MarkupIdElement)wordTransform.bookmarkEndType;
        bookmarkEnd.state = cursor;
        bookmarkEnd.finish(cursor);
        bookmarkEnd.id = BigInteger.valueOf(bookmarkId);
        writer.startElement(bookmarkEnd, XmlNamespace.openxml_wordprocessing, "bookmarkEnd");
        writer.endElement(XmlNamespace.openxml_wordprocessing, "bookmarkEnd");
        // The id is advanced only after both elements have used it, so a start and its end always
        // match and the next bookmark gets a new id.
        ++bookmarkId;
    }
}
