// Stand-in for an ElasticSearch server, which cannot be had here: a small HTTP server that keeps in
// memory the documents put to it (PUT /{index}/_doc/{id}) and gives them back (GET /{index}/_doc/{id}).
// Run: java stubs/elasticsearch/ElasticSearchStandIn.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ElasticSearchStandIn {

  public static void main(String[] args) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
    server.createContext("/", ElasticSearchStandIn::handle);
    server.start();
    System.out.println("ElasticSearch stand-in listening on " + args[0]);
    }

  private static void handle(HttpExchange exchange) throws IOException {
    String[] path = exchange.getRequestURI().getPath().split("/");
    if (path.length != 4 || !path[2].equals("_doc")) {
      reply(exchange, 400, "{\"error\":\"not /{index}/_doc/{id}\"}");
      return;
      }
    String key = path[1] + "/" + path[3];
    String head = "{\"_index\":\"" + path[1] + "\",\"_id\":\"" + path[3] + "\"";
    switch (exchange.getRequestMethod()) {
      case "PUT":
        // The body is kept unparsed, so unlike ElasticSearch this stub accepts invalid JSON.
        _docs.put(key, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // Every PUT gets 200 and updated here, unlike ElasticSearch, which answers a new id with
        // 201 and created.
        reply(exchange, 200, head + ",\"result\":\"updated\"}");
        break;
      case "GET":
        String doc = _docs.get(key);
        reply(exchange, doc == null ? 404 : 200, head + (doc == null ? ",\"found\":false}" : ",\"found\":true,\"_source\":" + doc + "}"));
        break;
      default:
        reply(exchange, 405, "{\"error\":\"PUT or GET only\"}");
      }
    }

  private static void reply(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
    }

  private static final Map<String, String> _docs = new ConcurrentHashMap<>();

  }
