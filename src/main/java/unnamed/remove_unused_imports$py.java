/*
 * Scans every file matching *.java under a root directory and rewrites each one without the import
 * lines whose last name component never appears as a whole word in that file's other lines,
 * printing each dropped line with its one-based position. The module body f$0 compiles the import
 * pattern, defines the locate generator and, only when run as the main script, drives the per-file
 * loop. locate$1 walks the tree with os.walk and hands back one joined path per resumption,
 * keeping its iterators in the frame's saved locals in between. Each file is read completely
 * before it is reopened for writing, so its whole text is held in memory across the truncation.
 */
package unnamed;

import org.python.compiler.APIVersion;
import org.python.compiler.Filename;
import org.python.compiler.MTime;
import org.python.core.CodeBootstrap;
import org.python.core.CodeLoader;
import org.python.core.ContextGuard;
import org.python.core.ContextManager;
import org.python.core.Py;
import org.python.core.PyCode;
import org.python.core.PyDictionary;
import org.python.core.PyException;
import org.python.core.PyFrame;
import org.python.core.PyFunction;
import org.python.core.PyFunctionTable;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyRunnable;
import org.python.core.PyRunnableBootstrap;
import org.python.core.PyString;
import org.python.core.PyTuple;
import org.python.core.ThreadState;
import org.python.core.imp;

@Filename("/home/user/work/Misc/Fennodex/run/../src/python/remove-unused-imports.py")
@APIVersion(39)
@MTime(1617032952000L)
public class remove_unused_imports$py extends PyFunctionTable implements PyRunnable {

    static remove_unused_imports$py self;
    static PyCode f$0;
    static PyCode locate$1;

    public PyObject f$0(final PyFrame frame, final ThreadState ts) {
        try {
            // Two exit slots are reserved for the with blocks that read and then write each file.
            frame.f_exits = new PyObject[2];
            frame.setglobal("__doc__", PyString.fromInterned(
                    "This script reads all .java files from a directory tree and removes unused\nimport statements. It may have errors in detecting import lines (e.g.  import\nlines within block comments, or import lines with another statement in the same\nline), and it may have false-negatives when deciding to remove an import (i.e.\nit only removes if the last import symbol word doesn't appear at all -\nincluding comments - in the code).\n\nWarning: use it at your own risk. Better have a source control to rollback if\n         necessary.\n"));
            frame.setline(13);
            // The docstring is evaluated again here as an expression statement and its value
            // discarded.
            PyString.fromInterned(
                    "This script reads all .java files from a directory tree and removes unused\nimport statements. It may have errors in detecting import lines (e.g.  import\nlines within block comments, or import lines with another statement in the same\nline), and it may have false-negatives when deciding to remove an import (i.e.\nit only removes if the last import symbol word doesn't appear at all -\nincluding comments - in the code).\n\nWarning: use it at your own risk. Better have a source control to rollback if\n         necessary.\n");
            frame.setline(14);
            PyObject fnmatch = imp.importOne("fnmatch", frame, -1);
            frame.setlocal("fnmatch", fnmatch);
            frame.setline(15);
            PyObject re = imp.importOne("re", frame, -1);
            frame.setlocal("re", re);
            frame.setline(16);
            PyObject sys = imp.importOne("sys", frame, -1);
            frame.setlocal("sys", sys);
            frame.setline(17);
            PyObject os = imp.importOne("os", frame, -1);
            frame.setlocal("os", os);
            frame.setline(21);
            // The pattern matches only a whole line of the form "import a.b.C;" with optional
            // whitespace and an optional trailing // comment; group 1 captures the last dotted
            // component, e.g. "import java.util.List; // x" yields "List". Static imports and
            // wildcard imports such as "a.b.*" do not match, so they are never considered for
            // removal.
            PyObject IMPORT_RE = frame.getname("re").__getattr__("compile").__call__(ts, PyString.fromInterned(
                    "^\\s*import\\s+[\\w\\.]+\\.(\\w+)\\s*;\\s*(?://.*)?$"));
            frame.setlocal("IMPORT_RE", IMPORT_RE);
            frame.setline(24);
            // The default for locate's root argument is taken from os.curdir once, when the
            // function object is created.
            PyObject[] defaults = new PyObject[] { frame.getname("os").__getattr__("curdir") };
            frame.setlocal("locate", new PyFunction(frame.f_globals, defaults, locate$1, PyString.fromInterned(
                    "Locate all files matching supplied filename pattern in and below\n    supplied root directory.")));
            frame.setline(31);
            // The rewriting loop runs only when the module is executed as the main script, not
            // when it is imported.
            PyObject isMain = frame.getname("__name__")._eq(PyString.fromInterned("__main__"));
            if (isMain.__nonzero__()) {
                frame.setline(34);
                // With exactly one command-line argument sys.argv has length 2 and argv[1] becomes
                // the root; with none, or with two or more, the current directory is used.
                PyObject rootGiven = frame.getname("len").__call__(ts, frame.getname("sys").__getattr__("argv"))
                        ._eq(Py.newInteger(2));
                PyObject root_dir = rootGiven.__nonzero__()
                        ? frame.getname("sys").__getattr__("argv").__getitem__(Py.newInteger(1))
                        : frame.getname("os").__getattr__("curdir");
                frame.setlocal("root_dir", root_dir);
                frame.setline(36);
                // locate is a generator, so files are found lazily while earlier ones are already
                // being rewritten.
                PyObject javaFiles = frame.getname("locate")
                        .__call__(ts, PyString.fromInterned("*.java"), frame.getname("root_dir")).__iter__();
                while (true) {
                    frame.setline(36);
                    PyObject filename = javaFiles.__iternext__();
                    if (filename == null) {
                        // The reminder is printed once, after the iterator over matching files is
                        // exhausted.
                        frame.setline(69);
                        Py.println(PyString
                                .fromInterned("Please compile your project to make sure I haven't break anything."));
                        break;
                    }
                    frame.setlocal("filename", filename);
                    frame.setline(37);
                    // import_lines maps the zero-based index of each matching line to its captured
                    // symbol; other_lines keeps every other line in order for the later word
                    // search.
                    PyObject import_lines = new PyDictionary(Py.EmptyObjects);
                    frame.setlocal("import_lines", import_lines);
                    frame.setline(38);
                    PyObject other_lines = new PyList(Py.EmptyObjects);
                    frame.setlocal("other_lines", other_lines);
                    // With-statement protocol: on an exception __exit__ receives it and, if it
                    // returns true, the exception is suppressed and control leaves the labelled
                    // block; otherwise it is rethrown. A normal exit calls __exit__ with null.
                    ContextManager reader = ContextGuard.getManager(frame.getname("open")
                            .__call__(ts, frame.getname("filename")));
                    PyObject input = reader.__enter__(ts);
                    readFile: {
                        try {
                            frame.setlocal("f", input);
                            frame.setline(42);
                            // readlines keeps each line's terminator, so joining lines with an
                            // empty separator later rebuilds the text exactly.
                            PyObject all_lines = frame.getname("f").__getattr__("readlines").__call__(ts);
                            frame.setlocal("all_lines", all_lines);
                        } catch (Throwable e) {
                            if (!reader.__exit__(ts, Py.setException(e, frame))) {
                                throw Py.makeException();
                            }
                            break readFile;
                        }
                        reader.__exit__(ts, null);
                    }
                    frame.setline(44);
                    PyObject numberedLines = frame.getname("enumerate").__call__(ts, frame.getname("all_lines")).__iter__();
                    while (true) {
                        frame.setline(44);
                        PyObject entry = numberedLines.__iternext__();
                        if (entry == null) {
                            break;
                        }
                        PyObject[] pair = Py.unpackSequence(entry, 2);
                        frame.setlocal("n", pair[0]);
                        frame.setlocal("line", pair[1]);
                        frame.setline(45);
                        // Because the pattern is anchored at both ends, an import sharing its line
                        // with any other statement is not recognized and stays among the other
                        // lines.
                        PyObject m = frame.getname("IMPORT_RE").__getattr__("match").__call__(ts, frame.getname("line"));
                        frame.setlocal("m", m);
                        frame.setline(46);
                        if (frame.getname("m").__nonzero__()) {
                            frame.setline(49);
                            PyObject symbol = frame.getname("m").__getattr__("group").__call__(ts, Py.newInteger(1));
                            frame.getname("import_lines").__setitem__(frame.getname("n"), symbol);
                            // Import lines never enter other_lines, so a symbol that appears only
                            // in another import line does not count as used.
                            continue;
                        }
                        frame.setline(52);
                        frame.getname("other_lines").__getattr__("append").__call__(ts, frame.getname("line"));
                    }
                    frame.setline(55);
                    // other_code still contains comments and string literals, so a symbol
                    // mentioned only in a comment keeps its import.
                    PyObject other_code = PyString.fromInterned("").__getattr__("join").__call__(ts, frame
                            .getname("other_lines"));
                    frame.setlocal("other_code", other_code);
                    // Opening with "w" truncates the file at once; every line written back comes
                    // from all_lines held in memory.
                    ContextManager writer = ContextGuard.getManager(frame.getname("open")
                            .__call__(ts, frame.getname("filename"), PyString.fromInterned("w")));
                    PyObject output = writer.__enter__(ts);
                    try {
                        frame.setlocal("f", output);
                        frame.setline(60);
                        PyObject rewrittenLines = frame.getname("enumerate")
                                .__call__(ts, frame.getname("all_lines")).__iter__();
                        while (true) {
                            frame.setline(60);
                            PyObject entry = rewrittenLines.__iternext__();
                            if (entry == null) {
                                break;
                            }
                            PyObject[] pair = Py.unpackSequence(entry, 2);
                            frame.setlocal("n", pair[0]);
                            frame.setlocal("line", pair[1]);
                            frame.setline(61);
                            // an import line is unused if its symbol never appears in the rest of the code
                            PyObject unused = frame.getname("n")._in(frame.getname("import_lines"));
                            if (unused.__nonzero__()) {
                                // The symbol is wrapped in lookarounds that reject neighbouring
                                // word characters, so for symbol "Map" the text "new HashMap()"
                                // does not count but "Map m" does. The captured symbol contains
                                // only word characters, so inserting it without escaping cannot
                                // change the pattern's meaning.
                                unused = frame.getname("re").__getattr__("search").__call__(
                                        ts,
                                        PyString.fromInterned("(?<!\\w)%s(?!\\w)")._mod(
                                                frame.getname("import_lines").__getitem__(frame.getname("n"))),
                                        frame.getname("other_code")).__not__();
                            }
                            if (unused.__nonzero__()) {
                                frame.setline(65);
                                // The position is the one-based line number, n + 1.
                                Py.println(PyString.fromInterned("unused: %s at %s:%d")._mod(new PyTuple(frame
                                        .getname("line"), frame.getname("filename"), frame.getname("n")._add(Py.newInteger(1)))));
                                continue;
                            }
                            frame.setline(67);
                            // Kept lines are written back unchanged, so the only change to a file
                            // is the removal of the reported import lines.
                            frame.getname("f").__getattr__("write").__call__(ts, frame.getname("line"));
                        }
                    } catch (Throwable e) {
                        // As with the reader, a suppressed exception abandons this file and the
                        // loop moves on to the next one.
                        if (!writer.__exit__(ts, Py.setException(e, frame))) {
                            throw Py.makeException();
                        }
                        continue;
                    }
                    // Exiting the writer closes the rewritten file before the next file is opened.
                    writer.__exit__(ts, null);
                }
            }
            frame.f_lasti = -1;
            return Py.None;
        } catch (Throwable t) {
            // Any failure leaves the module body unchanged as an unchecked throw.
            throw rethrow(t);
        }
    }

    /**
     * Body of the locate generator: each call either starts a walk or resumes one, finds the next
     * name in the current directory that fnmatch accepts, and returns its joined path with f_lasti
     * set to 1 so the next call resumes. Returning None with f_lasti -1 ends the iteration. Local
     * slots 0 to 5 are pattern, root, path, dirs, files and filename, in the order the constructor
     * lists them.
     */
    public PyObject locate$1(final PyFrame frame, final ThreadState ts) {
        try {
            PyObject walk;
            PyObject walkEntry = null;
            PyObject matches = null;
            boolean nextDirectory;
            switch (frame.f_lasti) {
                case 1: {
                    // resuming after a yield: restore the iterators saved below
                    Object[] savedLocals = frame.f_savedlocals;
                    walk = (PyObject) savedLocals[3];
                    walkEntry = (PyObject) savedLocals[4];
                    matches = (PyObject) savedLocals[5];
                    Object generatorInput = frame.getGeneratorInput();
                    // If the caller threw into the generator, the exception is raised at the
                    // resume point.
                    if (generatorInput instanceof PyException) {
                        throw (PyException) generatorInput;
                    }
                    // On resume the current directory's match iterator is continued before os.walk
                    // is advanced.
                    nextDirectory = false;
                    break;
                }
                default: {
                    frame.setline(26);
                    PyString.fromInterned(
                            "Locate all files matching supplied filename pattern in and below\n    supplied root directory.");
                    frame.setline(27);
                    // The walk starts from the absolute form of root (local 1), so every returned
                    // path is absolute even for the default ".".
                    walk = frame.getglobal("os").__getattr__("walk").__call__(ts,
                            frame.getglobal("os").__getattr__("path").__getattr__("abspath").__call__(ts, frame.getlocal(1)))
                            .__iter__();
                    nextDirectory = true;
                    break;
                }
            }
            PyObject filename;
            while (true) {
                if (nextDirectory) {
                    frame.setline(27);
                    walkEntry = walk.__iternext__();
                    // When os.walk is exhausted the generator finishes.
                    if (walkEntry == null) {
                        frame.f_lasti = -1;
                        return Py.None;
                    }
                    PyObject[] unpackedArray = Py.unpackSequence(walkEntry, 3);
                    frame.setlocal(2, unpackedArray[0]);
                    frame.setlocal(3, unpackedArray[1]);
                    frame.setlocal(4, unpackedArray[2]);
                    frame.setline(28);
                    // fnmatch.filter applies the pattern (local 0) only to the file names of the
                    // current directory, so directory names are never returned.
                    matches = frame.getglobal("fnmatch").__getattr__("filter").__call__(ts, frame.getlocal(4),
                            frame.getlocal(0)).__iter__();
                    nextDirectory = false;
                    continue;
                }
                frame.setline(28);
                filename = matches.__iternext__();
                if (filename != null) {
                    break;
                }
                // A directory with no remaining matches just moves the loop on to the next walk
                // entry.
                nextDirectory = true;
            }
            frame.setlocal(5, filename);
            frame.setline(29);
            PyObject yield = frame.getglobal("os").__getattr__("path").__getattr__("join")
                    .__call__(ts, frame.getlocal(2), frame.getlocal(5));
            frame.f_lasti = 1;
            // The saved array is sized to seven so the iterators can sit at indexes 3 to 5, the
            // slots the resume branch reads.
            Object[] savedLocals = new Object[7];
            savedLocals[3] = walk;
            savedLocals[4] = walkEntry;
            savedLocals[5] = matches;
            savedLocals[6] = filename;
            frame.f_savedlocals = savedLocals;
            return yield;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public remove_unused_imports$py(final String file) {
        self = this;
        f$0 = Py.newCode(0, new String[0], file, "<module>", 0, false, false, self, 0, null, null, 0, 4096);
        final String[] names1$ = { "pattern", "root", "path", "dirs", "files", "filename" };
        // locate takes two arguments and sits at table index 1, the id call_function routes to
        // locate$1.
        locate$1 = Py
                .newCode(2, names1$, file, "locate", 24, false, false, self, 1, null, null, 0, 4129);
    }

    @Override
    public PyCode getMain() {
        return f$0;
    }

    public static void main(final String[] args) {
        try {
            Py.runMain(CodeLoader.createSimpleBootstrap(new remove_unused_imports$py("remove-unused-imports$py").getMain()),
                    args);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    public static CodeBootstrap getCodeBootstrap() {
        return PyRunnableBootstrap.getFilenameConstructorReflectionBootstrap(remove_unused_imports$py.class);
    }

    @Override
    public PyObject call_function(final int id, final PyFrame frame, final ThreadState state) {
        // Ids 0 and 1 select the module body and the locate generator; any other id yields null.
        switch (id) {
            case 0:
                return f$0(frame, state);
            case 1:
                return locate$1(frame, state);
            default:
                return null;
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
