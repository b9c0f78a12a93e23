package webdav;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Stand-in for a WebDAV server, which cannot be had here (the app's WebDAV backup and download
 * talk to the server whose URL the user types). It is not part of the app: tests and tries start
 * it on 127.0.0.1. It serves a folder on disk with the JDK's HTTP server and answers, behind Basic
 * auth with the given user and password (401 with WWW-Authenticate otherwise):
 * <ul>
 * <li>PROPFIND: 207 with a minimal multistatus (the resource, and with "Depth: 1" a folder's
 * entries) for an existing path, 404 otherwise;</li>
 * <li>MKCOL: 201 after creating the folder (405 if the path exists, 409 if its parent does not);</li>
 * <li>PUT: 201 after storing the body as the file (409 if its folder does not exist);</li>
 * <li>GET: 200 with the stored file, 404 otherwise.</li>
 * </ul>
 * Start it from code with {@link #start} (port 0 takes a free port, {@link #getPort} tells which)
 * and end it with {@link #stop}, or from a shell:
 * {@code java -cp target/classes webdav.WebDavStandIn <dir> <port> <user> <password>}.
 */
public final class WebDavStandIn {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Path root;
    private final String expectedAuthorization;

    private WebDavStandIn(HttpServer server, ExecutorService executor, Path root, String user, String password) {
        this.server = server;
        this.executor = executor;
        this.root = root;
        this.expectedAuthorization = "Basic " + Base64.getEncoder().encodeToString(
                (user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves dir (created if missing) at http://127.0.0.1:port/ until {@link #stop}. */
    public static WebDavStandIn start(File dir, int port, String user, String password) throws IOException {
        Path root = dir.getCanonicalFile().toPath();
        Files.createDirectories(root);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        WebDavStandIn standIn = new WebDavStandIn(server, executor, root, user, password);
        server.createContext("/", standIn::handle);
        server.setExecutor(executor);
        server.start();
        return standIn;
    }

    /** The port it listens on (the free one chosen when started with port 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            byte[] content = body.readAllBytes();
            if (!expectedAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"WebDavStandIn\"");
                send(exchange, 401, null, null);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Path target = resolve(path);
            if (target == null) {
                send(exchange, 403, null, null);
                return;
            }
            switch (exchange.getRequestMethod()) {
                case "PROPFIND":
                    if (!Files.exists(target)) {
                        send(exchange, 404, null, null);
                    } else {
                        boolean depth1 = "1".equals(exchange.getRequestHeaders().getFirst("Depth"));
                        send(exchange, 207, "application/xml; charset=utf-8",
                                multistatus(target, depth1).getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                case "MKCOL":
                    if (Files.exists(target)) {
                        send(exchange, 405, null, null);
                    } else if (!Files.isDirectory(target.getParent())) {
                        send(exchange, 409, null, null);
                    } else {
                        Files.createDirectory(target);
                        send(exchange, 201, null, null);
                    }
                    return;
                case "PUT":
                    if (Files.isDirectory(target) || !Files.isDirectory(target.getParent())) {
                        send(exchange, 409, null, null);
                    } else {
                        Files.write(target, content);
                        send(exchange, 201, null, null);
                    }
                    return;
                case "GET":
                    if (Files.isRegularFile(target)) {
                        send(exchange, 200, "application/octet-stream", Files.readAllBytes(target));
                    } else {
                        send(exchange, 404, null, null);
                    }
                    return;
                default:
                    exchange.getResponseHeaders().set("Allow", "PROPFIND, MKCOL, PUT, GET");
                    send(exchange, 405, null, null);
            }
        } finally {
            exchange.close();
        }
    }

    /** The file or folder under the served one that the URL path names; null if it points outside. */
    private Path resolve(String urlPath) {
        Path target = root;
        for (String part : urlPath.split("/")) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                return null;
            }
            target = target.resolve(part);
        }
        return target.normalize().startsWith(root) ? target.normalize() : null;
    }

    private String multistatus(Path target, boolean withEntries) throws IOException {
        List<Path> listed = new ArrayList<>();
        listed.add(target);
        if (withEntries && Files.isDirectory(target)) {
            try (Stream<Path> entries = Files.list(target)) {
                entries.sorted().forEach(listed::add);
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"DAV:\">\n");
        for (Path path : listed) {
            boolean folder = Files.isDirectory(path);
            StringBuilder href = new StringBuilder();
            for (Path part : root.relativize(path)) {
                if (!part.toString().isEmpty()) {
                    href.append('/').append(encode(part.toString()));
                }
            }
            if (folder) {
                href.append('/');
            }
            xml.append("<D:response><D:href>").append(href.length() == 0 ? "/" : href)
                    .append("</D:href><D:propstat><D:prop>")
                    .append(folder ? "<D:resourcetype><D:collection/></D:resourcetype>"
                            : "<D:resourcetype/><D:getcontentlength>" + Files.size(path) + "</D:getcontentlength>")
                    .append("</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>\n");
        }
        return xml.append("</D:multistatus>\n").toString();
    }

    /** A path segment as it goes into a URL (spaces and the like percent-encoded). */
    private static String encode(String segment) {
        try {
            return new URI(null, null, segment, null).getRawPath();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        if (body == null || body.length == 0) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java -cp target/classes webdav.WebDavStandIn dir port user password */
    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: java -cp target/classes webdav.WebDavStandIn <dir> <port> <user> <password>");
            System.exit(2);
        }
        WebDavStandIn standIn = start(new File(args[0]), Integer.parseInt(args[1]), args[2], args[3]);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("WebDAV stand-in serving " + standIn.root + " at http://127.0.0.1:" + standIn.getPort()
                + "/ (user " + args[2] + "); stop it with Ctrl-C");
    }
}
