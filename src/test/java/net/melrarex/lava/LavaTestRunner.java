package net.melrarex.lava;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the app's Apache HTTP calls served by the httpclient 4.5 jar: android-all holds a
 * few legacy org.apache.http classes (SSLSocketFactory...) that don't fit it, so the sandbox takes
 * that package from the class path instead.
 */
public class LavaTestRunner extends RobolectricTestRunner {

    public LavaTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
