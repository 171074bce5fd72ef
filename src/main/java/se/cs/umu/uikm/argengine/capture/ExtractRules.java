package se.cs.umu.uikm.argengine.capture;

import it.unical.mat.dlv.program.Atom;
import it.unical.mat.dlv.program.Conjunction;
import it.unical.mat.dlv.program.Disjunction;
import it.unical.mat.dlv.program.Literal;
import it.unical.mat.dlv.program.Rule;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jgraph.graph.DefaultEdge;
import org.jgrapht.DirectedGraph;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultListenableGraph;
import org.jgrapht.graph.DirectedMultigraph;

/**
 * Builds a dependency graph from a DLV program file in which every rule adds an edge from its head
 * atom to each of its body atoms.
 */
public class ExtractRules {
	
	/**
	 * Method to extract Graph starting from a folder and a file name.
	 * It provides the extraction of rules, given a folder and a file of DLV program,
	 * and return a graph representation of the dependencies
	 * 
	 * @param _fileFolder a string representing a folder of a file
	 * @param _fileName a string representing a file of a program
	 * @return  a graph of rules and atoms in the program
	 */
	public DirectedGraph<Atom, DefaultEdge> GraphExtraction (String _fileFolder, String _fileName){
	    
		DirectedGraph<Atom, DefaultEdge> g2 = new DefaultDirectedGraph<Atom, DefaultEdge>( DefaultEdge.class );
		DirectedGraph<Atom, org.jgrapht.graph.DefaultEdge> g3 = new ListenableDirectedMultigraph<Atom, org.jgrapht.graph.DefaultEdge>( org.jgrapht.graph.DefaultEdge.class );
		
		
	    /*
	     * Emptying temporary dir
	     */

		File dir = new File(_fileFolder);
	    // Before reading, every file in the folder whose lower-cased name contains "tempf" is
	    // deleted. The folder must exist, because listFiles returns null otherwise and the loop
	    // below then throws a NullPointerException.
	    File[] files = dir.listFiles(new FilenameFilter() {
	    	public boolean accept(File dir, String name) {
	    		return name.toLowerCase().contains("tempf");
	    	}
	    });
		  
		  for (File file : files){
		      file.delete();
		  }
		    
	    // The path is joined by plain concatenation, so _fileFolder must end with a separator. For
	    // example, "data/" + "p.dl" gives "data/p.dl", but "data" + "p.dl" gives "datap.dl".
        
	    List<Rule> ruleList = new ArrayList<Rule>();
	    
	    RuleReader ext = new RuleReader();
	    ruleList = ext.RuleExtractor(_fileFolder+_fileName);
	    
	    Iterator<Rule> iterator = ruleList.iterator();
	    
            while(iterator.hasNext()) {  
            	Rule next = iterator.next();
            
            	Disjunction dHead = next.getHead();
            	Conjunction cBody = next.getBody();
            	
            	
            	// A blank line or a constraint has no head atom, so it adds nothing to the graph.
            	if (dHead.isEmpty()) {
            		continue;
            	}
            	// Only the first atom of the head becomes a vertex, so further disjuncts of a
            	// disjunctive head get no vertex and no edge.
            	Literal headLiteral = new Literal(true, (Atom) dHead.get(0));
            	
            	if (!g2.containsVertex(headLiteral.getAtom())) {
            		g2.addVertex(headLiteral.getAtom());
            	}
            	
                    	// A fact has an empty body, so its head is left as an isolated vertex.
                    	// Vertices are atoms, not literals, so the sign of a body literal is not
                    	// kept in the graph.
                    	for (int i = 0; i < cBody.size(); i++) {
                    		Literal bodyLiteralTemp = (Literal) cBody.get(i);
                    		if (!g2.containsVertex(bodyLiteralTemp.getAtom())) {
                    			g2.addVertex(bodyLiteralTemp.getAtom());
                    		}
                    		// DefaultDirectedGraph allows no parallel edges but does allow loops.
                    		// Two rules linking the same head and body atom share one edge, and a
                    		// rule whose body holds its own head atom gives a self-loop.
                    		g2.addEdge(headLiteral.getAtom(), bodyLiteralTemp.getAtom());
                    	}
                    }

		return g2;
	
	}
	
	

	/**
	 * Method to extract Graph starting from only a file.
	 * It provides the extraction of rules, given a file of DLV program,
	 * and return a graph representation of the dependencies
	 * 
	 * @param _fileName a string representing the path of a file of a program
	 * @return  a graph of rules and atoms in the program
	 */
	public DirectedGraph<Atom, DefaultEdge> GraphExtraction (String _fileName){
	    
		// Builds the same graph as the two-argument overload, but the path is used as given and no
		// temporary files are deleted first.
		DirectedGraph<Atom, DefaultEdge> g2 = new DefaultDirectedGraph<Atom, DefaultEdge>( DefaultEdge.class );
		DirectedGraph<Atom, org.jgrapht.graph.DefaultEdge> g3 = new ListenableDirectedMultigraph<Atom, org.jgrapht.graph.DefaultEdge>( org.jgrapht.graph.DefaultEdge.class );
		
		
	    List<Rule> ruleList = new ArrayList<Rule>();
	    
	    RuleReader ext = new RuleReader();
	    ruleList = ext.RuleExtractor(_fileName);
	    
	    Iterator<Rule> iterator = ruleList.iterator();
	    
            while(iterator.hasNext()) {  
            	Rule next = iterator.next();
            
            	Disjunction dHead = next.getHead();
            	Conjunction cBody = next.getBody();
            	
            	
            	if (dHead.isEmpty()) {
            		continue;
            	}
            	Literal headLiteral = new Literal(true, (Atom) dHead.get(0));
            	
            	if (!g2.containsVertex(headLiteral.getAtom())) {
            		g2.addVertex(headLiteral.getAtom());
            	}
            	
                    	for (int i = 0; i < cBody.size(); i++) {
                    		Literal bodyLiteralTemp = (Literal) cBody.get(i);
                    		if (!g2.containsVertex(bodyLiteralTemp.getAtom())) {
                    			g2.addVertex(bodyLiteralTemp.getAtom());
                    		}
                    		g2.addEdge(headLiteral.getAtom(), bodyLiteralTemp.getAtom());
                    	}
                    }

		return g2;
	
	}

	
	
	
	
    /**
     * Directed multigraph that notifies registered listeners on every change and, unlike
     * DefaultDirectedGraph, keeps parallel edges between the same two atoms.
     */
    private class ListenableDirectedMultigraph<V, E> extends DefaultListenableGraph<V, E> implements DirectedGraph<V, E>
    {
       //~ Static fields/initializers ---------------------------------------------

       private static final long serialVersionUID = 1L;

       //~ Constructors -----------------------------------------------------------

       /**
        * @see DirectedMultigraph#DirectedMultigraph(Class)
        */
       ListenableDirectedMultigraph(Class<E> edgeClass) {
          // All graph operations are delegated to this DirectedMultigraph.
          super( new DirectedMultigraph<V, E>(edgeClass) );
       }
    }
	
}
