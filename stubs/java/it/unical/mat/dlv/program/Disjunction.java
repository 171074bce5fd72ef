/*
 * Stand-in for the DLV Java wrapper (no registry serves it): only what argengine calls.
 */
package it.unical.mat.dlv.program;

import java.util.ArrayList;

/**
 * The head of a rule: its atoms, read with get(int) and size().
 */
public class Disjunction extends ArrayList<Atom> {

    private static final long serialVersionUID = 1L;
}
