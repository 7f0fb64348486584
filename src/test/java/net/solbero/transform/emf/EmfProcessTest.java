package net.solbero.transform.emf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The EMF record walk, shown through text extraction. */
class EmfProcessTest {

    @Test
    void restoreBeforeAnySaveStillExtractsTheText(@TempDir Path dir) throws Exception {
        // text.emf with an EMR_RESTOREDC (-1) right after the 108-byte header, before its first EMR_SAVEDC.
        byte[] emf = Files.readAllBytes(new File("src/test/resources/text.emf").toPath());
        ByteBuffer out = ByteBuffer.allocate(emf.length + 12).order(ByteOrder.LITTLE_ENDIAN);
        out.put(emf, 0, 108).putInt(34).putInt(12).putInt(-1).put(emf, 108, emf.length - 108);
        out.putInt(48, emf.length + 12).putInt(52, out.getInt(52) + 1);
        File source = dir.resolve("restore.emf").toFile();
        Files.write(source.toPath(), out.array());

        File result = dir.resolve("restore.xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        assertTrue(request.getResponse().getResult(SecureOptions.WasProcessed));
        String xml = Files.readString(result.toPath(), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<textbox>Hidden EMF text</textbox>"), xml);
    }
}
