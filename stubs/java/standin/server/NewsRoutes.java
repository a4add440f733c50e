/*
 * Stand-in for the lock-screen news servers, not the real services: the news feed
 * (https://news.example/NewsCenter/locksc), the ad server (https://ads.example/export/VSqqAf.api),
 * their images, the files of download ads and the ad report URLs (only recorded). News items and
 * ad texts come from stubs/resources/standin/news.json; pages, keys, ad counts, passBack, styles
 * and links are computed from the request.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class NewsRoutes {

    /** News items in one page. */
    public static final int PAGE_SIZE = 10;
    private static final String[] AD_STYLES = {"001", "002", "003"};

    private NewsRoutes() {
    }

    public static void install() {
        StandInServer.route("/NewsCenter/locksc", NewsRoutes::news);
        StandInServer.route("/export/VSqqAf.api", NewsRoutes::ads);
        StandInServer.route("/news/img/", NewsRoutes::image);
        StandInServer.route("/ad/img/", NewsRoutes::image);
        StandInServer.route("/ad/download/", NewsRoutes::download);
        StandInServer.route("/ad/report/", request -> new StandInServer.Answer(200, "text/plain", new byte[0]));
    }

    /**
     * A page of the feed. The feed is the data file's list read as an endless ring; a key names a
     * position in it ("k12"). No startkey: the newest page. A negative pgnum: the page newer than
     * newkey (endkey stays). Otherwise: the page after startkey (newkey stays).
     */
    private static StandInServer.Answer news(StandInServer.Request request) throws Exception {
        JSONArray pool = new JSONObject(StandInServer.data("news.json")).getJSONArray("news");
        String startKey = request.param("startkey");
        String newKey = request.param("newkey");
        int pageNum = Integer.parseInt(request.param("pgnum"));
        int first;
        String endKey;
        if (startKey == null || startKey.isEmpty()) {
            first = 0;
            endKey = key(PAGE_SIZE - 1);
            newKey = key(0);
        } else if (pageNum < 0) {
            first = position(newKey) - PAGE_SIZE;
            endKey = startKey;
            newKey = key(first);
        } else {
            first = position(startKey) + 1;
            endKey = key(first + PAGE_SIZE - 1);
        }
        JSONArray data = new JSONArray();
        for (int p = first; p < first + PAGE_SIZE; p++) data.put(pool.get(Math.floorMod(p, pool.length())));
        return StandInServer.Answer.json(new JSONObject().put("endkey", endKey).put("newkey", newKey).put("data", data));
    }

    private static String key(int position) {
        return "k" + position;
    }

    private static int position(String key) {
        return Integer.parseInt(key.substring(1));
    }

    /**
     * mCount ads. passBack ("pb8") counts the ads handed out before; ad n takes the data file's
     * template n, the style 001/002/003 in turn, and images, links and reports of its own.
     */
    private static StandInServer.Answer ads(StandInServer.Request request) throws Exception {
        JSONArray templates = new JSONObject(StandInServer.data("news.json")).getJSONArray("ads");
        String passBack = request.param("passBack");
        int served = passBack == null || passBack.isEmpty() ? 0 : Integer.parseInt(passBack.substring(2));
        int count = Integer.parseInt(request.param("mCount"));
        JSONArray data = new JSONArray();
        for (int n = served; n < served + count; n++) data.put(ad(n, templates.getJSONObject(n % templates.length())));
        return StandInServer.Answer.json(new JSONObject().put("passBack", "pb" + (served + count)).put("data", data));
    }

    private static JSONObject ad(int n, JSONObject template) throws Exception {
        JSONObject ad = new JSONObject(template.toString());
        String style = AD_STYLES[n % AD_STYLES.length];
        int width = "001".equals(style) ? 690 : 228;
        int height = "001".equals(style) ? 388 : 150;
        JSONArray images = new JSONArray();
        for (int i = 1; i <= ("003".equals(style) ? 3 : 1); i++) {
            images.put(new JSONObject().put("src", "https://ads.example/ad/img/" + width + "x" + height + "/" + n + "_" + i + ".png")
                    .put("imgwidth", width).put("imgheight", height));
        }
        ad.put("mStyle", style).put("imageMaterial", images)
                .put("iconUrl", "https://ads.example/ad/img/64x64/" + n + "_icon.png")
                .put("showReport", reports("show", n))
                .put("inViewReport", reports("inview", n))
                .put("clickReport", reports("click", n));
        switch (ad.getString("mType")) {
            case "1":
                ad.put("downLink", "https://ads.example/ad/download/" + n + ".apk")
                        .put("startDownReport", reports("startdown", n))
                        .put("endDownReport", reports("enddown", n))
                        .put("finishReport", reports("finish", n));
                break;
            case "2":
                ad.put("deepLink", "adapp://open?ad=" + n);
                break;
            default:
                ad.put("landingLink", "https://ads.example/ad/landing/" + n + ".html");
        }
        return ad;
    }

    private static JSONArray reports(String event, int n) {
        return new JSONArray().put("https://ads.example/ad/report/" + event + "?ad=" + n
                + "&pageNum=___pageNum___&pageIndex=___pageIndex___");
    }

    /** A solid PNG of the size the path names: /news/img/690x388/0001_lb.png. */
    private static StandInServer.Answer image(StandInServer.Request request) {
        String[] parts = request.path.split("/");
        String[] size = parts[parts.length - 2].split("x");
        return StandInServer.Answer.png(Integer.parseInt(size[0]), Integer.parseInt(size[1]), request.path);
    }

    /** The file of a download ad: its bytes name the file asked for. */
    private static StandInServer.Answer download(StandInServer.Request request) {
        return new StandInServer.Answer(200, "application/vnd.android.package-archive",
                ("stand-in download " + request.path).getBytes(StandardCharsets.UTF_8));
    }
}
