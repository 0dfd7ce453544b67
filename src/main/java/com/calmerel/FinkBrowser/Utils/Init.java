package com.calmerel.FinkBrowser.Utils;

import org.apache.logging.log4j.core.config.Configurator;

/** <code>Init</code> sets up what a <em>FinkBrowser</em> program needs before it uses any client. */
public class Init {

  /** Set up the <em>log4j2</em> logging from the <tt>log4j2.xml</tt> shipped with the classes. */
  public static void init() {
    // The null name leaves the choice of logger context to log4j2; the configuration is located by
    // the name log4j2.xml.
    Configurator.initialize(null, "log4j2.xml");
    }

  }
