/*
 * Holds one argument as a conclusion atom plus its support in several forms: a single rule, a
 * sub-program, a list of parsed rules, a list of raw rule strings and raw strings for head and
 * support. Every field is read and written only through its own getter and setter, with no checks,
 * so the fields need not agree with each other. Nothing is filled in until a caller sets it.
 */
package se.cs.umu.uikm.argengine.entities;

import it.unical.mat.dlv.program.Atom;
import it.unical.mat.dlv.program.Program;
import it.unical.mat.dlv.program.Rule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArgumentEntity {
	
	/**
	 * Entities for an argument
	 */
	private int _idArgument;
    private Atom _trueAtom;
    private Rule _argSupport;
    private Program _subProgram;
    private List<Rule> _rulesSupport;
    private List<String> _rawRulesSupport;
	private String _rawSupport;
	private String _head;
    private String _support;
    
    
    
    
    
    /**
     * Sets only the conclusion atom, so the id stays 0 and every other field stays null until its
     * setter is called.
     */
    public ArgumentEntity(Atom _trueAtom) {
		super();
		this._trueAtom = _trueAtom;

	}
    
    /**
     * Leaves every field at its default: the id is 0 and the rest are null.
     */
    public ArgumentEntity () {
    	
    }

	public int getIdArgument() {
		return _idArgument;
	}




	public void setIdArgument(int _idArgument) {
		this._idArgument = _idArgument;
	}




	public Atom getTrueAtom() {
		return _trueAtom;
	}
	
	
	

	public void setTrueAtom(Atom _trueAtom) {
		this._trueAtom = _trueAtom;
	}

	

	public Rule getArgSupport() {
		return _argSupport;
	}


	public void setArgSupport(Rule _argSupport) {
		this._argSupport = _argSupport;
	}




	public Program getSubProgram() {
		return _subProgram;
	}


	public void setSubProgram(Program _subProgram) {
		this._subProgram = _subProgram;
	}


	public List<Rule> getRulesSupport() {
		return _rulesSupport;
	}


	public void setRulesSupport(List<Rule> _rulesSupport) {
		this._rulesSupport = _rulesSupport;
	}


	public String getRawSupport() {
		return _rawSupport;
	}
	
	

	public void setRawSupport(String _rawSupport) {
		this._rawSupport = _rawSupport;
	}


	public List<String> getRawRulesSupport() {
		return _rawRulesSupport;
	}


	public void setRawRulesSupport(List<String> _rawRulesSupport) {
		this._rawRulesSupport = _rawRulesSupport;
	}


	public String getHead() {
		return _head;
	}


	public void setHead(String _head) {
		this._head = _head;
	}


	public String getSupport() {
		return _support;
	}


	public void setSupport(String _support) {
		this._support = _support;
	}





    
    /**
     * Walks through the support rules of the argument;
     * always returns an empty string.
     */
    public String toString() {
    	// The result stays empty because the loop below reads each rule but appends nothing to it.
    	String _temp = "";
    	
    	List<Rule> ruleSupport = new ArrayList<Rule>();
    	
    	
    	// The support-rule list must have been set to a non-null list beforehand, because the next
    	// step asks it for an iterator and a null list throws NullPointerException.
    	ruleSupport = getRulesSupport(); 
    	
        Iterator<Rule> iterator = ruleSupport.iterator();
        
         while(iterator.hasNext()) {  
         	Rule nextR = iterator.next();
         	
         }
    	return _temp;
    }
    
    
    
}
