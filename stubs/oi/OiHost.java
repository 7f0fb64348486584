/*
 * Stand-in for the Outside In host program, the outside conversion technology that
 * net.solbero.OutsideInProcess drives over standard input and output; the real host is not on
 * these machines. It answers the calls of OutsideInProcess from the document it is given:
 * - identifies a document by its signature (ZIP, Office Open XML, PDF, compound file),
 * - lists and extracts ZIP entries,
 * - gives the text of a Word 2007 document or a text file, a paragraph a piece, as content
 *   access, search text, SearchML, search HTML and HTML,
 * - answers NOFILTER for what it cannot render (PDF, PNG, PageML, Flexiondoc).
 * The environment variable OI_STUB_EXIT_ON names a command on which it exits at once, as a host
 * that crashes does.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class OiHost {
    static final int UNKNOWN = 10000, DOCFILE = 10001, PDF = 10017, ZIP = 10039, MSOOX = 10045,
            WORD2007 = 10046, EXCEL2007 = 10047, POWERPOINT2007 = 10048;
    static final int OPTION_CHARSET = 1, CHARSET_UNICODE = 347078656;

    static class Doc { byte[] bytes; Map<Integer, Object> options = new HashMap<>(); }
    static class Open { Doc doc; String format; int next; }

    static Map<Integer, Object> handles = new HashMap<>();
    static int lastHandle = 0;

    public static void main(String[] args) throws Exception {
        DataInputStream in = new DataInputStream(new BufferedInputStream(System.in));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(System.out));
        String exitOn = System.getenv("OI_STUB_EXIT_ON");
        while (true) {
            String command;
            try { command = in.readUTF(); } catch (EOFException e) { return; }
            if (command.equals(exitOn)) System.exit(137);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            DataOutputStream r = new DataOutputStream(reply);
            String failure = null;
            try {
                run(command, in, r);
            } catch (Failure f) {
                failure = f.getMessage();
            }
            if (failure != null) { out.writeUTF("ERR"); out.writeUTF(failure); }
            else { out.writeUTF("OK"); reply.writeTo(out); }
            out.flush();
        }
    }

    static class Failure extends Exception { Failure(String code) { super(code); } }

    static int add(Object o) { handles.put(++lastHandle, o); return lastHandle; }

    static void run(String command, DataInputStream in, DataOutputStream r) throws IOException, Failure {
        switch (command) {
        case "OPEN": {
            Doc d = new Doc();
            d.bytes = new byte[in.readInt()];
            in.readFully(d.bytes);
            if (d.bytes.length == 0) throw new Failure("EMPTYFILE");
            r.writeInt(add(d));
            break;
        }
        case "FILEID": r.writeInt(fileId(doc(in.readInt()))); break;
        case "INTOPTION": { Doc d = doc(in.readInt()); d.options.put(in.readInt(), in.readInt()); break; }
        case "STRINGOPTION": { Doc d = doc(in.readInt()); d.options.put(in.readInt(), in.readUTF()); break; }
        case "LIST": {
            List<Object[]> entries = entries(doc(in.readInt()));
            r.writeInt(entries.size());
            for (Object[] e : entries) writeEntry(r, e);
            break;
        }
        case "EXTRACT": {
            Doc d = doc(in.readInt());
            int index = in.readInt();
            List<Object[]> entries = entries(d);
            if (index < 0 || index >= entries.size()) throw new Failure("SUPFILEOPENFAILED");
            writeEntry(r, entries.get(index));
            byte[] data = (byte[]) entries.get(index)[5];
            r.writeInt(data.length);
            r.write(data);
            break;
        }
        case "OPENCONTENT": { Open o = new Open(); o.doc = doc(in.readInt()); r.writeInt(add(o)); break; }
        case "FIRSTCONTENT": { Open o = open(in.readInt()); o.next = 0; content(o, r); break; }
        case "NEXTCONTENT": content(open(in.readInt()), r); break;
        case "OPENEXPORT": {
            Open o = new Open();
            o.doc = doc(in.readInt());
            o.format = in.readUTF();
            if (!Arrays.asList("OI_SEARCHTEXT", "OI_SEARCHML_LATEST", "OI_SEARCHHTML", "OI_HTML").contains(o.format))
                throw new Failure("NOFILTER");
            r.writeInt(add(o));
            break;
        }
        case "EXPORT": {
            byte[] data = export(open(in.readInt()));
            r.writeInt(data.length);
            r.write(data);
            break;
        }
        case "CLOSE": handles.remove(in.readInt()); break;
        default: throw new Failure("NOFILTER");
        }
    }

    static Doc doc(int handle) throws Failure {
        Object o = handles.get(handle);
        if (!(o instanceof Doc)) throw new Failure("SUPFILEOPENFAILED");
        return (Doc) o;
    }

    static Open open(int handle) throws Failure {
        Object o = handles.get(handle);
        if (!(o instanceof Open)) throw new Failure("SUPFILEOPENFAILED");
        return (Open) o;
    }

    static boolean startsWith(byte[] b, int... sig) {
        if (b.length < sig.length) return false;
        for (int i = 0; i < sig.length; i++) if ((b[i] & 0xFF) != sig[i]) return false;
        return true;
    }

    static int fileId(Doc d) throws IOException {
        byte[] b = d.bytes;
        if (startsWith(b, '%', 'P', 'D', 'F')) return PDF;
        if (startsWith(b, 0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1, 0x1A, 0xE1)) return DOCFILE;
        if (!startsWith(b, 'P', 'K', 3, 4)) return UNKNOWN;
        Set<String> names = new HashSet<>();
        for (Object[] e : entries(d)) names.add((String) e[0]);
        if (!names.contains("[Content_Types].xml")) return ZIP;
        if (names.contains("word/document.xml")) return WORD2007;
        if (names.contains("xl/workbook.xml")) return EXCEL2007;
        if (names.contains("ppt/presentation.xml")) return POWERPOINT2007;
        return MSOOX;
    }

    /** path, folder, size, time, index, bytes */
    static List<Object[]> entries(Doc d) throws IOException {
        List<Object[]> list = new ArrayList<>();
        if (!startsWith(d.bytes, 'P', 'K', 3, 4)) return list;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(d.bytes))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                byte[] data = zip.readAllBytes();
                list.add(new Object[] { e.getName(), e.isDirectory(), data.length, e.getTime(), list.size(), data });
            }
        }
        return list;
    }

    static void writeEntry(DataOutputStream r, Object[] e) throws IOException {
        r.writeUTF((String) e[0]);
        r.writeBoolean((Boolean) e[1]);
        r.writeInt((Integer) e[2]);
        r.writeLong((Long) e[3]);
        r.writeInt((Integer) e[4]);
    }

    /** The paragraphs of the document's text. */
    static List<String> paragraphs(Doc d) throws IOException, Failure {
        int id = fileId(d);
        if (id == UNKNOWN) {
            List<String> lines = new ArrayList<>();
            for (String line : new String(d.bytes, StandardCharsets.UTF_8).split("\r?\n")) if (!line.isEmpty()) lines.add(line);
            return lines;
        }
        if (id != WORD2007) throw new Failure("NOFILTER");
        byte[] xml = null;
        for (Object[] e : entries(d)) if (e[0].equals("word/document.xml")) xml = (byte[]) e[5];
        List<String> paragraphs = new ArrayList<>();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
                StringBuilder paragraph;
                boolean inText;
                public void startElement(String uri, String local, String q, Attributes a) {
                    if (local.equals("p")) paragraph = new StringBuilder();
                    else if (local.equals("t")) inText = true;
                    else if (local.equals("tab") && paragraph != null) paragraph.append('\t');
                }
                public void endElement(String uri, String local, String q) {
                    if (local.equals("t")) inText = false;
                    else if (local.equals("p") && paragraph != null) {
                        if (paragraph.length() > 0) paragraphs.add(paragraph.toString());
                        paragraph = null;
                    }
                }
                public void characters(char[] ch, int start, int length) {
                    if (inText && paragraph != null) paragraph.append(ch, start, length);
                }
            });
        } catch (Exception e) {
            throw new Failure("UNSUPPORTEDFORMAT");
        }
        return paragraphs;
    }

    /** One text item a paragraph: type 1, data1 its index, data2 its length in chars; then the last item. */
    static void content(Open o, DataOutputStream r) throws IOException, Failure {
        List<String> paragraphs = paragraphs(o.doc);
        boolean last = o.next >= paragraphs.size();
        byte[] data = last ? new byte[0] : paragraphs.get(o.next).getBytes(StandardCharsets.UTF_8);
        r.writeInt(last ? 0 : 1);
        r.writeInt(0);
        r.writeInt(o.next);
        r.writeInt(last ? 0 : paragraphs.get(o.next).length());
        r.writeInt(0);
        r.writeInt(0);
        r.writeInt(data.length);
        r.write(data);
        r.writeBoolean(last);
        o.next++;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] export(Open o) throws IOException, Failure {
        List<String> paragraphs = paragraphs(o.doc);
        StringBuilder s = new StringBuilder();
        if (o.format.equals("OI_SEARCHTEXT")) {
            for (String p : paragraphs) s.append(p).append('\n');
            boolean unicode = Integer.valueOf(CHARSET_UNICODE).equals(o.doc.options.get(OPTION_CHARSET));
            return s.toString().getBytes(unicode ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_8);
        }
        if (o.format.equals("OI_SEARCHML_LATEST")) {
            s.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<searchml>\n");
            for (String p : paragraphs) s.append("<p>").append(escape(p)).append("</p>\n");
            s.append("</searchml>\n");
        } else {
            s.append("<html>\n<body>\n");
            for (String p : paragraphs) s.append("<p>").append(escape(p)).append("</p>\n");
            s.append("</body>\n</html>\n");
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }
}
