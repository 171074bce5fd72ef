/*
 * Stores and reads the three tables of the analysis through a single JDBC Connection. The caller
 * opens it with Connect, passes it to every call, and ends with CloseConnection. Every statement
 * goes through prepare, which binds values by position, and then through update or query. query
 * maps each row with a Row function, so fragments, component texts and temp file rows share one
 * read loop. Any SQLException is logged and swallowed: a failed update simply has no effect, and a
 * failed query returns the rows read so far, possibly none. Rows come back in ID order, and
 * identity IDs grow with each insert, so that is insertion order.
 */
package se.cs.umu.uikm.argengine.control.derby;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import se.cs.umu.uikm.argengine.entities.FilesEntity;
import se.cs.umu.uikm.argengine.entities.Fragments;

/**
 * Plain JDBC access to the embedded Derby database "argengine", which Derby keeps under
 * derby.system.home (the working folder by default). Fragments hold the (head, body) pairs of the
 * arguments, components the program text of each predicate's connected part, and tempfiles the
 * subprogram files written during the analysis.
 */
public class ArgumentSQL {

    /**
     * With create=true, Derby creates the database on the first connect instead of refusing a
     * missing one.
     */
    private static final String URL = "jdbc:derby:argengine;create=true";

    /**
     * These run in this order only when FRAGMENTS is absent. Only that one table is checked, so
     * the three tables are expected to exist or be missing together.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE FRAGMENTS (ID INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,"
                + " HEAD VARCHAR(32672), BODY CLOB)",
        "CREATE TABLE COMPONENTS (ID INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,"
                + " PREDICATE VARCHAR(32672), PROGRAM CLOB)",
        "CREATE TABLE TEMPFILES (ID INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,"
                + " FOLDER VARCHAR(32672), FILENAME VARCHAR(32672))"};

    /**
     * Maps the current row to one value. query calls it once per row, each time after rs.next()
     * has returned true.
     */
    private interface Row<T> {
        T read(ResultSet rs) throws SQLException;
    }

    /**
     * Opens a connection, creating the database and its tables on first use.
     */
    public Connection Connect() {
        // If getConnection throws, this stays null and null is what Connect returns.
        Connection conn = null;
        try {
            conn = DriverManager.getConnection(URL);
            // Derby stores unquoted identifiers in upper case, and the getTables name pattern is
            // matched as stored, hence FRAGMENTS in capitals.
            try (ResultSet tables = conn.getMetaData().getTables(null, null, "FRAGMENTS", null);
                    Statement st = conn.createStatement()) {
                // A missing FRAGMENTS table means a fresh database, so all of SCHEMA is run. If
                // one statement fails, the exception leaves the loop, it is logged, and the tables
                // after it are not created.
                if (!tables.next()) {
                    for (String table : SCHEMA) {
                        st.executeUpdate(table);
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(ArgumentSQL.class.getName()).log(Level.SEVERE, null, ex);
        }
        return conn;
    }

    public void CloseConnection(Connection conn) {
        try {
            conn.close();
        } catch (SQLException ex) {
            Logger.getLogger(ArgumentSQL.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Empties the fragments, components and temporary file names.
     */
    public void deleteRecords(Connection conn) {
        // Each delete is a separate statement, so one failing does not stop the next. In JDBC's
        // default auto-commit mode, each is committed on its own.
        update(conn, "DELETE FROM FRAGMENTS");
        update(conn, "DELETE FROM COMPONENTS");
        update(conn, "DELETE FROM TEMPFILES");
    }

    public void insertComponent(String predicate, String program, Connection conn) {
        update(conn, "INSERT INTO COMPONENTS (PREDICATE, PROGRAM) VALUES (?, ?)", predicate, program);
    }

    /**
     * The program text of every stored component of this predicate.
     */
    public List<String> getAllComponents(String atom, Connection conn) {
        // The predicate must equal the stored text exactly. An empty list means either nothing
        // stored or a failed query; the two cannot be told apart.
        return query(conn, rs -> rs.getString(1),
                "SELECT PROGRAM FROM COMPONENTS WHERE PREDICATE = ? ORDER BY ID", atom);
    }

    public void insertFileNames(String folder, String filename, Connection conn) {
        update(conn, "INSERT INTO TEMPFILES (FOLDER, FILENAME) VALUES (?, ?)", folder, filename);
    }

    public List<FilesEntity> getAllTempFiles(Connection conn) {
        // Columns are read by position 1 to 3 in the SELECT's order, so reordering the SELECT
        // would swap the fields.
        return query(conn, rs -> new FilesEntity(rs.getInt(1), rs.getString(2), rs.getString(3)),
                "SELECT ID, FOLDER, FILENAME FROM TEMPFILES ORDER BY ID");
    }

    /**
     * The parameters come body first, while the statement binds HEAD first. Callers must keep the
     * (body, head) order, or the two are stored swapped.
     */
    public void InsertFragment(String body, String head, Connection conn) {
        update(conn, "INSERT INTO FRAGMENTS (HEAD, BODY) VALUES (?, ?)", head, body);
    }

    public List<Fragments> getAllFragments(Connection conn) {
        return query(conn, ArgumentSQL::fragment, "SELECT ID, HEAD, BODY FROM FRAGMENTS ORDER BY ID");
    }

    /**
     * Same lookup as getFragmentsbyConclusion: the atom must equal HEAD exactly.
     */
    public List<Fragments> getAllFragments(String atom, Connection conn) {
        return getFragmentsbyConclusion(atom, conn);
    }

    /**
     * The fragments whose head is this conclusion.
     */
    public List<Fragments> getFragmentsbyConclusion(String conclusion, Connection conn) {
        // HEAD is compared as whole text, so a stored head of "b,a" is not found by "b".
        return query(conn, ArgumentSQL::fragment,
                "SELECT ID, HEAD, BODY FROM FRAGMENTS WHERE HEAD = ? ORDER BY ID", conclusion);
    }

    /**
     * The bodies of the fragments whose head is this conclusion.
     */
    public List<String> getSupportbyConclusion(String conclusion, Connection conn) {
        // Keeps the fragments' ID order and any repeated bodies.
        List<String> support = new ArrayList<String>();
        for (Fragments fragment : getFragmentsbyConclusion(conclusion, conn)) {
            support.add(fragment.getBody());
        }
        return support;
    }

    public void deleteFragmentByID(Integer id, Connection conn) {
        // Deletes nothing, without error, when no row has this ID.
        update(conn, "DELETE FROM FRAGMENTS WHERE ID = ?", id);
    }

    /**
     * Expects ID, HEAD and BODY as columns 1 to 3. BODY is a CLOB and is read whole as a String.
     */
    private static Fragments fragment(ResultSet rs) throws SQLException {
        Fragments fragment = new Fragments();
        fragment.setId(rs.getInt(1));
        fragment.setHead(rs.getString(2));
        fragment.setBody(rs.getString(3));
        return fragment;
    }

    private static PreparedStatement prepare(Connection conn, String sql, Object... values) throws SQLException {
        // JDBC parameters are numbered from 1, hence i + 1. setObject picks the SQL type from each
        // value's class, such as Integer for an ID.
        PreparedStatement st = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            st.setObject(i + 1, values[i]);
        }
        return st;
    }

    private static void update(Connection conn, String sql, Object... values) {
        // try-with-resources closes the statement even when executeUpdate throws. The error is
        // then only logged, and the caller is not told.
        try (PreparedStatement st = prepare(conn, sql, values)) {
            st.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(ArgumentSQL.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static <T> List<T> query(Connection conn, Row<T> row, String sql, Object... values) {
        List<T> rows = new ArrayList<T>();
        // The result set and the statement are both closed on exit. If reading fails partway, the
        // rows already added are still returned.
        try (PreparedStatement st = prepare(conn, sql, values); ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                rows.add(row.read(rs));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ArgumentSQL.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rows;
    }
}
