/*
 * Stand-in for the DLV Java wrapper (no registry serves it): only what argengine calls.
 */
package it.unical.mat.dlv.program;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rules in the order added, repeats kept.
 */
public class Program {

    private final List<Rule> rules = new ArrayList<Rule>();

    public void add(Rule rule) {
        rules.add(rule);
    }

    public List<Rule> getRules() {
        return rules;
    }

    /** The distinct predicates of the program's atoms, in the order they first appear. */
    public List<ProgramPredicate> getPredicates() {
        Map<String, ProgramPredicate> predicates = new LinkedHashMap<String, ProgramPredicate>();
        for (Rule rule : rules) {
            for (Atom atom : rule.atoms()) {
                predicates.putIfAbsent(atom.predicate(), new ProgramPredicate(atom.predicate()));
            }
        }
        return new ArrayList<ProgramPredicate>(predicates.values());
    }

    /** One rule a line. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Rule rule : rules) {
            text.append(rule).append('\n');
        }
        return text.toString();
    }
}
