package net.solbero.transform.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.solbero.PdfTokens;
import net.solbero.StringCharSource;
import net.solbero.Token;
import net.solbero.TokenScanner;
import org.junit.jupiter.api.Test;

/** The PDF lexer: token kinds are indexes into PdfTokens.tokenNames. */
class PdfTokenScannerTest {

    /**
     * Collects the names of at most count tokens. A token of kind 0 ends the list early but is
     * still added, so each list below ends in "<EOF>" whenever input runs out first.
     */
    static List<String> scan(TokenScanner scanner, int count) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            Token t = scanner.nextToken();
            names.add(PdfTokens.tokenNames[t.kind]);
            if (t.kind == 0)
                break;
        }
        return names;
    }

    @Test
    void objectSyntaxKeysNamesAndNumbers() {
        TokenScanner scanner = new TokenScanner(new StringCharSource(
                "%PDF-1.4\n%\u00e2\u00e3\n1 0 obj <</Type /Catalog /F#20x -3.5 true [2 0 R] <41>>> endobj startxref %%EOF"));
        assertEquals(List.of("<PAT_HeaderType>", "<PAT_IntegerType>", "<PAT_IntegerType>", "\"obj\"", "\"<<\"",
                "\"/Type\"", "<NAME>", "<ENCODED_NAME>", "<PAT_RealType>", "<PAT_BooleanType>", "\"[\"",
                "<PAT_IntegerType>", "<PAT_IntegerType>", "\"R\"", "\"]\"", "<PAT_HexStringType>", "\">>\"",
                "\"endobj\"", "\"startxref\"", "<PDFEOF>", "<EOF>"), scan(scanner, 30));
    }

    @Test
    void contentOperatorsAndStreamKeyword() {
        // "stream" followed by CR LF gives START_STREAM. Without a state switch, the "x" after it
        // is lexed in DEFAULT as a PAT_KeyWord, not as stream data.
        TokenScanner scanner = new TokenScanner(new StringCharSource("BT /F1 12 Tf T* ' ET stream\r\nx endstream"));
        assertEquals(List.of("\"BT\"", "<NAME>", "<PAT_IntegerType>", "\"Tf\"", "\"T*\"", "\"\\'\"", "\"ET\"",
                "<START_STREAM>", "<PAT_KeyWord>", "\"endstream\"", "<EOF>"), scan(scanner, 20));
    }

    @Test
    void literalStringsAndStreamDataHaveTheirOwnStates() {
        TokenScanner scanner = new TokenScanner(new StringCharSource("(a(b)\\)c\\101\\\n) null stream\nxx)(endstrea\nendstream 1"));
        assertEquals(List.of("\"(\"", "<LITERAL_CHARS>", "\"(\"", "<LITERAL_CHARS>", "\")\""), scan(scanner, 5));
        // A ")" goes back to DEFAULT; the parser counts the nesting and switches back.
        assertEquals(0, scanner.depth);
        // Only after skip(2) does the rest of the string lex as escapes, literal chars and a
        // skipped line end. "\101" is one ESCAPED_CHAR, and a backslash before the newline makes
        // SKIPPED_EOL.
        scanner.skip(2);
        assertEquals(List.of("<ESCAPED_CHAR>", "<LITERAL_CHARS>", "<ESCAPED_CHAR>", "<SKIPPED_EOL>", "\")\""),
                scan(scanner, 5));
        assertEquals(List.of("\"null\"", "<START_STREAM>"), scan(scanner, 2));
        // Stream data is skipped up to the keyword.
        scanner.skip(3);
        assertEquals(List.of("\"endstream\"", "<PAT_IntegerType>", "<EOF>"), scan(scanner, 5));
    }
}
