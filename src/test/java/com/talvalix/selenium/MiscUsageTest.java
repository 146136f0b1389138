/*
 * Each test opens a browser on the web application, logs in, and runs one MiscUsage routine. It
 * checks the effect in the database, the page or a file. It then quits the driver read from the
 * instance's private field.
 */
package com.talvalix.selenium;

import static com.talvalix.TestSupport.assumeGeckodriver;
import static com.talvalix.TestSupport.driverOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.Select;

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
        // Counted before and after, because every run stores another notice with the same text.
        // The three-second pause gives the submit time to reach the database.
        int before = db.getCountByHC("这是一个标题-1000", "Selenium Conetent - 1000");
        mu.jsexec();
        Thread.sleep(3000);
        assertEquals(before + 1, db.getCountByHC("这是一个标题-1000", "Selenium Conetent - 1000"));
    }

    @Test
    public void uploadListsTheFileOnDefectFour() throws Exception {
        // Creates or overwrites the file that upload sends, with content that differs on each run.
        FileUtils.writeStringToFile(new File("D:/Test.jpg"), "test " + System.nanoTime(), "UTF-8");
        mu.upload();
        Thread.sleep(3000);
        WebDriver driver = driverOf(mu);
        assertTrue(driver.getCurrentUrl().endsWith("id=4"));
        assertTrue(driver.findElement(By.id("attachList")).getText().contains("Test.jpg"));
    }

    @Test
    public void selectByIndexTextAndKeyboard() throws Exception {
        mu.select();
        Select status = new Select(driverOf(mu).findElement(By.id("status")));
        // The status list must have six options. select leaves Closed selected, and select2 then
        // leaves Rejected.
        assertEquals(6, status.getOptions().size());
        assertEquals("Closed", status.getFirstSelectedOption().getText());
        mu.select2();
        assertEquals("Rejected", status.getFirstSelectedOption().getText());
    }

    @Test
    public void basicEndsOnTheHomePage() throws Exception {
        WebDriver driver = driverOf(mu);
        // Opens another page first, so the check shows that basic itself returns to the home page.
        driver.findElement(By.linkText("※ 公告管理 ※")).click();
        mu.basic();
        assertEquals("http://localhost/agileone/", driver.getCurrentUrl());
    }

    @Test
    public void captureSavesAPng() throws Exception {
        File png = new File("D:/Capture.png");
        // Deleted first so a file left by an earlier run cannot pass. The first four bytes must
        // then match the PNG signature 0x89 P N G.
        png.delete();
        mu.capture();
        byte[] magic = Arrays.copyOf(FileUtils.readFileToByteArray(png), 4);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, magic);
    }
}
