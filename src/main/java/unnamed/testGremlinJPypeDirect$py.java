/*
 * Runs a script that starts an embedded JVM through the jpype module, with assertions enabled and
 * a class path taken from the first command-line argument, then uses a DirectGremlinClient found
 * on that class path to query a graph server. It sends two queries, one built as a traversal
 * object and one as a script string, prints a string from each result, and then closes the client
 * and shuts the JVM down. All steps run in sequence in the module body f$0, so a failure in any
 * step ends the script before close and shutdownJVM are reached.
 */
package unnamed;

import org.python.compiler.APIVersion;
import org.python.compiler.Filename;
import org.python.compiler.MTime;
import org.python.core.CodeBootstrap;
import org.python.core.CodeLoader;
import org.python.core.Py;
import org.python.core.PyCode;
import org.python.core.PyFrame;
import org.python.core.PyFunctionTable;
import org.python.core.PyObject;
import org.python.core.PyRunnable;
import org.python.core.PyRunnableBootstrap;
import org.python.core.PyString;
import org.python.core.ThreadState;
import org.python.core.imp;

@Filename("/home/user/work/Misc/Fennodex/run/../src/python/testGremlinJPypeDirect.py")
@APIVersion(39)
@MTime(1701880933953L)
public class testGremlinJPypeDirect$py extends PyFunctionTable implements PyRunnable {

    static testGremlinJPypeDirect$py self;
    static PyCode f$0;

    public PyObject f$0(final PyFrame frame, final ThreadState ts) {
        frame.setline(1);
        PyObject sys = imp.importOne("sys", frame, -1);
        frame.setlocal("sys", sys);

        frame.setline(3);
        PyObject jpype = imp.importOne("jpype", frame, -1);
        frame.setlocal("jpype", jpype);
        frame.setline(4);
        // Importing jpype.imports rebinds the top-level jpype name and lets Java packages be
        // imported with ordinary import statements, which the later from-imports use.
        jpype = imp.importOne("jpype.imports", frame, -1);
        frame.setlocal("jpype", jpype);
        frame.setline(5);

        String[] names = new String[] { "JImplements", "JOverride", "JImplementationFor" };
        PyObject[] imported = imp.importFrom("jpype", names, frame, -1);
        frame.setlocal("JImplements", imported[0]);
        frame.setlocal("JOverride", imported[1]);
        frame.setlocal("JImplementationFor", imported[2]);
        frame.setline(8);
        final PyObject startJVM = frame.getname("jpype").__getattr__("startJVM");
        // argv[1] must be present; without it indexing raises before the JVM starts.
        // convertStrings=False keeps Java strings as Java objects instead of converting them to
        // Python strings.
        final PyObject[] startArgs = new PyObject[] { frame.getname("jpype").__getattr__("getDefaultJVMPath").__call__(ts),
                PyString.fromInterned("-ea"),
                PyString.fromInterned("-Djava.class.path=")
                        ._add(frame.getname("sys").__getattr__("argv").__getitem__(Py.newInteger(1))),
                frame.getname("False") };
        final String[] keywords = new String[] { "convertStrings" };
        startJVM.__call__(ts, startArgs, keywords);
        frame.setline(10);

        names = new String[] { "DirectGremlinClient" };
        // These Java classes can be imported only because the JVM is already running with the
        // supplied class path.
        imported = imp.importFrom("com.Fennodex.Januser", names, frame, -1);
        frame.setlocal("DirectGremlinClient", imported[0]);
        frame.setline(11);

        names = new String[] { "Init" };
        imported = imp.importFrom("com.calmerel.FinkBrowser.Utils", names, frame, -1);
        frame.setlocal("Init", imported[0]);
        frame.setline(13);
        // Init.init runs before the client is created.
        frame.getname("Init").__getattr__("init").__call__(ts);
        frame.setline(15);
        // The client is built for a fixed host and port.
        frame.setlocal("client", frame.getname("DirectGremlinClient").__call__(ts, PyString.fromInterned("203.0.113.10"),
                Py.newInteger(24445)));
        frame.setline(16);
        frame.setlocal("g", frame.getname("client").__getattr__("g").__call__(ts));
        frame.setline(18);
        // t describes up to 4 vertices whose lbl property equals "alert", projected to their
        // rowkey values; nothing is sent until submit.
        frame.setlocal(
                "t",
                frame.getname("g").__getattr__("V").__call__(ts)
                        .__getattr__("has").__call__(ts, PyString.fromInterned("lbl"), PyString.fromInterned("alert"))
                        .__getattr__("limit").__call__(ts, Py.newInteger(4)).__getattr__("values")
                        .__call__(ts, PyString.fromInterned("rowkey")));
        frame.setline(19);
        // all().get() waits for the complete result list, and only element 0 is printed as a
        // string.
        Py.println(frame.getname("client").__getattr__("submit").__call__(ts, frame.getname("t"))
                .__getattr__("all").__call__(ts).__getattr__("get").__call__(ts)
                .__getattr__("get").__call__(ts, Py.newInteger(0))
                .__getattr__("getString").__call__(ts));
        frame.setline(21);
        // s is a script string evaluated by the server as one sequence of statements.
        frame.setlocal(
                "s",
                PyString.fromInterned(
                        "v=g.V().has('lbl', 'alert').limit(1).next();h=com.Fennodex.Januser.Wertex.enhance(v);h.properties();h.property('i:simag2').toString()"));
        frame.setline(22);
        // one() takes the first result of the script, which is printed as a string.
        Py.println(frame.getname("client").__getattr__("submit").__call__(ts, frame.getname("s")).__getattr__("one")
                .__call__(ts).__getattr__("getString").__call__(ts));
        frame.setline(24);
        // The client is closed before the JVM it runs in is shut down.
        frame.getname("client").__getattr__("close").__call__(ts);
        frame.setline(26);
        frame.getname("jpype").__getattr__("shutdownJVM").__call__(ts);
        // Setting f_lasti to -1 marks the frame as finished.
        frame.f_lasti = -1;
        return Py.None;
    }

    public testGremlinJPypeDirect$py(final String file) {
        self = this;
        f$0 = Py.newCode(0, new String[0], file, "<module>", 0, false, false, self, 0, null, null, 0, 4096);
    }

    @Override
    public PyCode getMain() {
        return f$0;
    }

    public static void main(final String[] args) {
        try {
            // main runs the module body through a simple bootstrap, passing the command-line
            // arguments on as sys.argv.
            Py.runMain(CodeLoader.createSimpleBootstrap(new testGremlinJPypeDirect$py("testGremlinJPypeDirect$py").getMain()),
                    args);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    public static CodeBootstrap getCodeBootstrap() {
        return PyRunnableBootstrap.getFilenameConstructorReflectionBootstrap(testGremlinJPypeDirect$py.class);
    }

    @Override
    public PyObject call_function(final int id, final PyFrame frame, final ThreadState state) {
        switch (id) {
            case 0:
                return f$0(frame, state);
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
