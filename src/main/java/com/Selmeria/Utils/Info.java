package com.Selmeria.Utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Configuration information. */
public class Info {

  /** Name of the configuration. */
  protected static final String _name     = "Grapher";
  
  /** Version of the configuration. */
  protected static final String _version  = "01.01.00x";
  
  /** Build info. */
  protected static final String _build    = "23/Apr/2024 at 11:00:43 CEST";
  
  /** Builder info. */
  protected static final String _builder  = "jdoe";
  
  /** Logger. */
  private static Logger log = LogManager.getLogger(Info.class);
  
  /** Release. It is a text which includes version, build time and builder. 
    * @return The release. */
  public static String release() { 
    // With the constants above this gives "01.01.00x [23/Apr/2024 at 11:00:43 CEST by jdoe]"; the
    // name is not part of it.
    return _version + " [" + _build + " by " + _builder + "]";
    }
      
  /** Configuration. The same as {@link #release()}. 
    * @return The configuration. */
  public static String configuration() {
    // Kept as a separate entry point so callers asking for the configuration get exactly the
    // release text.
    return release();
    }
    
  /** Name of program. 
    * @return The name of program. */
  public static String name() {
    return _name;
    }
  
  }
