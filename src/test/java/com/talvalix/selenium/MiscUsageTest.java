package com.talvalix.selenium;

import static com.talvalix.TestSupport.assumeGeckodriver;
import static com.talvalix.TestSupport.driverOf;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MiscUsageTest {
    private final MiscUsage mu = new MiscUsage();
    private final AgileoneNoticeTwo db = new AgileoneNoticeTwo();

    @Before
    public void login() {
        assumeGeckodriver();
        mu.init();
        mu.doLogin();
    }

    @After
    public void quit() throws Exception {
        driverOf(mu).quit();
    }

    @Test
    public void mainAddsANoticeByJavaScript() throws Exception {
        int before = db.getCountByHC("这是一个标题-1000", "Selenium Conetent - 1000");
        mu.jsexec();
        Thread.sleep(3000);
        assertEquals(before + 1, db.getCountByHC("这是一个标题-1000", "Selenium Conetent - 1000"));
    }
}
