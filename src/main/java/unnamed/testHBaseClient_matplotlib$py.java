/*
 * Reads right ascension and declination from two key-filtered HBase scans and plots them as a
 * scatter chart with matplotlib. The module body in f$0 starts a JVM through JPype with string
 * conversion on, then loads the client class and Init through JPype's import hook and runs
 * Init.init. Next it fills four Python lists, one x list and one y list per key prefix, and draws
 * both series. It closes the client and then shuts the JVM down. The runtime reaches f$0 through
 * getMain and call_function, both of which use the static fields set by the constructor.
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
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyRunnable;
import org.python.core.PyRunnableBootstrap;
import org.python.core.PyString;
import org.python.core.ThreadState;
import org.python.core.imp;

@APIVersion(39)
@MTime(1701880933953L)
@Filename("/home/user/work/Misc/Fennodex/run/../src/python/testHBaseClient_matplotlib.py")
public class testHBaseClient_matplotlib$py extends PyFunctionTable implements PyRunnable {

   /**
    * Both fields are static, so each new instance replaces them, and the last one built supplies
    * the code that getMain returns.
    */
   static testHBaseClient_matplotlib$py self;
   static PyCode f$0;

   @Override
   public PyObject call_function(int index, PyFrame frame, ThreadState state) {
      // Only function id 0 exists; any other index returns null.
      switch (index) {
         case 0: return this.f$0(frame, state);
         default: return null;
      }
   }

   public PyObject f$0(PyFrame frame, ThreadState state) {
      frame.setline(1);
      PyObject module = imp.importOne("sys", frame, -1);
      frame.setlocal("sys", module);
      frame.setline(3);
      module = imp.importOne("jpype", frame, -1);
      frame.setlocal("jpype", module);
      frame.setline(4);
      // As a plain dotted import, this rebinds jpype to the top-level package, while it turns on
      // Java package imports through the import statement.
      module = imp.importOne("jpype.imports", frame, -1);
      frame.setlocal("jpype", module);
      frame.setline(5);
      String[] names = new String[]{"JImplements", "JOverride", "JImplementationFor"};
      PyObject[] imported = imp.importFrom("jpype", names, frame, -1);
      PyObject value = imported[0];
      frame.setlocal("JImplements", value);
      value = null;
      value = imported[1];
      frame.setlocal("JOverride", value);
      value = null;
      value = imported[2];
      frame.setlocal("JImplementationFor", value);
      value = null;
      frame.setline(7);
      // matplotlib.pyplot is bound as plt, and only the plotting step at the end uses it.
      module = imp.importOneAs("matplotlib.pyplot", frame, -1);
      frame.setlocal("plt", module);
      frame.setline(10);
      PyObject result = frame.getname("jpype").__getattr__("startJVM");
      // The JVM must start before the Java imports. Its class path is sys.argv[1], so a run with
      // no argument raises IndexError. With convertStrings True, strings that Java returns become
      // Python str values.
      PyObject[] args = new PyObject[]{frame.getname("jpype").__getattr__("getDefaultJVMPath").__call__(state), PyString.fromInterned("-ea"), PyString.fromInterned("-Djava.class.path=")._add(frame.getname("sys").__getattr__("argv").__getitem__(Py.newInteger(1))), frame.getname("True")};
      String[] keywords = new String[]{"convertStrings"};
      result = result.__call__(state, args, keywords);
      value = null;
      frame.setline(12);
      names = new String[]{"FinkHBaseClient"};
      imported = imp.importFrom("com.calmerel.FinkBrowser.HBaser", names, frame, -1);
      value = imported[0];
      frame.setlocal("FinkHBaseClient", value);
      value = null;
      frame.setline(13);
      names = new String[]{"Init"};
      imported = imp.importFrom("com.calmerel.FinkBrowser.Utils", names, frame, -1);
      value = imported[0];
      frame.setlocal("Init", value);
      value = null;
      frame.setline(15);
      // Init.init must run after the Java imports and before the client is created.
      result = frame.getname("Init").__getattr__("init").__call__(state);
      value = null;
      frame.setline(17);
      result = frame.getname("jpype").__getattr__("java").__getattr__("lang").__getattr__("Boolean").__call__(state, frame.getname("True"));
      frame.setlocal("true", result);
      value = null;
      frame.setline(18);
      result = frame.getname("jpype").__getattr__("java").__getattr__("lang").__getattr__("Boolean").__call__(state, frame.getname("False"));
      frame.setlocal("false", result);
      value = null;
      frame.setline(21);
      // Each scan below goes through this one connected client, which stays open until the plot
      // window call returns.
      result = frame.getname("FinkHBaseClient").__call__(state, PyString.fromInterned("203.0.113.10"), Py.newInteger(2181));
      frame.setlocal("client", result);
      value = null;
      frame.setline(22);
      frame.getname("client").__getattr__("connect").__call__(state, PyString.fromInterned("ztf_season1"), PyString.fromInterned("schema_0.7.0_0.3.8"));
      frame.setline(25);
      // The four lists start empty; if a scan returns no rows, its pair stays empty and plt.plot
      // draws nothing for that series.
      PyList list = new PyList(Py.EmptyObjects);
      frame.setlocal("a17_x", list);
      value = null;
      frame.setline(26);
      list = new PyList(Py.EmptyObjects);
      frame.setlocal("a17_y", list);
      value = null;
      frame.setline(27);
      list = new PyList(Py.EmptyObjects);
      frame.setlocal("a19_x", list);
      value = null;
      frame.setline(28);
      list = new PyList(Py.EmptyObjects);
      frame.setlocal("a19_y", list);
      value = null;
      frame.setline(29);
      result = frame.getname("client").__getattr__("scan");
      // The arguments are an empty string, the key filter, the columns i:ra and i:dec, 0, and the
      // Java Boolean false twice. values() is called on the result, so rows are read from its
      // values and the keys are dropped.
      args = new PyObject[]{PyString.fromInterned(""), PyString.fromInterned("key:key:ZTF17"), PyString.fromInterned("i:ra,i:dec"), Py.newInteger(0), frame.getname("false"), frame.getname("false")};
      keywords = new String[]{};
      PyObject iterator = result.__call__(state, args, keywords).__getattr__("values").__call__(state).__iter__();

      // The loop's exhausted branch holds the ZTF19 scan and its loop, and that loop's exhausted
      // branch holds the plotting and the return, so the method returns only from the innermost
      // branch.
      while(true) {
         frame.setline(29);
         PyObject row = iterator.__iternext__();
         // __iternext__ returns null when the scan's values run out, which is the only way to
         // leave this loop.
         if (row == null) {
            frame.setline(32);
            result = frame.getname("client").__getattr__("scan");
            args = new PyObject[]{PyString.fromInterned(""), PyString.fromInterned("key:key:ZTF19"), PyString.fromInterned("i:ra,i:dec"), Py.newInteger(0), frame.getname("false"), frame.getname("false")};
            keywords = new String[]{};
            // This second scan differs from the first only in its key filter.
            iterator = result.__call__(state, args, keywords).__getattr__("values").__call__(state).__iter__();

            while(true) {
               frame.setline(32);
               row = iterator.__iternext__();
               if (row == null) {
                  frame.setline(36);
                  // plt.plot needs x and y of equal length. Every row adds one value to each list
                  // of its pair, so the counts match; for example, three ZTF17 rows give a17_x and
                  // a17_y three entries each.
                  frame.getname("plt").__getattr__("plot").__call__(state, frame.getname("a17_x"), frame.getname("a17_y"), PyString.fromInterned("r."));
                  frame.setline(37);
                  frame.getname("plt").__getattr__("plot").__call__(state, frame.getname("a19_x"), frame.getname("a19_y"), PyString.fromInterned("b."));
                  frame.setline(38);
                  frame.getname("plt").__getattr__("title").__call__(state, PyString.fromInterned("ZTF17(red) + ZTF19(blue)"));
                  frame.setline(39);
                  frame.getname("plt").__getattr__("xlabel").__call__(state, PyString.fromInterned("ra"));
                  frame.setline(40);
                  frame.getname("plt").__getattr__("ylabel").__call__(state, PyString.fromInterned("dec"));
                  frame.setline(41);
                  frame.getname("plt").__getattr__("show").__call__(state);
                  frame.setline(43);
                  // The client is closed before shutdownJVM, because no Java call can run after
                  // the JVM is shut down.
                  frame.getname("client").__getattr__("close").__call__(state);
                  frame.setline(45);
                  frame.getname("jpype").__getattr__("shutdownJVM").__call__(state);
                  frame.f_lasti = -1;
                  return Py.None;
               }

               frame.setlocal("r", row);
               frame.setline(33);
               // float turns the column value into a number; a row value of 123.5 under i:ra adds
               // 123.5 to a19_x. An exception from the lookup or from float ends the run before
               // plotting.
               PyList item = new PyList(new PyObject[]{frame.getname("float").__call__(state, frame.getname("r").__getitem__(PyString.fromInterned("i:ra")))});
               // += on a list extends it in place with the one-element list, and the same list is
               // then stored back under its name.
               frame.setlocal("a19_x", frame.getname("a19_x")._iadd(item));
               item = null;
               frame.setline(34);
               item = new PyList(new PyObject[]{frame.getname("float").__call__(state, frame.getname("r").__getitem__(PyString.fromInterned("i:dec")))});
               frame.setlocal("a19_y", frame.getname("a19_y")._iadd(item));
               item = null;
            }
         }

         // r holds the current row for the two appends that follow and is overwritten on each
         // pass.
         frame.setlocal("r", row);
         frame.setline(30);
         PyList item = new PyList(new PyObject[]{frame.getname("float").__call__(state, frame.getname("r").__getitem__(PyString.fromInterned("i:ra")))});
         frame.setlocal("a17_x", frame.getname("a17_x")._iadd(item));
         item = null;
         frame.setline(31);
         // The x value is appended before the y value, so a failure on i:dec leaves one extra x
         // entry, but the exception stops the body before plot uses it.
         item = new PyList(new PyObject[]{frame.getname("float").__call__(state, frame.getname("r").__getitem__(PyString.fromInterned("i:dec")))});
         frame.setlocal("a17_y", frame.getname("a17_y")._iadd(item));
         item = null;
      }
   }

   public testHBaseClient_matplotlib$py(String filename) {
      self = this;
      // Id 0 matches the case that call_function dispatches on; the code takes no arguments.
      f$0 = Py.newCode(0, new String[0], filename, "<module>", 0, false, false, self, 0, null, null, 0, 4096);
   }

   @Override
   public PyCode getMain() {
      return f$0;
   }

   public static void main(String[] args) {
      try {
         // The class name serves as the filename, and Py.runMain runs the module code under a
         // simple bootstrap with the command-line args.
         Py.runMain(CodeLoader.createSimpleBootstrap(new testHBaseClient_matplotlib$py("testHBaseClient_matplotlib$py").getMain()), args);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static CodeBootstrap getCodeBootstrap() {
      // The bootstrap creates the class by reflection through its String filename constructor.
      return PyRunnableBootstrap.getFilenameConstructorReflectionBootstrap(testHBaseClient_matplotlib$py.class);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Because the cast is unchecked, the original throwable is thrown unchanged; the
      // RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
