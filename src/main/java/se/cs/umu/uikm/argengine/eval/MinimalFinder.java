/*
 * Stores each argument's support as fragments and prunes them down to minimal supports.
 * minimalSupportFinder keeps one connection open for its whole run. It splits each argument's head
 * atom on commas and keeps parts holding a dot as facts in memory. It inserts a fragment of the
 * argument's raw support under each part, then deletes two kinds of fragment: those whose body
 * holds a fact for their own head, and those whose body strictly contains another body under the
 * same head. bodyRules and stringToStringAtomList do the string splitting.
 */
package se.cs.umu.uikm.argengine.eval;

import it.unical.mat.dlv.program.Atom;
import it.unical.mat.dlv.program.Rule;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import se.cs.umu.uikm.argengine.control.derby.ArgumentSQL;
import se.cs.umu.uikm.argengine.entities.ArgumentEntity;
import se.cs.umu.uikm.argengine.entities.Fragments;

public class MinimalFinder {

	public List<Fragments> minimalSupportFinder(List<ArgumentEntity> argumentList) {
		 Map<Atom, List<String>> mapArgsListString = new HashMap<Atom, List<String>>();
		 List<ArgumentEntity> tempArgList = new ArrayList<ArgumentEntity>();
		 List<Fragments> possibleFacts = new ArrayList<Fragments>();

		 // The same list object as the argument, not a copy, so both names see the same entities.
		 tempArgList = argumentList;
		 ArgumentSQL manage2 = new ArgumentSQL();
		 Connection conn2 = null;
		 // This one connection serves every insert, read and delete below and is only closed just
		 // before the return.
		 conn2 = manage2.Connect();
		
		 Iterator<ArgumentEntity> iterator = tempArgList.iterator();
		 while(iterator.hasNext()){
			 ArgumentEntity next = iterator.next();
			 Atom headAtom = next.getTrueAtom();
			 List<String> newlistruleraw = next.getRawRulesSupport();
			String newBodyRules = next.getRawSupport();
			
			List<String> individualHeadValues = new ArrayList<String>();

			// Splits on every comma, including commas inside parentheses, so "p(x,y)" becomes
			// "p(x" and "y)".
			individualHeadValues = stringToStringAtomList(headAtom.toString());
			

			Iterator<String> iterator1 = individualHeadValues.iterator();
			while(iterator1.hasNext()){
				String conclus = iterator1.next();
				// A part with a dot is kept as a fact with an empty body only in the in-memory
				// list; the insert below still runs for it too.
				if (conclus.contains(".")){
					Fragments fragtem = new Fragments();
					fragtem.setHead(conclus);
					fragtem.setBody("");
					possibleFacts.add(fragtem);
				}
				
				List<String> supportListDB = new ArrayList<String>();
				List<Fragments> fragmListDB = new ArrayList<Fragments>();
				supportListDB = manage2.getSupportbyConclusion(conclus, conn2);
				fragmListDB = manage2.getFragmentsbyConclusion(conclus, conn2);
				// Every head part gets a fragment with the argument's whole raw support as its
				// body, so an argument with head "a,b" adds two fragments sharing one body.
				manage2.InsertFragment(newBodyRules, conclus, conn2);

			}
			mapArgsListString.put(headAtom, newlistruleraw);
   		}
	
				//Fragments Database manipulation
			
			List<Fragments> fragDbList = new ArrayList<Fragments>();
			List<Fragments> factDbList = new ArrayList<Fragments>();
			
			List<Fragments> tempminimalList = new ArrayList<Fragments>();
			List<Fragments> minimalList = new ArrayList<Fragments>();
			// Read only after all inserts, so it holds the fragments of every argument in the
			// list.
			fragDbList = manage2.getAllFragments(conn2);
			factDbList = possibleFacts;
				
					//Remove fragments whose body already contains a fact for their own head
			Iterator<Fragments> iterfi = fragDbList.iterator();
			while(iterfi.hasNext()){
				Fragments fi = iterfi.next();
				Set<String> rulesI = bodyRules(fi.getBody());
				Iterator<Fragments> iterfj = factDbList.iterator();
				while(iterfj.hasNext()){
					Fragments fj = iterfj.next();
					// The dot is stripped so that fact "q." matches fragment head "q". A fragment
					// with head "q" whose body holds the rule "q." is then deleted.
					String head = fj.getHead().replace("." , "");
							if (rulesI.contains(head) && fi.getHead().equals(head)){
								// Deletion goes to the store by id; the in-memory list is not
								// changed, so later facts are still compared with this fragment.
								manage2.deleteFragmentByID(fi.getId(), conn2);
							}
				}
			}
			
			// Two separate reads give the outer and inner loops their own snapshots, unaffected by
			// deletes during the loop. A deleted fragment can therefore still remove others: with
			// bodies "a. b. c.", "a. b." and "a." under one head, the first two are both deleted
			// because each strictly contains "a.".
			minimalList = manage2.getAllFragments(conn2);
			tempminimalList = manage2.getAllFragments(conn2);
					//Minimal containment and equivalence test
			Iterator<Fragments> iteri = minimalList.iterator();
			while(iteri.hasNext()){
				Fragments fx = iteri.next();
				Set<String> rulesX = bodyRules(fx.getBody());
				Iterator<Fragments> iterj = tempminimalList.iterator();
				while(iterj.hasNext()){
					Fragments fy = iterj.next();
					Set<String> rulesY = bodyRules(fy.getBody());
								// Compares the bodies as sets of rules. With bodies "a. b." and
								// "b." under the same head, the first holds more rules, so it is
								// removed. Bodies with the same rules in any order both stay.
								if(fx.getHead().contentEquals(fy.getHead()) && rulesX.containsAll(rulesY) && rulesX.size() > rulesY.size()){
								    manage2.deleteFragmentByID(fx.getId(), conn2);
								}
				}
				
			}
			List<Fragments> ftemp = new ArrayList<Fragments>();
			// Read again after all deletions, so the result matches what the store now holds.
			ftemp = manage2.getAllFragments(conn2);
			manage2.CloseConnection(conn2);
		 return ftemp;
	 }


	 /**
	  * Pairs every rule of the first argument with every rule of the second, so supports of 3 and
	  * 2 rules give 6 calls to rulesComparator.
	  */
	 public void argumentComparator(ArgumentEntity firstArgument, ArgumentEntity secondArgument){
		 List<Rule> listA = new ArrayList<Rule>();
		 List<Rule> listB = new ArrayList<Rule>();
		 listA = firstArgument.getRulesSupport();
		 listB = secondArgument.getRulesSupport();
		 Iterator<Rule> iterA = listA.iterator();
		 while( iterA.hasNext()){
			 Rule ruleA = iterA.next();
			 Iterator<Rule> iterB = listB.iterator();
			 while( iterB.hasNext()){
				 Rule ruleB = iterB.next();
				 rulesComparator(ruleA,ruleB);
			 }
		 }
	 }


	 public void rulesComparator(Rule x, Rule y ){
		 Collection rulesx = new ArrayList();
		 Collection rulesy = new ArrayList();
		 System.out.println("RULE1:"+x.toString());
		 System.out.println("RULE2:"+y.toString());
		 boolean changed = rulesx.retainAll(rulesy);
		 if (changed){
			 System.out.println("???????");
		 }
		 else System.out.println("!!!!!!");
	 }
         
         /**
          * The rules of a stored body without their dots: "p. q :- p." gives "p" and "q :- p".
          */
         private static Set<String> bodyRules(String body) {
             Set<String> rules = new HashSet<String>();
             // Splits on dots only, so an empty body gives an empty set, and a body ending in a
             // dot and then spaces adds an empty string after trimming.
             StringTokenizer ruleToken = new StringTokenizer(body, ".");
             while (ruleToken.hasMoreTokens()) {
                 rules.add(ruleToken.nextToken().trim());
             }
             return rules;
         }

         /**
          * Splits on commas without trimming: "a, b" gives "a" and " b", and an empty string gives
          * an empty list.
          */
         public List<String> stringToStringAtomList(String _stringProgram) {

        List<String> tempList = new ArrayList<String>();
        java.util.StringTokenizer headToken;
        headToken = new java.util.StringTokenizer(_stringProgram, ",", false);
        String temporalRule = "";

        while (headToken.hasMoreTokens()) {

            temporalRule = headToken.nextToken();
            tempList.add(temporalRule);

        }

        return tempList;

       }
}
