/*
 * Runs a script as a module body: it starts a JVM through JPype, loads two Java classes through
 * JPype's import hook, and runs Init.init. It then opens an HBase client, runs one key-filtered
 * scan, prints its result, and closes the client before shutting the JVM down. The Jython runtime
 * gets the body as the PyCode held in f$0, which it reaches through getMain. It calls back into
 * f$0 through call_function with index 0. The static self and f$0 are set by the constructor, so
 * an instance must be built before either is used.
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

@APIVersion(39)
@MTime(1701880933954L)
@Filename("/home/user/work/Misc/Fennodex/run/../src/python/testHBaseClient.py")
public class testHBaseClient$py extends PyFunctionTable implements PyRunnable {

   /**
    * Both fields are static, so each construction overwrites them, and the last instance built
    * supplies the code that getMain returns.
    */
   static testHBaseClient$py self;
   static PyCode f$0;

   @Override
   public PyObject call_function(int index, PyFrame frame, ThreadState state) {
      // The index is the function id passed to Py.newCode; only id 0 exists, and any other index
      // gives null instead of raising.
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
      // Importing jpype.imports rebinds the name jpype to the top-level package, and its side
      // effect lets later from-imports name Java packages.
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
      frame.setline(8);
      PyObject result = frame.getname("jpype").__getattr__("startJVM");
      // The JVM must be running before the Java from-imports below. The class path comes from
      // sys.argv[1], so a run with no argument fails with IndexError first. -ea turns on Java
      // assertions, and convertStrings False keeps strings returned from Java as Java string
      // objects.
      PyObject[] args = new PyObject[]{frame.getname("jpype").__getattr__("getDefaultJVMPath").__call__(state), PyString.fromInterned("-ea"), PyString.fromInterned("-Djava.class.path=")._add(frame.getname("sys").__getattr__("argv").__getitem__(Py.newInteger(1))), frame.getname("False")};
      String[] keywords = new String[]{"convertStrings"};
      result = result.__call__(state, args, keywords);
      value = null;
      frame.setline(10);
      names = new String[]{"FinkHBaseClient"};
      imported = imp.importFrom("com.calmerel.FinkBrowser.HBaser", names, frame, -1);
      value = imported[0];
      frame.setlocal("FinkHBaseClient", value);
      value = null;
      frame.setline(11);
      names = new String[]{"Init"};
      imported = imp.importFrom("com.calmerel.FinkBrowser.Utils", names, frame, -1);
      value = imported[0];
      frame.setlocal("Init", value);
      value = null;
      frame.setline(13);
      // Init.init runs once, after the Java imports and before the client is built.
      result = frame.getname("Init").__getattr__("init").__call__(state);
      value = null;
      frame.setline(15);
      // java.lang.Boolean wraps the Python truth values, giving Java objects that are passed as
      // the last two scan arguments.
      result = frame.getname("jpype").__getattr__("java").__getattr__("lang").__getattr__("Boolean").__call__(state, frame.getname("True"));
      frame.setlocal("true", result);
      value = null;
      frame.setline(16);
      result = frame.getname("jpype").__getattr__("java").__getattr__("lang").__getattr__("Boolean").__call__(state, frame.getname("False"));
      frame.setlocal("false", result);
      value = null;
      frame.setline(19);
      result = frame.getname("FinkHBaseClient").__call__(state, PyString.fromInterned("203.0.113.10"), Py.newInteger(2181));
      frame.setlocal("client", result);
      value = null;
      frame.setline(20);
      frame.getname("client").__getattr__("connect").__call__(state, PyString.fromInterned("ztf_season1"), PyString.fromInterned("schema_0.7.0_0.3.8"));
      frame.setline(21);
      frame.getname("client").__getattr__("setLimit").__call__(state, Py.newInteger(10));
      frame.setline(23);
      result = frame.getname("client").__getattr__("scan");
      // There are six positional arguments: None, a key filter, None, 100000 and the Java Boolean
      // true twice. The keywords array is empty, so no argument is named.
      args = new PyObject[]{frame.getname("None"), PyString.fromInterned("key:key:ZTF17"), frame.getname("None"), Py.newInteger(100000), frame.getname("true"), frame.getname("true")};
      keywords = new String[]{};
      result = result.__call__(state, args, keywords);
      value = null;
      Py.println(result);
      frame.setline(25);
      // The client is closed before shutdownJVM, since no Java call can run once the JVM is shut
      // down.
      frame.getname("client").__getattr__("close").__call__(state);
      frame.setline(27);
      frame.getname("jpype").__getattr__("shutdownJVM").__call__(state);
      frame.f_lasti = -1;
      return Py.None;
   }

   public testHBaseClient$py(String filename) {
      self = this;
      // Id 0 is the index that call_function dispatches on; the code takes no arguments and is
      // named <module>.
      f$0 = Py.newCode(0, new String[0], filename, "<module>", 0, false, false, self, 0, null, null, 0, 4096);
   }

   @Override
   public PyCode getMain() {
      return f$0;
   }

   public static void main(String[] args) {
      try {
         // The instance's filename is the class name, and its module code runs under a simple
         // bootstrap with the command-line args handed to Py.runMain.
         Py.runMain(CodeLoader.createSimpleBootstrap(new testHBaseClient$py("testHBaseClient$py").getMain()), args);
      } catch (Throwable thrown) {
         // Any throwable, checked or not, leaves main as it is, with no wrapping.
         throw rethrow(thrown);
      }
   }

   public static CodeBootstrap getCodeBootstrap() {
      // The bootstrap builds the class by reflection through its String filename constructor.
      return PyRunnableBootstrap.getFilenameConstructorReflectionBootstrap(testHBaseClient$py.class);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The RuntimeException return type lets callers write throw rethrow(...) so that the branch
      // is seen to end, yet the method always throws before returning.
      throw (T) thrown;
   }
}
