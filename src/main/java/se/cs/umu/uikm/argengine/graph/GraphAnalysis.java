package se.cs.umu.uikm.argengine.graph;

import it.unical.mat.dlv.program.Atom;
import it.unical.mat.dlv.program.NormalAtom;
import it.unical.mat.dlv.program.Program;
import it.unical.mat.dlv.program.ProgramPredicate;
import it.unical.mat.dlv.program.Rule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jgraph.graph.DefaultEdge;
import org.jgrapht.DirectedGraph;
import org.jgrapht.alg.ConnectivityInspector;

import se.cs.umu.uikm.argengine.capture.RuleReader;
import se.cs.umu.uikm.argengine.control.derby.ArgumentSQL;
import se.cs.umu.uikm.argengine.entities.ArgumentEntity;
import se.cs.umu.uikm.argengine.eval.WFSEval;
import se.cs.umu.uikm.argengine.eval.WriteFile;

/**
 * Implements important subgraph analysis methods for the arguments creation
 *
 */
public class GraphAnalysis {

    List<String> tempFileList = new ArrayList<String>();

    /**
     * Method in charge of managing the program partitioning approach. It
     * receives a graph defined as several program partitions each of them
     * with several rules. These independent or interrelated knowledge sets are
     * analyzed separated from each other. The set of partitions is extracted
     * from the graph and the program that falls into each partition will hold
     * a subgraph that will define a new independent evaluation program. The
     * methods finishes with the subset of arguments embedded into pairs
     * (atoms - minimal rule support)
     *
     * @param graphAtoms raw graph to be processed to extract subgraphs
     * @param _fileFolder folder holding the program file and the temporary
     * subprogram files
     * @param _dlvPath path of the DLV executable
     * @param _fileName name of the program file inside the folder
     * @return a list of pairs (atoms - minimal rule support)
     */
    public List<ArgumentEntity> ProgramAnalysis(DirectedGraph<Atom, DefaultEdge> graphAtoms, String _fileFolder, String _dlvPath, String _fileName) {
        List<Rule> ruleList = new ArrayList<Rule>();
        RuleReader ext = new RuleReader();
        ruleList = ext.RuleExtractor(_fileFolder + _fileName);
        ConnectivityInspector<Atom, DefaultEdge> inspector = new ConnectivityInspector(graphAtoms);

        // Each connected set of atoms is analysed as its own program, so every atom lands in
        // exactly one component.
        List<Set<Atom>> conVertSets = inspector.connectedSets();

        List<ArgumentEntity> argumentList = new ArrayList<ArgumentEntity>();

        ArgumentSQL manage2 = new ArgumentSQL();
        Connection conn2 = null;
        conn2 = manage2.Connect();

        //Iterate over the atoms for each subgraph
        for (int j = 0; j < conVertSets.size(); j++) {
            List<Atom> trueEvaluated = new ArrayList<Atom>();
            Program progTemp = new Program();
            Iterator<Atom> tai = conVertSets.get(j).iterator();
            while (tai.hasNext()) {
                Atom atom = tai.next();
                String previousRule = "";
                Iterator<Rule> iterator = ruleList.iterator();
                while (iterator.hasNext()) {
                    Rule nextRule = iterator.next();
                    if (previousRule.isEmpty() || previousRule.contains("")) {
                        previousRule = nextRule.toString();
                    }
                    if (previousRule.contains(nextRule.toString())){
                        // A rule is added once for every atom of the component it mentions, so a
                        // rule with three such atoms is added three times. SubgraphPowerSet later
                        // turns the rules into a set of strings, so those repeats do not give
                        // extra subsets.
                        if (nextRule.containsPredicate(atom.toString())) {
                        progTemp.add(new Rule(nextRule.toString()));
                        }
                    }
                }

            }
            System.out.println("*********************************************************************");
            List<ProgramPredicate> listPred = new ArrayList<ProgramPredicate>();
            listPred = progTemp.getPredicates();
            Iterator<ProgramPredicate> iterator = listPred.iterator();
            //Store the component of each predicate
            while (iterator.hasNext()) {
                ProgramPredicate next = iterator.next();
                System.out.println("INSERTAR:" + next.getName() + "_" + progTemp.toString());
                // Writes one row per predicate of the component, all with the same program text,
                // before any subprogram is evaluated.
                manage2.insertComponent(next.getName(), progTemp.toString(), conn2);

            }
            List<Rule> fullProgramRules = new ArrayList<Rule>();
            List<String> fullProgramRulesString = new ArrayList<String>();
            //rules for the subgraph
            fullProgramRules = progTemp.getRules();
            Iterator<Rule> iterator1 = fullProgramRules.iterator();
            while (iterator1.hasNext()) {
                Rule next = iterator1.next();
                fullProgramRulesString.add(next.toString());

            }
            List<String> powerRulesList = new ArrayList<String>();
            //SUBGRAPH POWERSET
            powerRulesList = SubgraphPowerSet(fullProgramRulesString);
            for (int i = 0; i < fullProgramRules.size(); i++) {
                // Facts become arguments directly with an empty support, since they need no rule
                // to be derived. They are also still part of the powerset and are evaluated again
                // there.
                if (fullProgramRules.get(i).isFact()) {
                    String factAtom = fullProgramRules.get(i).toString();
                    Atom atm = new NormalAtom(false, factAtom);
                    List<Rule> listFactRule = new ArrayList<Rule>();
                    List<String> listFactRuleSt = new ArrayList<String>();
                    Rule factRule = new Rule("");
                    listFactRule.add(factRule);
                    listFactRuleSt.add("");
                    ArgumentEntity newFactArgument = new ArgumentEntity(atm);
                    newFactArgument.setRulesSupport(listFactRule);
                    newFactArgument.setRawSupport("");
                    newFactArgument.setRawRulesSupport(listFactRuleSt);
                    newFactArgument.setTrueAtom(atm);
                    argumentList.add(newFactArgument);
                }

            }

            int idx = 0;
            //for each subgraph on the powerset
            for (String subProgramPow: powerRulesList) {
                idx++;
                //Rule support of the current subprogram
                List<Rule> ruleSupport = new ArrayList<Rule>();
                ruleSupport = stringToRuleList(subProgramPow);
                //Write the subprogram to a temporary file and evaluate it with DLV
                WriteFile write = new WriteFile();
                // The name holds the component index j and the 1-based subset index idx, e.g.
                // "tempf0-3.P", so names do not repeat within one call. The same name must be used
                // for writing, recording and evaluating.
                write.WriteSubGraph(_fileFolder, "tempf" + j + "-" + idx + ".P", subProgramPow);
                manage2.insertFileNames(_fileFolder, "tempf" + j + "-" + idx + ".P", conn2);

                WFSEval eval = new WFSEval();
                eval.setDlvURL(_dlvPath);
                eval.setProgramURL(_fileFolder + "tempf" + j + "-" + idx + ".P");
                trueEvaluated = eval.WFSEvaluation();

                for (Atom next : trueEvaluated) {
                    String nullAtom = next.toString();
                    // We build the program with support into new arguments
                    if (!nullAtom.isEmpty()) {
                        ArgumentEntity newArgument = new ArgumentEntity(next);
                        newArgument.setRulesSupport(ruleSupport);
                        newArgument.setRawSupport(removeBreaks(subProgramPow));
                        newArgument.setRawRulesSupport(stringToStringRuleList(subProgramPow));
                        newArgument.setTrueAtom(next);
                        argumentList.add(newArgument);
                    }
                }

            }

        }
        // The single connection opened before the loop serves every component and is closed only
        // here, after all inserts.
        manage2.CloseConnection(conn2);
        //Separate comma-coupled heads into single atoms
        argumentSeparator(argumentList);

        return argumentList;
    }

    /**
     * Method in charge of managing the program partitioning approach. It
     * receives a graph defined as several program partitions each of them
     * with several rules. These independent or interrelated knowledge sets are
     * analyzed separated from each other. The set of partitions is extracted
     * from the graph and the program that falls into each partition will hold
     * a subgraph that will define a new independent evaluation program. The
     * methods finishes with the subset of arguments embedded into pairs
     * (atoms - minimal rule support)
     *
     * @param graphAtoms raw graph to be processed to extract subgraphs
     * @param _dlvPath path of the DLV executable
     * @param _fileName path of the program file, also used as prefix of the
     * temporary subprogram files
     * @return a list of pairs (atoms - minimal rule support)
     */
    public List<ArgumentEntity> ProgramAnalysis(DirectedGraph<Atom, DefaultEdge> graphAtoms, String _dlvPath, String _fileName) {
        List<Rule> ruleList = new ArrayList<Rule>();
        RuleReader ext = new RuleReader();
        ruleList = ext.RuleExtractor(_fileName);
        ConnectivityInspector<Atom, DefaultEdge> inspector = new ConnectivityInspector(graphAtoms);

        List<Set<Atom>> conVertSets = inspector.connectedSets();

        List<ArgumentEntity> argumentList = new ArrayList<ArgumentEntity>();

        for (int j = 0; j < conVertSets.size(); j++) {
            List<Atom> trueEvaluated = new ArrayList<Atom>();
            Program progTemp = new Program();
            Iterator<Atom> tai = conVertSets.get(j).iterator();
            while (tai.hasNext()) {

                Atom atom = tai.next();

                String previousRule = "";
                Iterator<Rule> iterator = ruleList.iterator();

                while (iterator.hasNext()) {
                    Rule nextRule = iterator.next();
                    if (previousRule.isEmpty() || previousRule.contains("")) {
                        previousRule = nextRule.toString();
                    }
                    if (previousRule.contains(nextRule.toString())) {
                        if (nextRule.containsPredicate(atom.toString())) {
                            progTemp.add(new Rule(nextRule.toString()));
                        }
                    }
                }

            }

            List<ProgramPredicate> listPred = new ArrayList<ProgramPredicate>();
            listPred = progTemp.getPredicates();
            ArgumentSQL manage2 = new ArgumentSQL();
            Connection connect2 = null;
            connect2 = manage2.Connect();
            Iterator<ProgramPredicate> iterator = listPred.iterator();
            while (iterator.hasNext()) {
                ProgramPredicate next = iterator.next();
                manage2.insertComponent(next.getName(), progTemp.toString(), connect2);

            }
            // This overload closes the component connection right after the inserts, and opens a
            // second one below for the file names, which it closes at the end of each component.
            try {
                connect2.close();
            } catch (SQLException ex) {
                Logger.getLogger(GraphAnalysis.class.getName()).log(Level.SEVERE, null, ex);
            }

            List<Rule> fullProgramRules = new ArrayList<Rule>();
            List<String> fullProgramRulesString = new ArrayList<String>();
            fullProgramRules = progTemp.getRules();
            Iterator<Rule> iterator1 = fullProgramRules.iterator();
            while (iterator1.hasNext()) {
                Rule next = iterator1.next();
                fullProgramRulesString.add(next.toString());

            }
            List<String> powerRulesList = new ArrayList<String>();
            powerRulesList = SubgraphPowerSet(fullProgramRulesString);
            for (int i = 0; i < fullProgramRules.size(); i++) {
                if (fullProgramRules.get(i).isFact()) {
                    String factAtom = fullProgramRules.get(i).toString();
                    Atom atm = new NormalAtom(false, factAtom);
                    List<Rule> listFactRule = new ArrayList<Rule>();
                    List<String> listFactRuleSt = new ArrayList<String>();
                    Rule factRule = new Rule("");
                    listFactRule.add(factRule);
                    listFactRuleSt.add("");
                    ArgumentEntity newFactArgument = new ArgumentEntity(atm);
                    newFactArgument.setRulesSupport(listFactRule);
                    newFactArgument.setRawSupport("");
                    newFactArgument.setRawRulesSupport(listFactRuleSt);
                    newFactArgument.setTrueAtom(atm);
                    argumentList.add(newFactArgument);
                }

            }

            int idx = 0;
            // The connection is opened once per component and shared by all of that component's
            // subprograms.
            ArgumentSQL manage3 = new ArgumentSQL();
            Connection conn2 = null;
            conn2 = manage3.Connect();
            for (String subProgramPow: powerRulesList) {
                idx++;
                //Rule support of the current subprogram
                List<Rule> ruleSupport = new ArrayList<Rule>();
                ruleSupport = stringToRuleList(subProgramPow);
                //Write the subprogram to a temporary file and evaluate it with DLV
                WriteFile write = new WriteFile();
                // Here the folder argument is the program path itself, so the temporary files are
                // named by appending to it, e.g. "prog.Ptempf0-1.P".
                write.WriteSubGraph(_fileName, "tempf" + j + "-" + idx + ".P", subProgramPow);
                manage3.insertFileNames(_fileName, "tempf" + j + "-" + idx + ".P", conn2);

                WFSEval eval = new WFSEval();
                eval.setDlvURL(_dlvPath);
                eval.setProgramURL(_fileName + "tempf" + j + "-" + idx + ".P");
                trueEvaluated = eval.WFSEvaluation();

                for (Atom next : trueEvaluated) {
                    String nullAtom = next.toString();
                    if (!nullAtom.isEmpty()) {
                        ArgumentEntity newArgument = new ArgumentEntity(next);
                        newArgument.setRulesSupport(ruleSupport);
                        newArgument.setRawSupport(removeBreaks(subProgramPow));
                        newArgument.setRawRulesSupport(stringToStringRuleList(subProgramPow));
                        newArgument.setTrueAtom(next);
                        argumentList.add(newArgument);
                    }
                }

            }
            manage3.CloseConnection(conn2);
        }
        //Separate comma-coupled heads into single atoms
        argumentSeparator(argumentList);

        return argumentList;
    }

    /**
     * Consider this methods as a black box. It receives any set and will find
     * all possible combinations of these elements into sets.
     *
     * @param originalSet any given set of elements
     * @return the set of subsets
     */
    private static Set<Set<String>> powerSet(Set<String> originalSet) {
        // The result always holds the empty set, so an empty input yields exactly one subset and
        // every non-empty input yields the empty subset as well.
        Set<Set<String>> sets = new HashSet<Set<String>>();
        if (originalSet.isEmpty()) {
            sets.add(new HashSet<String>());
            return sets;
        }
        List<String> list = new ArrayList<String>(originalSet);
        String head = list.get(0);
        Set<String> rest = new HashSet<String>(list.subList(1, list.size()));
        // Each subset of the rest appears once without the head and once with it. For {a, b}: the
        // subsets of {b} are {} and {b}, which give {}, {a}, {b} and {a, b}.
        for (Set<String> set : powerSet(rest)) {
            Set<String> newSet = new HashSet<String>();
            newSet.add(head);
            newSet.addAll(set);
            sets.add(newSet);
            sets.add(set);
        }
        return sets;
    }

    /**
     * Given an input subgraph, It computes its subgraph powerset.
     *
     * @param subgraph raw subgraph to compute powerset
     * @return the powerset
     */
    public List<String> SubgraphPowerSet(List<String> subgraph) {
        Set<String> setsubgraph = new HashSet<String>(subgraph);
        // The powerset has 2^n members for n distinct rule strings, and each member becomes one
        // DLV run below, so 10 rules give 1024 runs and 20 rules over a million. Duplicate rule
        // strings collapse in the HashSet first, and the order of the output follows HashSet
        // iteration, so it is not stable between runs.
        Set<Set<String>> setpower = powerSet(setsubgraph);
        List<String> output = new ArrayList<String>();
        String dotcomma = ".,";
        String out = "";
        for (Iterator<Set<String>> it = setpower.iterator(); it.hasNext();) {
            Set<String> next = it.next();
            String rule = next.toString();
            // A set prints as "[r1., r2.]" with ", " between elements. Replacing ".," turns it
            // into one rule per line, e.g. {"p.", "q :- p."} becomes "p.\n q :- p.", keeping the
            // leading space of the second line. The empty subset becomes "".
            rule = rule.replace("[", "").replace("]", "").replace(dotcomma, ".\n");
            output.add(rule);
        }
        return output;
    }

    /**
     * Method that extracts the rules into a new Program, given a string-based input program form
     * @param _stringProgram the program
     * @return the program holding the separated rules
     */
    public Program StringToProgram(String _stringProgram) {
        // Every '.' ends a rule and is dropped from the token, and empty tokens are skipped, so
        // "p.\n q :- p." yields "p" and "\n q :- p". A '.' inside a rule would split it as well.
        StringTokenizer headToken = new StringTokenizer(_stringProgram, ".", false);
        String temporalRule = "";
        Program tempProg = new Program();
        while (headToken.hasMoreTokens()) {
            temporalRule = headToken.nextToken();
            tempProg.add(new Rule(temporalRule));
        }
        return tempProg;
    }

    /**
     * Method that extracts the rules as elements of a new Rule list, given a string-based input program form
     * @param _stringProgram the program
     * @return the list of separated rules
     */
    public List<Rule> stringToRuleList(String _stringProgram) {
        List<Rule> tempList = new ArrayList<Rule>();
        // Splits exactly as StringToProgram does, but returns the rules as a list that keeps their
        // order.
        StringTokenizer headToken = new StringTokenizer(_stringProgram, ".", false);
        String temporalRule = "";
        while (headToken.hasMoreTokens()) {
            temporalRule = headToken.nextToken();
            Rule tempRule = new Rule(temporalRule);
            tempList.add(tempRule);
        }
        return tempList;
    }

    /**
     * Removes the line breaks included in the strings
     * @param _stringProgram input program with several rules 
     * @return the program without line breaks
     */
    public String removeBreaks(String _stringProgram) {
        String temp = "";
        // The pieces between line breaks are joined with nothing in between, so "p.\n q :- p."
        // becomes "p. q :- p." and an empty input gives "".
        Scanner s = new Scanner(_stringProgram).useDelimiter("\\n");
        while (s.hasNext()) {
            temp = temp.concat(s.next());
        }
        return temp;

    }

    /**
     * Method that given an input program string, tokenizes the rules and 
     * directs them into a list
     * @param _stringProgram the program
     * @return the list of separated rules as Strings.
     */
    public List<String> stringToStringRuleList(String _stringProgram) {
        List<String> tempList = new ArrayList<String>();
        // Same splitting as stringToRuleList, but the tokens are kept as raw strings, without the
        // '.' and with any leading line break.
        StringTokenizer headToken = new StringTokenizer(_stringProgram, ".", false);
        String temporalRule = "";
        while (headToken.hasMoreTokens()) {
            temporalRule = headToken.nextToken();
            tempList.add(temporalRule);
        }
        return tempList;
    }
    
    /**
     * Method that separates a string into its elements by the comma (',')
     * @param _stringProgram the string to separate
     * @return the list of separated elements
     */
    public List<String> stringToStringRuleListComa(String _stringProgram) {
        List<String> tempList = new ArrayList<String>();
        // Every comma splits, including those inside an argument list, so "p(a,b)" yields "p(a"
        // and "b)". A string with no comma yields itself as the only element.
        StringTokenizer headToken = new StringTokenizer(_stringProgram, ",", false);
        String temporalRule = "";
        while (headToken.hasMoreTokens()) {
            temporalRule = headToken.nextToken();
            tempList.add(temporalRule);
        }
        return tempList;
    }

    /**
     * Method that separates pairs of (atoms - minimal support) into comma
     * coupled pairs of atoms that are capable to render them, creating the
     * pairs of (atom - support)
     *
     * @param _argumentList the list of arguments ((atoms)- minimal support)
     */
    public void argumentSeparator(List<ArgumentEntity> _argumentList) {
        List<ArgumentEntity> argumentList = new ArrayList<ArgumentEntity>();
        List<String> argumentHeadList = new ArrayList<String>();
        List<ArgumentEntity> listAtoms = new ArrayList<ArgumentEntity>();
        argumentList = _argumentList;
        Map<String, String> mapStringString = new HashMap<String, String>();

        Iterator<ArgumentEntity> iterator = argumentList.iterator();
        while (iterator.hasNext()) {
            String Existing = "";
            ArgumentEntity nextArgument = iterator.next();
            //obtain the head of the current program
            String headtemp = nextArgument.getTrueAtom().toString();
            String newSupport = nextArgument.getRawSupport();
            // A head that prints as several atoms separated by commas is split so that each atom
            // is recorded on its own.
            argumentHeadList = stringToStringRuleListComa(headtemp);
            Iterator<String> iterator1 = argumentHeadList.iterator();
            while (iterator1.hasNext()) {
                String next1 = iterator1.next();
                // The first support seen for an atom is kept, and later arguments for the same
                // atom do not replace it, so the result depends on the order of the argument list.
                if (mapStringString.containsKey(next1)) {
                    String orDefault = mapStringString.getOrDefault(next1, Existing);
                } else {
                    mapStringString.put(next1, newSupport);
                }
            }
        }
    }

    public List<String> getTempFileList() {
        return tempFileList;
    }

    public void setTempFileList(List<String> tempFileList) {
        this.tempFileList = tempFileList;
    }

}
