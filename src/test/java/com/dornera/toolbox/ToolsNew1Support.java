package com.dornera.toolbox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callback.ToastBuilder;

/** Helpers of the tools-new-1 screen tests. */
final class ToolsNew1Support {

    private ToolsNew1Support() {
    }

    /** Text of the ToastBuilder banner over the activity, "" when none is shown. */
    static String banner(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View banner = activity.getWindow().getDecorView().findViewWithTag(ToastBuilder.BANNER_TAG);
        StringBuilder text = new StringBuilder();
        if (banner instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
                View child = ((ViewGroup) banner).getChildAt(i);
                if (child instanceof TextView) text.append(((TextView) child).getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** Runs the main looper until the condition holds: the screens post results back from other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * The team's local service on port 8765: answers each path from the map (404 otherwise) and
     * records every request's path and query.
     */
    static HttpServer serve(Map<String, byte[]> answers, List<String> requests) throws Exception {
        HttpServer server = HttpServer.create();
        // other builds on this machine may hold the port for a moment
        for (int i = 0; ; i++) {
            try {
                server.bind(new InetSocketAddress(8765), 0);
                break;
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(50);
            }
        }
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + (exchange.getRequestURI().getQuery() == null ? "" : "?" + exchange.getRequestURI().getQuery()));
            byte[] body = answers.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
