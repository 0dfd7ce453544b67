package com.Fennodex.Utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** <em>Info</em> provides configuration information. */
public class Info {

  /** Name of the configuration. */
  protected static final String _name     = "Fennodex";
  
  /** Version of the configuration. */
  protected static final String _version  = "03.03.00x";
  
  /** Build info. */
  protected static final String _build    = "17/Jun/2024 at 17:40:09 CEST";
  
  /** Builder info. */
  protected static final String _builder  = "jdoe";
  
  /** Temporary directory. */
  protected static final String _tmp      = "/tmp/Fennodex";
  
  /** Manager email. */
  protected static final String _manager  = "manager@mail.example";
  
  /** Build target. */
  protected static final String _target  = "SiteA";
  
  /** Localhost description. */
  protected static final String _host  = "fedora(192.168.1.20)";
  
  /** Release. It is a text which includes version, build time, builder, target and host. 
    * @return The release. */
  public static String release() { 
    return _version + " [" + _build + " by " + _builder + " for " + _target + " at " + _host + "]";
    }
      
  /** Configuration. The same as {@link #release()}. 
    * @return The configuration. */
  public static String configuration() {
    return release();
    }
    
  /** Name. 
    * @return The name. */
  public static String name() {
    return _name;
    }
    
  /** Temporary directory. 
    * @return The temporary directory. */
  public static String tmp() {
    // Only the path is returned; nothing here creates the directory or checks that it exists.
    return _tmp;
    }
  
  /** Manager. 
    * @return The manager. */
  public static String manager() {
    // Returns the stored contact string as it is, with no formatting.
    return _manager;
    }
                    
  /** Logger.*/
  private static Logger log = LogManager.getLogger(Info.class);
  
  }
