package com.valvoria.masoud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valvoria.masoud.config.Config;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import stubs.ApiServer;

/** Starts stubs/ApiServer once on a free port and points Config at it. */
public class StubServer {
    private static HttpServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = ApiServer.start(0, Paths.get("stubs"));
        }
        point("http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static void point(String base) {
        Config.url_img = base + "img/";
        Config.url_sendcomment = base + "sendcomment";
        Config.url_getgroup = base + "getgroup";
    }

    /** Runs the main looper until done is true or ten seconds pass. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
