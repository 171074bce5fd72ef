/*
 * Checks that WFSEval, run with stubs/dlv, returns the atoms true in the well-founded model. It
 * does so both through WFSEvaluation and through DLVEvaluation with explicit options, on a small
 * program and on one whose output is large.
 */
package se.cs.umu.uikm.argengine.eval;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WFSEvalTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void returnsTheTrueAtomsOfTheWellFoundedModel() throws IOException {
        File program = tmp.newFile("p.dl");
        // a and b are true. e and f block each other through "not", so they stay undefined, and g,
        // which rests on e, is undefined too; none of the three should appear.
        Files.write(program.toPath(), Arrays.asList("a.", "b :- a, not c.", "e :- not f.", "f :- not e.", "g :- e."));
        WFSEval eval = new WFSEval();
        eval.setDlvURL("stubs/dlv");
        eval.setProgramURL(program.getPath());

        // The expected text has no space after commas.
        assertEquals("[a,b]", eval.WFSEvaluation().toString());
        assertEquals("[a,b]", eval.DLVEvaluation(" -wf -silent ").toString());

        // Output larger than a pipe's buffer.
        List<String> atoms = new ArrayList<String>();
        List<String> facts = new ArrayList<String>();
        // 20000 facts make output far larger than a pipe holds. The 60-second timeout turns any
        // stall while reading it into a failure instead of a hang.
        for (int i = 0; i < 20000; i++) {
            atoms.add("a" + i);
            facts.add("a" + i + ".");
        }
        Files.write(program.toPath(), facts);
        String all = "[" + String.join(",", atoms) + "]";
        assertEquals(all, eval.WFSEvaluation().toString());
        assertEquals(all, eval.DLVEvaluation(" -wf -silent ").toString());
    }
}
