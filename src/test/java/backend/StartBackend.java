package backend;

import java.nio.file.Paths;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import retrofit2.Retrofit;

/**
 * Runs before each test's application: gives Retrofit its Android platform in this sandbox (so
 * callbacks come on the main looper, as on a phone), and starts the replacement server of
 * stubs/server once per JVM, its TLS context made before Robolectric installs Conscrypt.
 */
public class StartBackend implements TestEnvironmentLifecyclePlugin {

    /** One per sandbox class loader, as Retrofit's platform is. */
    private static boolean retrofitReady;

    @Override
    public void onSetupApplicationState() {
        if (!retrofitReady) {
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                new Retrofit.Builder();
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            retrofitReady = true;
        }
        // The system properties are one object for every class loader of the JVM.
        synchronized (System.getProperties()) {
            if (System.getProperty("backend.started") == null) {
                try {
                    Server.start(Paths.get("stubs/server/seed.json"), Paths.get("target/backend/server.p12"),
                            "backend".toCharArray(), 80, 443);
                } catch (Exception e) {
                    throw new IllegalStateException("the replacement server did not start", e);
                }
                System.setProperty("backend.started", "true");
            }
        }
    }
}
