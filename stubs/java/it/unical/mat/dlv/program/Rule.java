/*
 * Stand-in for the DLV Java wrapper (no registry serves it): only what argengine calls.
 */
package it.unical.mat.dlv.program;

import java.util.ArrayList;
import java.util.List;

/**
 * One rule of DLV's language, parsed from its text: "h.", "h :- b1, not b2." or a head "a v b".
 * Surrounding spaces and line breaks and the final "." may be left out; "" is the empty rule.
 */
public class Rule {

    private final Disjunction head = new Disjunction();
    private final Conjunction body = new Conjunction();

    public Rule(String text) {
        String rule = text.trim();
        if (rule.endsWith(".")) {
            rule = rule.substring(0, rule.length() - 1);
        }
        int neck = rule.indexOf(":-");
        for (String atom : (neck < 0 ? rule : rule.substring(0, neck)).split("\\s+v\\s+|\\|")) {
            if (!atom.isBlank()) {
                head.add(atom(atom));
            }
        }
        if (neck >= 0) {
            for (String literal : splitLiterals(rule.substring(neck + 2))) {
                boolean positive = !literal.matches("not\\s.*");
                body.add(new Literal(positive, atom(positive ? literal : literal.substring(4))));
            }
        }
    }

    /** Splits at the commas that stand outside parentheses. */
    private static List<String> splitLiterals(String text) {
        List<String> literals = new ArrayList<String>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ',';
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                literals.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        return literals;
    }

    private static Atom atom(String text) {
        String atom = text.replaceAll("\\s", "");
        boolean negated = atom.startsWith("-");
        return new NormalAtom(negated, negated ? atom.substring(1) : atom);
    }

    public Disjunction getHead() {
        return head;
    }

    public Conjunction getBody() {
        return body;
    }

    public boolean isFact() {
        return !head.isEmpty() && body.isEmpty();
    }

    /** The atoms of the head, then those of the body. */
    public List<Atom> atoms() {
        List<Atom> atoms = new ArrayList<Atom>(head);
        for (Literal literal : body) {
            atoms.add(literal.getAtom());
        }
        return atoms;
    }

    /** True when an atom of the head or body has this text or this predicate name. */
    public boolean containsPredicate(String name) {
        for (Atom atom : atoms()) {
            if (atom.toString().equals(name) || atom.predicate().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        if (head.isEmpty() && body.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Atom atom : head) {
            text.append(text.length() == 0 ? "" : " v ").append(atom);
        }
        for (int i = 0; i < body.size(); i++) {
            text.append(i == 0 ? " :- " : ", ").append(body.get(i));
        }
        return text.append('.').toString();
    }
}
