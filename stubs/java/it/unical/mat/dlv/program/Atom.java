/*
 * Stand-in for the DLV Java wrapper (no registry serves it): only what argengine calls.
 */
package it.unical.mat.dlv.program;

/**
 * An atom of a rule. Atoms with the same text are equal, so one atom named in several rules is
 * one graph vertex.
 */
public abstract class Atom {

    @Override
    public boolean equals(Object other) {
        return other instanceof Atom && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** The predicate name: the text before any "(". */
    String predicate() {
        String text = toString();
        int paren = text.indexOf('(');
        return paren < 0 ? text : text.substring(0, paren);
    }
}
