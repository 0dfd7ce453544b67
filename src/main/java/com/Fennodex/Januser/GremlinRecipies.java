package com.Fennodex.Januser;

/** <code>GremlinRecipies</code> collects <em>Gremlin</em> recipies,
  * imported into the console by the plugin <tt>Fennodex.connector</tt>. */
public class GremlinRecipies {

  }
