/*
 * Stand-in for the ShareInstall SDK servers, not the vendor's services: the channel check
 * (/signal/channel), the config switch (/signal/config), the app-key check (/signal/appkey), the
 * push tasks (/signal/task), the task images (/img/push/...) and the tap activity log
 * (/logs_act/activity, gzip JSON). Apps, channels, switches and tasks come from
 * stubs/resources/standin/shareinstall.json; every answer is computed from the request: the app key
 * must be known and the request signed as the SDK signs it (md5 of the values sorted by key, GBK),
 * the app-key check must bring back the token the channel check gave, tasks are filtered by the
 * request's brand.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShareInstallRoutes {

    private static final Pattern IMAGE_SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.png$");

    private ShareInstallRoutes() {
    }

    static void install() {
        StandInServer.route("/signal/channel", ShareInstallRoutes::channel);
        StandInServer.route("/signal/config", ShareInstallRoutes::config);
        StandInServer.route("/signal/appkey", ShareInstallRoutes::appKey);
        StandInServer.route("/signal/task", ShareInstallRoutes::tasks);
        StandInServer.route("/img/push/", ShareInstallRoutes::image);
        StandInServer.route("/logs_act/activity", ShareInstallRoutes::activity);
    }

    /** The channel of the app key and the token the app-key check must bring back. */
    private static StandInServer.Answer channel(StandInServer.Request request) throws Exception {
        JSONObject app = signedApp(request.params);
        if (app == null) return failure("unknown appkey or bad sign");
        return StandInServer.Answer.json(new JSONObject().put("code", 0)
                .put("msg", token(request.param("appkey"), app)).put("channel", app.getString("channel")));
    }

    /** The config switch of the app key: open 1 or 0. */
    private static StandInServer.Answer config(StandInServer.Request request) throws Exception {
        JSONObject app = signedApp(request.params);
        if (app == null) return failure("unknown appkey or bad sign");
        return StandInServer.Answer.json(new JSONObject().put("code", 0).put("open", app.getBoolean("open") ? 1 : 0));
    }

    private static StandInServer.Answer appKey(StandInServer.Request request) throws Exception {
        JSONObject app = signedApp(request.params);
        if (app == null || !token(request.param("appkey"), app).equals(request.param("token")))
            return failure("appkey check failed");
        return StandInServer.Answer.json(new JSONObject().put("code", 0).put("msg", "ok"));
    }

    /** The app key's tasks for every brand ("") and for the request's brand. */
    private static StandInServer.Answer tasks(StandInServer.Request request) throws Exception {
        JSONObject app = signedApp(request.params);
        if (app == null) return failure("unknown appkey or bad sign");
        JSONArray all = app.getJSONArray("tasks");
        JSONArray data = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            String brand = all.getJSONObject(i).getString("brand");
            if (brand.isEmpty() || brand.equals(request.param("brand"))) data.put(all.getJSONObject(i));
        }
        return StandInServer.Answer.json(new JSONObject().put("code", 0).put("msg", "ok").put("data", data));
    }

    /** An image that a task names, of the size its name gives ("..._360x120.png"). */
    private static StandInServer.Answer image(StandInServer.Request request) throws Exception {
        JSONObject apps = new JSONObject(StandInServer.data("shareinstall.json")).getJSONObject("apps");
        for (Iterator<String> keys = apps.keys(); keys.hasNext(); ) {
            JSONArray tasks = apps.getJSONObject(keys.next()).getJSONArray("tasks");
            for (int i = 0; i < tasks.length(); i++) {
                String img = tasks.getJSONObject(i).getString("img");
                Matcher size = IMAGE_SIZE.matcher(request.path);
                if (!img.isEmpty() && img.endsWith(request.path) && size.find())
                    return StandInServer.Answer.png(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)), request.path);
            }
        }
        return new StandInServer.Answer(404, "text/plain", new byte[0]);
    }

    /** A tap report: signed JSON (gzip unpacked by the server) of a known app key naming a task. */
    private static StandInServer.Answer activity(StandInServer.Request request) throws Exception {
        JSONObject report = new JSONObject(request.bodyText());
        Map<String, String> params = new HashMap<>();
        for (Iterator<String> keys = report.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, report.getString(key));
        }
        if (signedApp(params) == null || report.optString("taskid").isEmpty())
            return failure("bad report");
        return StandInServer.Answer.json(new JSONObject().put("code", 0).put("msg", "ok"));
    }

    /** The data of the request's app key when it is known and the sign matches, else null. */
    private static JSONObject signedApp(Map<String, String> params) throws Exception {
        JSONObject apps = new JSONObject(StandInServer.data("shareinstall.json")).getJSONObject("apps");
        String appKey = params.get("appkey");
        if (appKey == null || !apps.has(appKey) || !sign(params).equals(params.get("sign"))) return null;
        return apps.getJSONObject(appKey);
    }

    private static String sign(Map<String, String> params) throws Exception {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder values = new StringBuilder();
        for (String key : keys) values.append(params.get(key));
        return md5(values.toString());
    }

    private static String token(String appKey, JSONObject app) throws Exception {
        return md5(appKey + app.getString("secret"));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("GBK"))) hex.append(String.format("%02x", b & 255));
        return hex.toString();
    }

    private static StandInServer.Answer failure(String msg) throws Exception {
        return StandInServer.Answer.json(new JSONObject().put("code", 1).put("msg", msg));
    }
}
