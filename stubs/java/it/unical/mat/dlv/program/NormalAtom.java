/*
 * Stand-in for the DLV Java wrapper (no registry serves it): only what argengine calls.
 */
package it.unical.mat.dlv.program;

/**
 * An atom given by its text, such as "p" or "p(a,b)"; a strongly negated one prints with a
 * leading "-".
 */
public class NormalAtom extends Atom {

    private final boolean negated;
    private final String text;

    public NormalAtom(boolean negated, String text) {
        this.negated = negated;
        this.text = text;
    }

    public NormalAtom(String text) {
        this(false, text);
    }

    @Override
    public String toString() {
        return (negated ? "-" : "") + text;
    }
}
