/*
 * Checks ExtractRules.GraphExtraction in its two forms. Given a path, it yields a directed graph
 * of a program's atoms. Given a folder and a file name, it also first deletes the folder's
 * temporary files named after that program. Each test writes its program into a JUnit temporary
 * folder that is removed after the test.
 */
package se.cs.umu.uikm.argengine.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.unical.mat.dlv.program.Atom;
import it.unical.mat.dlv.program.NormalAtom;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.jgraph.graph.DefaultEdge;
import org.jgrapht.DirectedGraph;
import org.jgrapht.alg.ConnectivityInspector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtractRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rulesSharingAnAtomJoinInOneConnectedPart() throws IOException {
        File program = tmp.newFile("p.dl");
        // p, q, r and s are linked through q :- p and r :- q, not s, while x :- y forms a separate
        // part. Connectivity ignores edge direction, so two sets are expected.
        Files.write(program.toPath(), Arrays.asList("q :- p.", "r :- q, not s.", ":- p, s.", "x :- y.", ""));

        DirectedGraph<Atom, DefaultEdge> graph = new ExtractRules().GraphExtraction(program.getPath());

        // The edge runs from the head r to its negated body atom s, never the other way.
        assertTrue(graph.containsEdge(new NormalAtom("r"), new NormalAtom("s")));
        assertFalse(graph.containsEdge(new NormalAtom("s"), new NormalAtom("r")));
        assertEquals(2, new ConnectivityInspector<Atom, DefaultEdge>(graph).connectedSets().size());
    }

    @Test
    public void folderFormDeletesTheFoldersTemporaryFilesFirst() throws IOException {
        Files.write(tmp.newFile("p.dl").toPath(), Arrays.asList("q :- p.", ""));
        // This file's name starts with the program's name and must be deleted; other.P does not
        // start with it and must be kept.
        File temporary = tmp.newFile("p.dlTempF0-1.P");
        File kept = tmp.newFile("other.P");

        DirectedGraph<Atom, DefaultEdge> graph = new ExtractRules().GraphExtraction(tmp.getRoot() + "/", "p.dl");

        assertFalse(temporary.exists());
        assertTrue(kept.exists());
        assertTrue(graph.containsEdge(new NormalAtom("q"), new NormalAtom("p")));
    }
}
