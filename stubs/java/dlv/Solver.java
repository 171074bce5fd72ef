/*
 * Stand-in for the DLV solver (no registry serves it), started by the launcher stubs/dlv. It
 * computes the well-founded model of a ground normal program and prints it as "True: {..}" and
 * "Undefined: {..}", the form that WFSEval reads.
 */
package dlv;

import it.unical.mat.dlv.program.Atom;
import it.unical.mat.dlv.program.Literal;
import it.unical.mat.dlv.program.Rule;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Usage: dlv [-wf] [-silent] file... with one ground rule a line ("h." or "h :- b1, not b2.").
 */
public class Solver {

    public static void main(String[] args) {
        List<Rule> rules = new ArrayList<Rule>();
        List<String> files = new ArrayList<String>();
        for (String arg : args) {
            // Real DLV accepts many options besides -wf and -silent; this stub exits with an error
            // on any other argument starting with "-".
            if (arg.startsWith("-") && !arg.equals("-wf") && !arg.equals("-silent")) {
                fail("unknown option " + arg);
            } else if (!arg.startsWith("-")) {
                files.add(arg);
            }
        }
        if (files.isEmpty()) {
            fail("no program file given");
        }
        for (String file : files) {
            try {
                for (String line : Files.readAllLines(Paths.get(file))) {
                    if (!line.isBlank()) {
                        rules.add(groundNormalRule(line));
                    }
                }
            } catch (IOException ex) {
                fail("cannot read " + file);
            }
        }
        // Alternating fixpoint: the true atoms grow from the empty set, each step the least model
        // of the reduct by the atoms that may still be true.
        Set<Atom> trueAtoms = new HashSet<Atom>();
        Set<Atom> possible = leastModel(rules, trueAtoms);
        for (Set<Atom> next = leastModel(rules, possible); !next.equals(trueAtoms); next = leastModel(rules, possible)) {
            trueAtoms = next;
            possible = leastModel(rules, trueAtoms);
        }
        Set<Atom> heads = new LinkedHashSet<Atom>();
        for (Rule rule : rules) {
            heads.add(rule.getHead().get(0));
        }
        List<String> shownTrue = new ArrayList<String>();
        List<String> shownUndefined = new ArrayList<String>();
        for (Atom atom : heads) {
            if (trueAtoms.contains(atom)) {
                shownTrue.add(atom.toString());
            } else if (possible.contains(atom)) {
                shownUndefined.add(atom.toString());
            }
        }
        System.out.println("True: {" + String.join(", ", shownTrue) + "}");
        System.out.println("Undefined: {" + String.join(", ", shownUndefined) + "}");
    }

    private static Rule groundNormalRule(String line) {
        Rule rule = new Rule(line);
        // Real DLV grounds rules with variables and handles disjunctive heads. This stub instead
        // exits on any rule whose head is not one atom, or whose atom has an argument starting
        // with an upper-case letter or "_".
        if (rule.getHead().size() != 1) {
            fail("not a normal rule: " + line.trim());
        }
        for (Atom atom : rule.atoms()) {
            if (atom.toString().matches(".*[(,][A-Z_].*")) {
                fail("not a ground rule: " + line.trim());
            }
        }
        return rule;
    }

    /**
     * The least model of the rules whose negated atoms are all outside assumed, read without their
     * negated literals.
     */
    private static Set<Atom> leastModel(List<Rule> rules, Set<Atom> assumed) {
        Set<Atom> model = new HashSet<Atom>();
        boolean changed = true;
        while (changed) {
            changed = false;
            for (Rule rule : rules) {
                boolean applies = !model.contains(rule.getHead().get(0));
                for (Literal literal : rule.getBody()) {
                    applies &= literal.isPositive() ? model.contains(literal.getAtom()) : !assumed.contains(literal.getAtom());
                }
                if (applies) {
                    model.add(rule.getHead().get(0));
                    changed = true;
                }
            }
        }
        return model;
    }

    private static void fail(String message) {
        System.err.println("dlv: " + message);
        System.exit(1);
    }
}
