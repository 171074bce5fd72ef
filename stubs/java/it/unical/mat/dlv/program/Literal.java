/*
 * Stand-in for the DLV Java wrapper (no registry serves it): only what argengine calls.
 */
package it.unical.mat.dlv.program;

/**
 * An atom in a rule, positive or under default negation ("not").
 */
public class Literal {

    private final boolean positive;
    private final Atom atom;

    public Literal(boolean positive, Atom atom) {
        this.positive = positive;
        this.atom = atom;
    }

    public Atom getAtom() {
        return atom;
    }

    public boolean isPositive() {
        return positive;
    }

    @Override
    public String toString() {
        return (positive ? "" : "not ") + atom;
    }
}
