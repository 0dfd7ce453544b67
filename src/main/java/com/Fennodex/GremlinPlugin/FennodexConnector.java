package com.Fennodex.GremlinPlugin;

import com.Fennodex.HBaser.HBaseClient;
import com.Fennodex.Januser.GremlinRecipies;
import com.Fennodex.Phoenixer.PhoenixProxyClient;
import com.calmerel.FinkBrowser.HBaser.FinkHBaseClient;
import com.calmerel.FinkBrowser.Januser.FinkGremlinRecipies;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.tinkerpop.gremlin.jsr223.AbstractGremlinPlugin;
import org.apache.tinkerpop.gremlin.jsr223.DefaultImportCustomizer;
import org.apache.tinkerpop.gremlin.jsr223.ImportCustomizer;

/** Provider of <b>Fennodex</b> console extensions as the plugin <tt>Fennodex.connector</tt>.
  * The following classes are automatically imported:
  * <ul>
  * <li>{@link com.Fennodex.Januser.GremlinRecipies}
  * <li>{@link com.calmerel.FinkBrowser.Januser.FinkGremlinRecipies}
  * <li>{@link com.Fennodex.Phoenixer.PhoenixProxyClient}
  * <li>{@link com.Fennodex.HBaser.HBaseClient}
  * <li>{@link com.calmerel.FinkBrowser.HBaser.FinkHBaseClient}
  * </ul>
  * @see com.Fennodex.Januser.GremlinRecipies
  * @see com.Fennodex.Phoenixer.PhoenixProxyClient
  * @see com.Fennodex.HBaser.HBaseClient */
public class FennodexConnector
       extends AbstractGremlinPlugin {

  /** Create <em>FennodexConnector</em>. */
  public FennodexConnector() {
    // The plugin name "Fennodex.connector" is the key the Gremlin console uses to find and activate
    // the plugin. The class order here is only the order the imports are added in.
    super("Fennodex.connector", imports(new Class[] {
                                                    GremlinRecipies.class,
                                                    FinkGremlinRecipies.class,
                                                    PhoenixProxyClient.class,
                                                    HBaseClient.class,
                                                    FinkHBaseClient.class
                                                    }),
                                  new FennodexConsoleCustomizer());
    }
    
  /** Get instance of {@link FennodexConnector}.
    * @return Instance of {@link FennodexConnector}. */
  public static FennodexConnector instance() {
    // Every call builds a new plugin with fresh customizers; it is not a shared singleton.
    return new FennodexConnector();
    }
    
  /** Create {@link ImportCustomizer} describing imports.
    * @param classes The <em>Array</em> of <em>Classe</em>s to import.
    * @return The corresponding {@link ImportCustomizer}. */
  private static final ImportCustomizer imports(Class[] classes) {
    // All classes are collected into one builder, so the plugin registers a single
    // ImportCustomizer next to the console customizer.
    DefaultImportCustomizer.Builder builder = DefaultImportCustomizer.build();
    for (Class cl : classes) {
      // Only the classes themselves are imported, not their packages, so other classes from those
      // packages still need their full names.
      builder.addClassImports(cl);
      }
    return builder.create();
    }
    
  /** Logger.*/
  private static Logger log = LogManager.getLogger(FennodexConnector.class);
  
  }
