/*
 * Builds the argument store from a logic program and answers per-atom queries against it. The
 * two-argument constructor calls ArgumentSQL to delete records and list temp files. It then has
 * ExtractRules build a directed graph of atoms from the program and has GraphAnalysis turn that
 * graph into ArgumentEntity objects using the DLV location. MinimalFinder then prunes their
 * supports. getArguments and getRelevantRules each open their own connection, query one atom and
 * close it, so they only see what an earlier build left stored.
 */
package se.cs.umu.uikm.argengine.eval;

import it.unical.mat.dlv.program.Atom;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.jgraph.graph.DefaultEdge;
import org.jgrapht.DirectedGraph;
import org.jgrapht.graph.DefaultDirectedGraph;

import se.cs.umu.uikm.argengine.capture.ExtractRules;
import se.cs.umu.uikm.argengine.control.derby.ArgumentSQL;
import se.cs.umu.uikm.argengine.entities.ArgumentEntity;
import se.cs.umu.uikm.argengine.entities.FilesEntity;
import se.cs.umu.uikm.argengine.entities.Fragments;
import se.cs.umu.uikm.argengine.graph.GraphAnalysis;

public class Eval {

    
    /**
     * Builds nothing, so the query methods read whatever the store already holds.
     */
    public Eval(){}
    
    /**
     * An empty programPath skips everything, so the store is left as it was. Otherwise the steps
     * run in order: database calls, graph extraction, program analysis, then the minimal support
     * pass.
     */
    public Eval(String programPath, String dlvLocation) {
        
        
        List<ArgumentEntity> argumentList = new ArrayList<ArgumentEntity>();

        // A null programPath throws NullPointerException here rather than being skipped like an
        // empty one.
        if (!programPath.isEmpty()) {

            List<FilesEntity> filesnameslist = new ArrayList<FilesEntity>();
            ArgumentSQL manage = new ArgumentSQL();
            Connection conn = null;
            conn = manage.Connect();
            manage.deleteRecords(conn);
            filesnameslist = manage.getAllTempFiles(conn);
            manage.CloseConnection(conn);

            DirectedGraph<Atom, DefaultEdge> graphProg = new DefaultDirectedGraph<Atom, DefaultEdge>(DefaultEdge.class);
            ExtractRules extractR = new ExtractRules();
            GraphAnalysis analysis = new GraphAnalysis();

            graphProg = extractR.GraphExtraction(programPath);
            argumentList = analysis.ProgramAnalysis(graphProg, dlvLocation, programPath);

            MinimalFinder minim = new MinimalFinder();
            // The returned fragment list is dropped; the pruned fragments stay in the store and
            // are read back later through getArguments.
            minim.minimalSupportFinder(argumentList);


        }
    }

    /**
     * Opens a fresh connection for each call and closes it before returning the fragments
     * ArgumentSQL finds for the atom.
     */
    public List<Fragments> getArguments(String _atom) {

        List<Fragments> argumentList = new ArrayList<Fragments>();

        ArgumentSQL manage = new ArgumentSQL();
        Connection conn = null;
        conn = manage.Connect();
        argumentList = manage.getAllFragments(_atom, conn);
        manage.CloseConnection(conn);

        return argumentList;
    }

    /**
     * Works like getArguments but returns the rule strings from getAllComponents for the atom.
     */
    public List<String> getRelevantRules(String _atom) {

        List<String> ruleList = new ArrayList<String>();

        ArgumentSQL manage = new ArgumentSQL();
        Connection conn = null;
        conn = manage.Connect();
        ruleList = manage.getAllComponents(_atom, conn);
        manage.CloseConnection(conn);

        return ruleList;
    }
}
