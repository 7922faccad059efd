// Stand-in for the app's server: starts it (main, or in-process for tests and the start command) and points the app's roots at it.
package com.jalretor.akte.stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class StubServer {
    /** Set once the server runs in this JVM; holds its base address. */
    public static final String BASE_PROPERTY = "app.stub.base";
    /** The running store, kept among the system properties so that every class loader of a test JVM finds it. */
    public static final String STORE_KEY = "app.stub.store";

    /** Starts a server on 127.0.0.1:port (0 = any free port) and returns its base address, e.g. http://127.0.0.1:40123. */
    public static synchronized String start(int port) throws IOException {
        Store store = Store.load();
        System.getProperties().put(STORE_KEY, store);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String base = "http://127.0.0.1:" + s.getAddress().getPort();
        s.createContext("/", new StubHandler(store, base));
        s.setExecutor(Executors.newFixedThreadPool(4));
        s.start();
        return base;
    }

    /**
     * Runs the server in this JVM once (later calls reuse it) and sets the properties the app's
     * roots read. Call it before the app's classes load.
     */
    public static synchronized String startForApp() {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null) {
            try {
                base = start(0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(BASE_PROPERTY, base);
            System.out.println("stand-in server at " + base);
        }
        System.setProperty("app.url.root", base);
        System.setProperty("app.url.root_test", base);
        System.setProperty("app.url.root_jwt", base);
        System.setProperty("app.url.pic", base + "/pic");
        System.setProperty("app.url.erweima", base + "/erweima/");
        System.setProperty("app.url.waimai", base + "/waimai");
        System.setProperty("app.url.waimai_root", base + "/waimai");
        return base;
    }

    /** The last SMS code "sent" to a phone and not yet used, or null. */
    public static String lastSmsCode(String phone) {
        return System.getProperty(Store.CODE_PROPERTY_PREFIX + phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String base = start(port);
        System.out.println("stand-in server at " + base);
        System.out.println("app roots: -Dapp.url.root=" + base + " -Dapp.url.pic=" + base + "/pic -Dapp.url.waimai=" + base + "/waimai");
    }
}
