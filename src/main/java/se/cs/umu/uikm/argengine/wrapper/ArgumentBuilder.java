package se.cs.umu.uikm.argengine.wrapper;

/**
 * Created by GraphAnalysis for each connected part; it holds nothing yet.
 */
public class ArgumentBuilder {
}
