package net.solbero.transform.word8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import net.solbero.api.debug.DebugRequest;
import net.solbero.api.secure.SecureOptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Word 97-2003 debug XML: DebugRequest with WORD8_DEBUG on memo.doc. */
class Word8DebugTest {

    /**
     * Runs the debug action on the memo and checks the resulting XML tree, not the document
     * itself.
     */
    @Test
    void debugXmlHoldsTheFibThePieceTableAndTheCommentAuthor(@TempDir Path dir) throws Exception {
        File result = dir.resolve("memo.xml").toFile();
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, Word8ScrubTest.MEMO);
        DebugRequest.DebugAction word8 = null;
        // Looks the action up by name among those the request lists; if several share the name,
        // the last one is used.
        for (DebugRequest.DebugAction action : request.getDebugActions()) {
            if (action.getName().equals("WORD8_DEBUG")) {
                word8 = action;
            }
        }
        // Fails here, before execute, when the request lists no WORD8_DEBUG action.
        assertNotNull(word8);
        request.setOption(SecureOptions.ResultDocument, result);
        request.setAction(word8);
        request.execute();

        // getElementsByTagName below searches all descendants in document order, so item(0) is the
        // first match at any depth.
        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(result);
        Element root = xml.getDocumentElement();
        assertEquals("Word8", root.getTagName());
        Element fib = (Element) root.getElementsByTagName("fib").item(0);
        // The identifier is compared as the decimal string written into the attribute.
        assertEquals("42476", fib.getAttribute("identifier"));
        assertEquals(1, root.getElementsByTagName("piecetable").getLength());
        Element text = (Element) root.getElementsByTagName("text").item(0);
        assertTrue(text.getAttribute("value").startsWith("The budget for next year is twelve million."));
        Element owners = (Element) root.getElementsByTagName("annotationOwners").item(0);
        assertEquals("[Charles Babbage]", owners.getAttribute("owners"));
        assertEquals(1, root.getElementsByTagName("dttmRMark").getLength());
    }
}
