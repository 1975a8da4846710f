package com.hs.travel.start;

import java.io.IOException;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import travel.server.TravelServer;

/**
 * The README's start command: starts stubs/server, points the host setting at it, runs the app's
 * launcher under Robolectric (which only starts inside a JUnit runner) and prints each screen it
 * reaches. Not a test.
 */
public final class AppStart {

    public static void main(String[] args) throws IOException {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // Screenshots need Robolectric's native graphics, which the pinned runtime has for x86_64 only.
        String arch = System.getProperty("os.arch");
        if ("amd64".equals(arch) || "x86_64".equals(arch)) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        TravelServer server = TravelServer.start(0);
        System.setProperty("travel.server", server.url());
        System.out.println("== stubs/server at " + server.url());
        Result result = JUnitCore.runClasses(AppScreens.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
