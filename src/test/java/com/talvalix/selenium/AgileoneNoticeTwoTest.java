/*
 * Each test opens a browser, logs in, and closes it afterwards. One test checks by printed
 * messages that adding a notice passes all six checks and that logout follows. The other checks
 * that the edit routine opens a box holding a stored notice.
 */
package com.talvalix.selenium;

import static com.talvalix.TestSupport.assumeGeckodriver;
import static com.talvalix.TestSupport.driverOf;
import static com.talvalix.TestSupport.printedBy;
import static com.talvalix.TestSupport.storeNoticeIfNone;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

public class AgileoneNoticeTwoTest {
    private final AgileoneNoticeTwo one = new AgileoneNoticeTwo();

    @Before
    public void login() {
        assumeGeckodriver();
        one.init();
        one.testLogin();
    }

    @After
    public void end() {
        one.end();
    }

    @Test
    public void addedNoticePassesAllSixChecksThenLogout() throws Exception {
        String printed = printedBy(() -> {
            one.testAdd();
            one.testLogout();
        });
        // Each check prints its own message, so the printed text shown with a failing assertion
        // reveals which check is missing.
        for (String check : new String[] {"Record", "GUI", "Count", "DB", "Headline", "TD-Headline"}) {
            assertTrue(printed, printed.contains("新增公告测试[" + check + "]：成功."));
        }
        assertTrue(printed, printed.contains("注销功能测试：成功."));
    }

    @Test
    public void mainOpensTheEditBoxOfAStoredNotice() throws Exception {
        // Seeds a notice when the table is empty, so testEdit has a row to open.
        storeNoticeIfNone();
        one.testEdit();
        WebDriver driver = driverOf(one);
        // The box must be displayed, not merely present in the page.
        assertTrue(driver.findElement(By.id("editBox")).isDisplayed());
        // AgileoneNoticeOne stores the same headline each time: the box holds one of the stored notices
        assertTrue(one.getCountByHC(driver.findElement(By.id("editHeadline")).getAttribute("value"),
                driver.findElement(By.id("editContent")).getAttribute("value")) > 0);
    }
}
