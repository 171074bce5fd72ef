/*
 * Stand-in for the DLV Java wrapper (no registry serves it): only what argengine calls.
 */
package it.unical.mat.dlv.program;

import java.util.ArrayList;

/**
 * The body of a rule: its literals, read with get(int) and size().
 */
public class Conjunction extends ArrayList<Literal> {

    private static final long serialVersionUID = 1L;
}
