/*
 * Stand-in for the DLV Java wrapper (no registry serves it): only what argengine calls.
 */
package it.unical.mat.dlv.program;

/**
 * A predicate named in a program.
 */
public class ProgramPredicate {

    private final String name;

    ProgramPredicate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
