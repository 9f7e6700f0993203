package com.sysaza.live.ui.details;

import org.junit.rules.ExternalResource;

/** A test session as a test's rule: started before the test's own @Before, closed after its @After. */
public abstract class SessionRule extends ExternalResource {

    public abstract Object start() throws Exception;

    public abstract void close();

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        close();
    }
}
