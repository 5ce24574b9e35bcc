/*
 * On an IO thread, tries each domain in Constant.DOMAINS in order. It points the request URL at
 * the first domain that answers, then calls back.
 */
package com.sy277.sdk.net;

import com.sy277.sdk.api.Constant;
import com.sy277.sdk.utils.ThreadUtils;

import okhttp3.Request;
import okhttp3.Response;

public class HostHelper {
    public interface HostCallBack {
        void onResult();
    }

    public void startTurn(HostCallBack callBack) {
        ThreadUtils.runOnIOThread(() -> {
            String domain = Constant.DOMAINS[0];
            for (String d : Constant.DOMAINS) {
                // Any HTTP response counts as an answer, whatever its status. Only a failed call,
                // such as a refused connection, moves on to the next domain.
                try (Response response = OkHttpHelper.getInstance().client.newCall(new Request.Builder().url(d).build()).execute()) {
                    domain = d;
                    break;
                } catch (Exception e) {
                    // no answer: next domain
                }
            }
            // If no domain answers, the first domain is kept. For example, with {localhost:1,
            // server}, the refused first domain leads to the server.
            Constant.REQUEST_DOMAIN = domain;
            Constant.REQUEST_URL = domain + Constant.API_PATH;
            // Runs on the IO thread, not the main thread.
            callBack.onResult();
        });
    }
}
