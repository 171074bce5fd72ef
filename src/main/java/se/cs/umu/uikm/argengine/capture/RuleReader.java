package se.cs.umu.uikm.argengine.capture;

import it.unical.mat.dlv.program.Atom;
import it.unical.mat.dlv.program.Conjunction;
import it.unical.mat.dlv.program.Disjunction;
import it.unical.mat.dlv.program.Literal;
import it.unical.mat.dlv.program.NormalAtom;
import it.unical.mat.dlv.program.Rule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads DLV rules from a text file, one rule per line.
 */
public class RuleReader {

	/**
	 * Method that, given a file, extracts rules from its contents. 
	 * The file needs to contain only rules. 
	 * 
	 * @param URLofFile a string containing the path of the source file + name
	 * @return a list of rules
	 */
	public List<Rule> RuleExtractor(String URLofFile){
		
		File file = new File(URLofFile);
		String ruleLine;
		List <Rule> ruleList = new ArrayList<Rule>();
		 
		// An IOException, including a missing file, is thrown on as an UncheckedIOException.
		try {
		    FileReader reader = new FileReader(file);
		    BufferedReader buffReader = new BufferedReader(reader);
		 
		    // Every line, including a blank one, is handed to the Rule constructor, so a rule must
		    // not span lines.
		    while ((ruleLine = buffReader.readLine()) != null) {

		    	Rule tempRule = new Rule(ruleLine);
		    	ruleList.add(tempRule);
		    }
		    buffReader.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		
	
		return ruleList;

	}
	
	
	/**
	 * Method that, given a rule (in string format), parses it into head and body
	 * and prints test output to the console.
	 * 
	 * @param _ruleAsString a string rule
	 */
public void AtomExtractor(String _ruleAsString){
	
	List <Literal> listlit = new ArrayList<Literal>();
	Conjunction c1 = new Conjunction();
	Disjunction d1 = new Disjunction();
	List <Literal> a1 = new ArrayList<Literal>();
	Literal l1,l2;
	
	Atom aa1 = new NormalAtom(true, "b");
	Atom aa2 = new NormalAtom(false, "b");
	Atom aa3 = new NormalAtom(false, "a");
	l1 = new Literal(false, aa1);
	l2 = new Literal(true, aa2);
	
		System.out.println("DIFERE_atom_"+aa1.toString()+"_literal_"+l1);
	
	listlit.add(l1);
	listlit.add(l2);
	
    // Head and body are taken from the parsed rule, but only the whole rule is printed.
    Rule tempRule = new Rule(_ruleAsString);
    d1 = tempRule.getHead();
    c1 = tempRule.getBody();
	
	System.out.println("(OK)xxx:"+tempRule+"::test:");

}
    
}
