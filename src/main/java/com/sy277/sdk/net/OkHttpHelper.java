/*
 * Signs form POSTs to the SDK API, sends them and parses the JSON replies, and can also
 * AES-encrypt a signed parameter map. post adds api, appid and time, signs with the app key, and
 * sends to Constant.REQUEST_URL on an IO thread. A reply with code 1 counts as success. The AES
 * key is random for each process and is public so that other code can share it.
 */
package com.sy277.sdk.net;

import android.text.TextUtils;

import com.sy277.sdk.api.Constant;
import com.sy277.sdk.encrypt.Base64;
import com.sy277.sdk.model.SDKModel;
import com.sy277.sdk.utils.ThreadUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

public class OkHttpHelper {
    /**
     * Called on the IO thread. data is null after a network or parse failure, and also when the
     * reply has no data object.
     */
    public interface CallBack {
        void onResult(boolean isSuccess, String msg, JSONObject data);
    }

    private static final OkHttpHelper instance = new OkHttpHelper();
    final OkHttpClient client = new OkHttpClient();
    /**
     * Takes 16 hex characters of a random UUID, which gives 16 UTF-8 bytes: an AES-128 key, new
     * for each process.
     */
    public final String aesKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    public static OkHttpHelper getInstance() {
        return instance;
    }

    /**
     * Computes the MD5 hex of all values joined in key order (TreeMap sorts the keys), followed by
     * the key; the keys themselves are not signed. For example, {api=init, appid=1001,
     * gameid=2001, time=T} with key k hashes "init10012001Tk".
     */
    private static String sign(TreeMap<String, String> params, String key) {
        return ByteString.encodeUtf8(TextUtils.join("", params.values()) + key).md5().hex();
    }

    /**
     * Adds a sign to the caller's map in place, then encrypts the map's JSON with aesKey using
     * AES/ECB. Returns the result as one-line Base64.
     */
    public String encryptData(TreeMap<String, String> params, String key) throws Exception {
        params.put("sign", sign(params, key));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(Base64.encodeBase64(cipher.doFinal(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8))));
    }

    public void post(String api, TreeMap<String, String> params, CallBack callBack) {
        // These entries are written into the caller's map, which changes in place.
        params.put("api", api);
        params.put("appid", SDKModel.getInstance().appID);
        // Unix time in seconds, as a decimal string.
        params.put("time", System.currentTimeMillis() / 1000 + "");
        // The sign is computed after api, appid and time are added, so it covers them. The sign
        // entry itself is added afterwards.
        params.put("sign", sign(params, SDKModel.getInstance().appKey));
        FormBody.Builder form = new FormBody.Builder();
        for (String key : params.keySet()) {
            form.add(key, params.get(key));
        }
        // The URL is read at call time, so a domain chosen by HostHelper applies only to later
        // posts.
        Request request = new Request.Builder().url(Constant.REQUEST_URL).post(form.build()).build();
        ThreadUtils.runOnIOThread(() -> {
            try (Response response = client.newCall(request).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                // optInt gives 0 when code is missing, so such a reply counts as a failure.
                callBack.onResult(json.optInt("code") == 1, json.optString("msg"), json.optJSONObject("data"));
            } catch (Exception e) {
                // Any IO, body or JSON error ends here with null data. The message is a
                // network-error prefix plus the exception text.
                callBack.onResult(false, "网络错误：" + e.getMessage(), null);
            }
        });
    }
}
