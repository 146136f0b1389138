/*
 * Runs testAgileone, then testPhpwind, on one browser. It checks that the final page's h2 reads
 * the admin-area title. The driver is read from the private field and quit in finally, even when a
 * step fails.
 */
package com.talvalix.selenium;

import static com.talvalix.TestSupport.assumeGeckodriver;
import static com.talvalix.TestSupport.driverOf;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

public class MouseKeyBoardTest {

    @Test
    public void mainEndsLoggedInToThePhpwindAdminArea() throws Exception {
        assumeGeckodriver();
        MouseKeyBoard mb = new MouseKeyBoard();
        mb.init();
        WebDriver driver = driverOf(mb);
        try {
            mb.testAgileone();
            mb.testPhpwind();
            Thread.sleep(1000);
            assertEquals("管理中心", driver.findElement(By.tagName("h2")).getText());
        } finally {
            driver.quit();
        }
    }
}
