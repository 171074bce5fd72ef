package se.cs.umu.uikm.argengine.eval;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WFSEvalTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void returnsTheTrueAtomsOfTheWellFoundedModel() throws IOException {
        File program = tmp.newFile("p.dl");
        Files.write(program.toPath(), Arrays.asList("a.", "b :- a, not c.", "e :- not f.", "f :- not e.", "g :- e."));
        WFSEval eval = new WFSEval();
        eval.setDlvURL("stubs/dlv");
        eval.setProgramURL(program.getPath());

        assertEquals("[a,b]", eval.WFSEvaluation().toString());
        assertEquals("[a,b]", eval.DLVEvaluation(" -wf -silent ").toString());
    }
}
