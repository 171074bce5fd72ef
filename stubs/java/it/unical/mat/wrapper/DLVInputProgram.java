/*
 * Stand-in for the DLV Java wrapper (no registry serves it): argengine only constructs it.
 */
package it.unical.mat.wrapper;

public interface DLVInputProgram {
}
