/*
 * Checks that Eval, run with stubs/dlv, builds its store from a program and answers getArguments
 * and getRelevantRules by atom. It also shows that the store outlives one Eval object. Building
 * from an empty path leaves the earlier answers in place, while building from another program
 * replaces what the first Eval object reads.
 */
package se.cs.umu.uikm.argengine.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvalTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildsTheStoreThenReadsItBackByAtom() throws IOException {
        File program = tmp.newFile("p.dl");
        Files.write(program.toPath(), Arrays.asList("a.", "b :- a, not c.", "x :- not y."));
        File other = tmp.newFile("other.dl");
        Files.write(other.toPath(), Arrays.asList("x :- not y."));

        Eval eval = new Eval(program.getPath(), "stubs/dlv");
        List<String> argumentsOfB = MinimalFinderTest.pairs(eval.getArguments("b"));
        List<String> rulesOfB = eval.getRelevantRules("b");

        assertEquals(Arrays.asList("b <- b :- a, not c. a."), argumentsOfB);
        assertEquals(1, rulesOfB.size());
        // The relevant rules of b come as one newline-joined string whose rule order is not fixed,
        // hence the comparison as sets.
        assertEquals(new HashSet<String>(Arrays.asList("a.", "b :- a, not c.")),
                new HashSet<String>(Arrays.asList(rulesOfB.get(0).split("\n"))));

        // An empty path leaves the stored arguments unchanged, so the earlier Eval still answers
        // the same for b.
        new Eval("", "stubs/dlv");
        assertEquals(argumentsOfB, MinimalFinderTest.pairs(eval.getArguments("b")));

        // A fresh Eval over other.dl replaces the stored data, so the first object now finds
        // nothing for b but does find x.
        new Eval(other.getPath(), "stubs/dlv");
        assertTrue(eval.getArguments("b").isEmpty());
        assertTrue(eval.getRelevantRules("b").isEmpty());
        assertEquals(Arrays.asList("x <- x :- not y."), MinimalFinderTest.pairs(eval.getArguments("x")));
    }
}
