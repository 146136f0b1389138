/*
 * Each test logs in, runs one WindowAndAlert routine, and checks where it typed or what it
 * removed. The driver is read from the instance's private field after login and quit afterwards.
 */
package com.talvalix.selenium;

import static com.talvalix.TestSupport.assumeGeckodriver;
import static com.talvalix.TestSupport.driverOf;
import static com.talvalix.TestSupport.storeNoticeIfNone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

public class WindowAndAlertTest {
    private final WindowAndAlert wa = new WindowAndAlert();
    private WebDriver driver;

    @Before
    public void login() throws Exception {
        assumeGeckodriver();
        wa.init();
        wa.doLogin();
        driver = driverOf(wa);
    }

    @After
    public void quit() {
        driver.quit();
    }

    @Test
    public void mainTypesIntoTheProposalFromTheContextMenu() {
        wa.newWindow();
        String typed = "";
        // Every open window must contain a processresult field, or findElement throws. Expecting
        // exactly Test1000 from their concatenation means one window holds the text and the rest
        // are empty.
        for (String handle : driver.getWindowHandles()) {
            typed += driver.switchTo().window(handle).findElement(By.id("processresult")).getAttribute("value");
        }
        assertEquals("Test1000", typed);
    }

    @Test
    public void deleteNoticeDismissesTheFirstConfirmAndAcceptsTheSecond() throws Exception {
        storeNoticeIfNone();
        AgileoneNoticeTwo db = new AgileoneNoticeTwo();
        // A seeded row guarantees a notice to delete. The count must drop by exactly one, and the
        // two-second pause lets the accepted delete reach the database.
        int before = db.getCountByTable("notice");
        wa.deleteNotice();
        Thread.sleep(2000);
        assertEquals(before - 1, db.getCountByTable("notice"));
    }

    @Test
    public void newTabTypesIntoTheProposal() {
        wa.newTab();
        assertEquals("Test1000", driver.findElement(By.id("processresult")).getAttribute("value"));
    }

    @Test
    public void popIFrameTypesIntoTheEditorAndSwitchesBack() {
        wa.popIFrame();
        // headline is looked up in the main document, so the routine must have switched back out
        // of the frame. The frame's body text is read by script.
        assertTrue(driver.findElement(By.id("headline")).isDisplayed());
        assertEquals("Test1000", ((JavascriptExecutor) driver)
                .executeScript("return document.querySelector('iframe').contentDocument.body.textContent"));
    }
}
