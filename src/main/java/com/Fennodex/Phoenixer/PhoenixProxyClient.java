package com.Fennodex.Phoenixer;

/** <code>PhoenixProxyClient</code> is the <em>Phoenix</em> client,
  * imported into the console by the plugin <tt>Fennodex.connector</tt>. */
public class PhoenixProxyClient {

  }
