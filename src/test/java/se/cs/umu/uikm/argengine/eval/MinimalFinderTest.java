/*
 * Checks MinimalFinder.minimalSupportFinder on hand-made arguments, starting from emptied Derby
 * tables. Its helper pairs turns fragments into "head <- body" strings, and EvalTest uses it too.
 */
package se.cs.umu.uikm.argengine.eval;

import static org.junit.Assert.assertEquals;

import it.unical.mat.dlv.program.NormalAtom;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.cs.umu.uikm.argengine.control.derby.ArgumentSQL;
import se.cs.umu.uikm.argengine.entities.ArgumentEntity;
import se.cs.umu.uikm.argengine.entities.Fragments;

public class MinimalFinderTest {

    private static ArgumentEntity argument(String atoms, String support) {
        ArgumentEntity argument = new ArgumentEntity(new NormalAtom(false, atoms));
        argument.setRawSupport(support);
        return argument;
    }

    /**
     * Keeps the list's order, so the comparisons below also check the order of the fragments.
     */
    static List<String> pairs(List<Fragments> fragments) {
        List<String> pairs = new ArrayList<String>();
        for (Fragments fragment : fragments) {
            pairs.add(fragment.getHead() + " <- " + fragment.getBody());
        }
        return pairs;
    }

    @Test
    public void keepsFactsAndTheMinimalSupportsOfEachConclusion() {
        ArgumentSQL manage = new ArgumentSQL();
        Connection conn = manage.Connect();
        // Empties the tables before the run, so rows from earlier runs cannot appear in the
        // result.
        manage.deleteRecords(conn);
        manage.CloseConnection(conn);

        List<Fragments> minimal = new MinimalFinder().minimalSupportFinder(Arrays.asList(
                argument("p.", ""),
                argument("p", "p."),
                argument("q,p", "p. q :- p."),
                argument("q", "p. q :- p. r :- s."),
                argument("q", "q :- p. s. p."),
                argument("q", "a. p. q :- p."),
                argument("np", "np :- p. p.")));

        // The fact p. is kept with an empty body. For q, the supports that add r :- s., s. or a.
        // give way to p. q :- p. The argument p with support "p." adds no pair of its own.
        assertEquals(Arrays.asList("p. <- ", "q <- p. q :- p.", "np <- np :- p. p."), pairs(minimal));
    }
}
