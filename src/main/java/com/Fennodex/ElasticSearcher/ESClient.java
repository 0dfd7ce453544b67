package com.Fennodex.ElasticSearcher;

import com.Fennodex.Utils.FennodexException;

import groovy.json.JsonOutput;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** <code>ESClient</code> stores documents in <em>ElasticSearch</em>. */
public class ESClient {

  /** Create <code>ESClient</code>.
    * @param url The ElasticSearch url.
    * @throws IllegalArgumentException If the url is not an http(s) url. */
  public ESClient(String url) {
    _url = URI.create(url);
    // A url without a scheme, or one like "localhost:9200" read as scheme "localhost", has no
    // host. Testing the host first also keeps getScheme() from being null on the next check.
    if (_url.getHost() == null || !_url.getScheme().startsWith("http")) {
      throw new IllegalArgumentException("Not an ElasticSearch url: " + url);
      }
    }

  /** Store a document, replacing the one with the same id.
    * @param index  The index.
    * @param id     The document id.
    * @param fields The document fields.
    * @throws FennodexException If the document cannot be stored. */
  public void putDoc(String              index,
                     String              id,
                     Map<String, String> fields)
         throws FennodexException {
    // URLEncoder writes a space as "+", which a path would keep as a literal plus, so it is turned
    // into "%20": id "a b" becomes "a%20b". The leading "/" replaces any path in the url. The
    // index is not encoded.
    HttpRequest request = HttpRequest.newBuilder(_url.resolve("/" + index + "/_doc/" + URLEncoder.encode(id, StandardCharsets.UTF_8).replace("+", "%20")))
                                     .header("Content-Type", "application/json")
                                     .PUT(HttpRequest.BodyPublishers.ofString(JsonOutput.toJson(fields)))
                                     .build();
    try {
      HttpResponse<String> response = _client.send(request, HttpResponse.BodyHandlers.ofString());
      // Any 2xx status counts as stored, whether the document was created or replaced.
      if (response.statusCode() / 100 != 2) {
        throw new FennodexException("ElasticSearch refused " + id + ": " + response.body());
        }
      }
    catch (IOException | InterruptedException e) {
      throw new FennodexException("Cannot reach ElasticSearch at " + _url, e);
      }
    log.debug("Stored " + index + "/" + id);
    }

  private final URI _url;

  private final HttpClient _client = HttpClient.newHttpClient();

  private static Logger log = LogManager.getLogger(ESClient.class);

  }
