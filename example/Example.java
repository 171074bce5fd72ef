/*
 * Takes the program file and the DLV executable from the first two arguments and builds one Eval
 * from them. It then asks that Eval about each remaining argument in turn, printing the atom's
 * arguments as head <- body lines and then its relevant rules.
 */
import java.util.Arrays;

import se.cs.umu.uikm.argengine.entities.Fragments;
import se.cs.umu.uikm.argengine.eval.Eval;

/**
 * A caller of the library: builds the argument store of a program, then prints the arguments and
 * the relevant rules of each atom asked for.
 *
 * Usage: Example <program file> <dlv executable> <atom>...
 */
public class Example {

    public static void main(String[] args) {
        // At least two arguments are needed, or args[0] or args[1] throws
        // ArrayIndexOutOfBoundsException. With exactly two, the sublist below is empty and nothing
        // is printed.
        Eval eval = new Eval(args[0], args[1]);
        for (String atom : Arrays.asList(args).subList(2, args.length)) {
            System.out.println("Arguments of " + atom + ":");
            for (Fragments fragment : eval.getArguments(atom)) {
                System.out.println("  " + fragment.getHead() + " <- " + fragment.getBody());
            }
            System.out.println("Relevant rules of " + atom + ":");
            // The rules are printed with print, not println, so any line breaks come only from the
            // returned text.
            for (String rules : eval.getRelevantRules(atom)) {
                System.out.print(rules);
            }
        }
    }
}
