package com.calmerel.FinkBrowser.Januser;

import com.Fennodex.Januser.GremlinRecipies;

/** <code>FinkGremlinRecipies</code> are {@link GremlinRecipies} for <em>Fink</em> data. */
public class FinkGremlinRecipies
       extends GremlinRecipies {

  }
