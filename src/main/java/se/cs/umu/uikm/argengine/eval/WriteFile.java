/*
 * Writes a whole string to one file. A failure is only logged, so the caller cannot tell whether
 * the file was written.
 */
package se.cs.umu.uikm.argengine.eval;

import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes subprograms to the files that WFSEval hands to DLV.
 */
public class WriteFile {

    /**
     * Writes the text to the file _folder + _fileName, joined by plain concatenation, replacing an
     * older file of that name.
     */
    public void WriteSubGraph(String _folder, String _fileName, String _text) {
        // No separator is inserted, so _folder must end with one: "tmp/" + "a.P" gives tmp/a.P,
        // but "tmp" + "a.P" gives tmpa.P. FileWriter encodes with the platform's default charset.
        try (FileWriter writer = new FileWriter(_folder + _fileName)) {
            writer.write(_text);
        } catch (IOException ex) {
            Logger.getLogger(WriteFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
