/*
 * Checks RuleReader. RuleExtractor turns a program file into a list of rules, one per line, and
 * throws UncheckedIOException when the file is missing. AtomExtractor prints a line about the rule
 * it parses, which the test captures by swapping System.out for a buffer.
 */
package se.cs.umu.uikm.argengine.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuleReaderTest {

    @org.junit.Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsOneRuleALineAndFailsOnAMissingFile() throws IOException {
        Path file = Files.write(tmp.getRoot().toPath().resolve("p.dl"),
                Arrays.asList("a.", " b :- a, not c.", "x v y :- p(1, 2), -q."));
        RuleReader reader = new RuleReader();

        // The expected text shows the leading space dropped and the spaces inside p(1, 2) removed,
        // while "x v y" keeps its disjunction.
        assertEquals("[a., b :- a, not c., x v y :- p(1,2), -q.]", reader.RuleExtractor(file.toString()).toString());
        assertThrows(UncheckedIOException.class, () -> reader.RuleExtractor(tmp.getRoot() + "/missing.dl"));
    }

    @Test
    public void atomExtractorPrintsTheParsedRule() {
        // The original stream is kept here and restored in finally, so a throwing call cannot
        // leave later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // The rule is given without a final "." and expected back with one.
            new RuleReader().AtomExtractor("q :- p, not r");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("(OK)xxx:q :- p, not r.::test:"));
    }
}
