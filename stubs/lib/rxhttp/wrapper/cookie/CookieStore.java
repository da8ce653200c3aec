// Stand-in for RxHttp's rxhttp.wrapper.cookie.CookieStore: an OkHttp CookieJar that keeps the
// unexpired cookies in memory and in one file per host under the given directory.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File directory;
    private final Map<String, List<Cookie>> byHost = new HashMap<>();

    public CookieStore(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<>();
        for (Cookie c : load(url)) {
            boolean replaced = false;
            for (Cookie n : cookies) replaced |= n.name().equals(c.name()) && n.path().equals(c.path());
            if (!replaced) kept.add(c);
        }
        kept.addAll(cookies);
        kept.removeIf(c -> c.expiresAt() < System.currentTimeMillis());
        byHost.put(url.host(), kept);
        StringBuilder sb = new StringBuilder();
        for (Cookie c : kept) if (c.persistent()) sb.append(c).append('\n');
        try {
            directory.mkdirs();
            Files.write(new File(directory, url.host()).toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the cookies stay in memory
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (Cookie c : load(url)) if (c.expiresAt() >= System.currentTimeMillis() && c.matches(url)) out.add(c);
        return out;
    }

    private List<Cookie> load(HttpUrl url) {
        List<Cookie> list = byHost.get(url.host());
        if (list != null) return list;
        list = new ArrayList<>();
        File file = new File(directory, url.host());
        try {
            if (file.isFile()) for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                Cookie c = Cookie.parse(url, line);
                if (c != null) list.add(c);
            }
        } catch (IOException ignored) {
            // no stored cookies
        }
        byHost.put(url.host(), list);
        return list;
    }
}
