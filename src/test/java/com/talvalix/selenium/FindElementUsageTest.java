/*
 * Each test starts Firefox on a local timer page, hands the driver to a FindElementUsage instance,
 * and reads the page state the routine leaves behind. total returns the value of the input whose
 * id is total.
 */
package com.talvalix.selenium;

import static com.talvalix.TestSupport.assumeGeckodriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.firefox.FirefoxDriver;

/** Drives the calls of FindElementUsage.main on an instance whose driver field is set, as main does. */
public class FindElementUsageTest {
    private final FindElementUsage feu = new FindElementUsage();
    private WebDriver driver;

    @Before
    public void open() throws Exception {
        assumeGeckodriver();
        driver = new FirefoxDriver();
        // The driver field is private, so it is set through reflection before any routine runs.
        Field field = FindElementUsage.class.getDeclaredField("driver");
        field.setAccessible(true);
        field.set(feu, driver);
        // The relative path resolves against the working directory, which must hold
        // page/JS-TimerDown.html.
        driver.get(new File("page/JS-TimerDown.html").toURI().toString());
    }

    @After
    public void quit() {
        driver.quit();
    }

    private String total() {
        return driver.findElement(By.id("total")).getAttribute("value");
    }

    @Test
    public void mainTypes52IntoTheFirstInput() {
        feu.findByXpath();
        assertEquals("52", total());
    }

    @Test
    public void finderTypesStartsTheTimerAndSelectsTheIcons() throws Exception {
        feu.finder();
        assertEquals("1001001000", total());
        Thread.sleep(1500);
        int left = Integer.parseInt(driver.findElement(By.id("left")).getText());
        // The bounds are open at both ends and leave room for the timer's progress during the
        // 1.5-second pause.
        assertTrue("left " + left, left < 100100 && left > 100000);
        assertEquals(1, driver.findElements(By.cssSelector("div.icon img.selected")).size());
    }

    @Test
    public void linkerAndFindLinkStayOnThePage() {
        String page = driver.getCurrentUrl();
        feu.linker();
        // linker must leave the document unchanged, apart from a # appended to the URL.
        assertEquals(page + "#", driver.getCurrentUrl());
        assertEquals("蜗牛学院", feu.findLink("蜗牛学院").getText());
        // A prefix of the link text gives null. findLink matches the whole text and returns null,
        // rather than throwing, when nothing matches.
        assertNull(feu.findLink("蜗牛"));
    }

    @Test
    public void findControlMatchesAPartOfTheAttribute() {
        // Part of the attribute value is enough: tot finds the input whose id is total.
        assertEquals("total", feu.findControl("input", "id", "tot").getAttribute("id"));
        assertNull(feu.findControl("input", "id", "none"));
        assertNull(feu.findControl("img", "src", "png")); // the images have no src
    }

    @Test
    public void findByCssSelectsTheFirstIcon() {
        feu.findByCss();
        assertEquals("图标1", driver.findElement(By.cssSelector("div.icon img.selected")).getAttribute("alt"));
    }
}
