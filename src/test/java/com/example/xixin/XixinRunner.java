package com.example.xixin;

import com.example.xixin.stubserver.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the stand-in server: one server for the whole run, started before any app class
 * reads AppConfig, and shared by every sandbox.
 */
public class XixinRunner extends RobolectricTestRunner {
    static {
        StubServer.get();
    }

    public XixinRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.example.xixin.stubserver").build();
    }
}
