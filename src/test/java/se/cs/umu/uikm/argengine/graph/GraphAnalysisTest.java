/*
 * Checks GraphAnalysis. SubgraphPowerSet builds every subset of a program's distinct rules as
 * text. ProgramAnalysis finds the arguments of each connected part of the atom graph, in a
 * folder-and-name form and in a full-path form that must agree. The arguments helper turns the
 * found entities into sorted "atom <- support" strings, so the order in which they were found does
 * not matter.
 */
package se.cs.umu.uikm.argengine.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.unical.mat.dlv.program.Atom;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.jgraph.graph.DefaultEdge;
import org.jgrapht.DirectedGraph;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.cs.umu.uikm.argengine.capture.ExtractRules;
import se.cs.umu.uikm.argengine.entities.ArgumentEntity;

public class GraphAnalysisTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static List<String> arguments(List<ArgumentEntity> found) {
        List<String> arguments = new ArrayList<String>();
        for (ArgumentEntity argument : found) {
            arguments.add(argument.getTrueAtom() + " <- " + argument.getRawSupport());
        }
        // Sorting makes the comparison independent of the order of discovery.
        Collections.sort(arguments);
        return arguments;
    }

    @Test
    public void powerSetHoldsEverySubsetOfTheDistinctRulesOnce() {
        GraphAnalysis analysis = new GraphAnalysis();
        // The repeated "p." counts once, leaving three distinct rules and 2^3 = 8 subsets, the
        // empty one included.
        List<String> subsets = analysis.SubgraphPowerSet(Arrays.asList("p.", "q :- p, not r.", "r :- q.", "p."));

        assertEquals(8, subsets.size());
        assertEquals(8, new HashSet<String>(subsets).size());
        // The longest subset is the whole rule set. Read back with StringToProgram, it must print
        // exactly those three rules, one per line.
        String whole = Collections.max(subsets, (x, y) -> x.length() - y.length());
        assertEquals(new HashSet<String>(Arrays.asList("p.", "q :- p, not r.", "r :- q.")),
                new HashSet<String>(Arrays.asList(analysis.StringToProgram(whole).toString().split("\n"))));
        // removeBreaks must drop the line breaks and nothing else.
        assertEquals(whole.replace("\n", ""), analysis.removeBreaks(whole));
    }

    @Test
    public void bothFormsFindTheArgumentsOfEachConnectedPart() throws IOException {
        File program = tmp.newFile("p.dl");
        // a and b form one connected part and x and y another. x and y each hold only through
        // "not" of the other.
        Files.write(program.toPath(), Arrays.asList("a.", "b :- a, not c.", "x :- not y.", "y :- not x."));
        DirectedGraph<Atom, DefaultEdge> graph = new ExtractRules().GraphExtraction(program.getPath());
        GraphAnalysis analysis = new GraphAnalysis();

        List<String> inFolder = arguments(analysis.ProgramAnalysis(graph, tmp.getRoot() + "/", "stubs/dlv", "p.dl"));
        List<String> byPath = arguments(analysis.ProgramAnalysis(graph, "stubs/dlv", program.getPath()));

        // Part a, b yields "a <- a.", "a. <- " with an empty support, and b under the true atom
        // "b,a" with both rules. x and y are each supported by their own rule alone.
        assertEquals(Arrays.asList("a <- a.", "a. <- ", "b,a <- b :- a, not c. a.", "x <- x :- not y.", "y <- y :- not x."),
                inFolder);
        assertEquals(inFolder, byPath);
        // Both spellings of the subprogram files must exist: plain tempf names, and names prefixed
        // with the program's file name. The test does not check which form wrote which.
        for (String part : new String[] {"0-1", "0-4", "1-1", "1-4"}) {
            assertTrue(new File(tmp.getRoot(), "tempf" + part + ".P").exists());
            assertTrue(new File(tmp.getRoot(), "p.dltempf" + part + ".P").exists());
        }
    }
}
