/*
 * Runs the DLV solver as an external process on a program file and turns its output into atoms.
 * Both dlvURL and programURL need to be set through their setters before either evaluation runs.
 * commandLine joins the solver path, the option tokens and the file path into one argument array.
 * WFSEvaluation uses the fixed options -wf and -silent, DLVEvaluation uses options given by the
 * caller, and both read the process output through trueAtoms before waiting for the process to
 * end.
 */
package se.cs.umu.uikm.argengine.eval;

import it.unical.mat.dlv.program.Atom;
import it.unical.mat.dlv.program.NormalAtom;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WFSEval {

    /**
     * If left empty, commandLine omits it and the first option token, such as "-wf", becomes the
     * command to run.
     */
    private String dlvURL = "";
    private String programURL = "";

    public List<Atom> WFSEvaluation() {

        List<Atom> trueEvaluated = new ArrayList<Atom>();

        Runtime runtime = Runtime.getRuntime();
        try {

            // Passing an array keeps a path containing spaces as one argument; only the options
            // string is split on whitespace.
            Process p1 = runtime.exec(commandLine(dlvURL, " -wf -silent ", programURL));
           
            InputStream is = p1.getInputStream();


            int i = 0;
            
            // read() takes one byte before trueAtoms reads the rest, so "True:" arrives as "rue:".
            // trueAtoms reads to the end of the stream, so the loop normally runs once and yields
            // a single atom.
            while ((i = is.read()) != -1) {

                trueEvaluated.add(trueAtoms(is));
            }
            // Waited for only after the output is read, so a full pipe cannot block the solver.
            p1.waitFor();
            
       } catch (IOException ioException) {
            // The message is printed and the list collected so far, usually empty, is returned.
            System.out.println(ioException.getMessage());
        } catch (InterruptedException ex) {
            Logger.getLogger(WFSEval.class.getName()).log(Level.SEVERE, null, ex);
        }
        return trueEvaluated;
    }
	    
	    /**
	     * _query is split on whitespace into separate options, so "-brave -silent" becomes two
	     * arguments before the program path.
	     */
	    public List<Atom> DLVEvaluation(String _query){
	    	
	    	List<Atom> trueEvaluated= new ArrayList<Atom>();
	    	
	        Runtime runtime = Runtime.getRuntime();
	        try {
	          
	            Process p1 = runtime.exec(commandLine(dlvURL, _query, programURL));

	            InputStream is = p1.getInputStream();

	            int i = 0;

	            while ((i = is.read()) != -1) {

	                trueEvaluated.add(trueAtoms(is));
	                
	            }
	            p1.waitFor();
	              
            

	        } catch (IOException ioException) {
	            System.out.println(ioException.getMessage());
	        } catch (InterruptedException ex) {
	            Logger.getLogger(WFSEval.class.getName()).log(Level.SEVERE, null, ex);
	        }

	        return trueEvaluated;

	    }
 
        
    /**
     * Null or empty program and file are omitted: "dlv", " -wf -silent " and "p.lp" give the array
     * dlv, -wf, -silent, p.lp.
     */
    private static String[] commandLine(String program, String options, String file) {
        List<String> cmd = new ArrayList<String>();
        if (program != null && !program.isEmpty()) {
            cmd.add(program);
        }
        if (options != null) {
            StringTokenizer st = new StringTokenizer(options);
            while (st.hasMoreTokens()) {
                cmd.add(st.nextToken());
            }
        }
        if (file != null && !file.isEmpty()) {
            cmd.add(file);
        }
        return cmd.toArray(new String[cmd.size()]);
    }

    public String getDlvURL() {
        return dlvURL;
    }

    public void setDlvURL(String dlvURL) {
        this.dlvURL = dlvURL;
    }

    public String getProgramURL() {
        return programURL;
    }

    public void setProgramURL(String programURL) {
        this.programURL = programURL;
    }

    /**
     * Convert InputStream to String
     *
     * @param is InputSteam to convert to String
     * @return result the converted String
     */
    static String convertStreamToString(InputStream is) {
        String temp = "";

        // The "\\A" delimiter matches only at the start of input, so next() returns everything
        // left in the stream, and an empty stream gives "".
        Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        temp = s.hasNext() ? s.next() : "";

        return temp;

    }

    /**
     * Parses the first braced block of the DLV output into a single atom.
     * @param is
     * @return 
     */
    static Atom trueAtoms(InputStream is) {
       
    	String temp = "";

          Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
          temp = s.hasNext() ? s.next() : "";
        
          temp=temp.replace(" ","");
        
          // Removes the rest of the "True:" label, whose first byte the caller's read() has
          // already consumed.
          temp=temp.replace("rue:","");
          temp=temp.replace("Undefined:","");
          
          // With spaces gone, "{a,b}" yields "a,b" as the first token, but any text before the
          // first brace would be taken instead.
          StringTokenizer st = new StringTokenizer(temp,"{}");
          
                // Throws NoSuchElementException when nothing but braces is left, as the tokenizer
                // then has no token.
                String tempTok = st.nextElement().toString();
                String x1 = tempTok.replaceAll("Undefined: ","");
                String x2 = x1.replaceAll("\n","");
                temp = x2;
                
        // Also removes the tabs, carriage returns and other whitespace the earlier single-space
        // replace left behind.
        temp = temp.replaceAll("\\s","");
        // The whole comma-joined list becomes one atom, so "a,b" is a single atom whose text is
        // "a,b".
        Atom trueAtom = new NormalAtom(false,temp);
        
      
        return trueAtom;

    }
}
