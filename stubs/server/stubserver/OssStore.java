// Stand-in for the image store (Alibaba OSS, bucket "circleimg"), an outside server: the served OSS
// client of app/oss/.../OssUploader is pointed at the server stand-in (the server setting), where
// PUT /circleimg/<key> keeps the bytes in memory and GET gives them back.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OssStore {
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    static void mount(HttpServer server) {
        server.createContext("/circleimg/", OssStore::handle);
    }

    /** The stored object at "circleimg/<key>", or null. */
    public static byte[] object(String path) {
        return OBJECTS.get(path.replaceAll("^/+", ""));
    }

    /**
     * Any method besides PUT is answered as a GET, and no request signature is checked, unlike
     * OSS.
     */
    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] body = ex.getRequestBody().readAllBytes();
            OBJECTS.put(path, body);
            ex.getResponseHeaders().set("ETag", "\"" + StubServer.hex(md5(body)) + "\"");
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        byte[] body = OBJECTS.get(path);
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
