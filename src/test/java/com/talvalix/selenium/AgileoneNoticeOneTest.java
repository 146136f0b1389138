/*
 * Checks AgileoneNoticeOne against the web application and its database. The whole main run is
 * checked by its printed messages. testAdd alone is checked by the row count of its fixed headline
 * and content, which must grow by exactly one.
 */
package com.talvalix.selenium;

import static com.talvalix.TestSupport.assumeGeckodriver;
import static com.talvalix.TestSupport.driverOf;
import static com.talvalix.TestSupport.printedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

public class AgileoneNoticeOneTest {
    private final AgileoneNoticeTwo db = new AgileoneNoticeTwo();

    @Before
    public void geckodriver() {
        assumeGeckodriver();
    }

    @Test
    public void mainLogsInAddsANoticeAndLogsOut() throws Exception {
        // Counted before and after, because every run adds another row with the same headline and
        // content.
        int before = db.getCountByHC("这是公告的标题-10001", "这是公告的内容-10001");
        String printed = printedBy(() -> AgileoneNoticeOne.main(new String[0]));
        // The three messages must appear in this order, on consecutive lines ending in \n.
        assertTrue(printed, printed.contains("登录功能测试：成功.\n新增公告测试：成功.\n注销功能测试：成功."));
        assertEquals(before + 1, db.getCountByHC("这是公告的标题-10001", "这是公告的内容-10001"));
    }

    @Test
    public void testAddWaitsForALateLoginAndAddsOneNotice() throws Exception {
        AgileoneNoticeOne one = new AgileoneNoticeOne();
        one.init();
        try {
            WebDriver driver = driverOf(one);
            // The login click is scheduled 2.5 s ahead, longer than this one-second implicit wait.
            // The count therefore rises only if testAdd waits out the late login on its own.
            driver.manage().timeouts().implicitlyWait(1, TimeUnit.SECONDS);
            driver.findElement(By.id("username")).sendKeys("admin");
            driver.findElement(By.id("password")).sendKeys("admin");
            ((JavascriptExecutor) driver).executeScript(
                    "setTimeout(function () { document.getElementById('login').click(); }, 2500)");
            int before = db.getCountByHC("这是公告的标题-10001", "这是公告的内容-10001");
            String printed = printedBy(one::testAdd);
            assertTrue(printed, printed.contains("新增公告测试：成功."));
            assertEquals(before + 1, db.getCountByHC("这是公告的标题-10001", "这是公告的内容-10001"));
        } finally {
            one.end();
        }
    }
}
