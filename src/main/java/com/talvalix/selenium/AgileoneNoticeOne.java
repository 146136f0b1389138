/*
 * Drives a Firefox session through the Agileone web app: it logs in as admin, creates one notice
 * with a fixed headline, body and expiry date, and logs out, printing a pass or fail line for each
 * step. main fixes the call order. init must run first because every other method uses the driver
 * it creates. testAdd needs the logged-in page that testLogin leaves, and end closes the browser.
 * All checks look only at the page: whether links or fields are present, and the text of the
 * message element after submitting.
 */
package com.talvalix.selenium;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.firefox.FirefoxDriver;

/**
 * @Class AgileoneNoticeOne
 * @Description 测试Agileone系统中公告管理的新增公告功能。
 */
public class AgileoneNoticeOne {
    /**
     * Created by init and null until then, so every other method depends on init having run first.
     */
    private WebDriver driver;

    /**
     * 程序入口：执行完整的测试过程。
     * @param args: 命令行参数。
     */
    public static void main(String[] args) {
        AgileoneNoticeOne one = new AgileoneNoticeOne();
        one.init();
        one.testLogin();
        one.testAdd();
        one.testLogout();
        one.end();
    }


    /**
     * 初始化：创建WebDriver实例并打开系统首页。
     */
    public void init() {
        // Keeps a browser path passed with -D on the command line and falls back to the fixed
        // Windows path otherwise; the geckodriver property below works the same way.
        System.setProperty("webdriver.firefox.bin", System.getProperty("webdriver.firefox.bin", "C:\\Program Files (x86)\\Mozilla Firefox\\firefox.exe"));
        System.setProperty("webdriver.gecko.driver", System.getProperty("webdriver.gecko.driver", "C:\\Tools\\geckodriver.exe"));
        driver = new FirefoxDriver();
        // With this implicit wait each findElement polls for up to 30 seconds before throwing, so
        // a missing element makes isElementPresent take that long before it returns false.
        driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
        driver.manage().timeouts().pageLoadTimeout(30, TimeUnit.SECONDS);
        driver.manage().timeouts().setScriptTimeout(30, TimeUnit.SECONDS);
        driver.get("http://localhost/agileone/");
    }

    public void end() {
        // A WebDriverException from quit is swallowed, so ending a session that is already gone
        // does not stop the program.
        try {
            driver.quit();
        } catch (WebDriverException e) {

        }
    }

    /**
     * 测试登录功能。
     */
    public void testLogin() {
        // The username field marks the login page; when it is absent the home page is reloaded and
        // the method calls itself again, with no limit on retries.
        if (isElementPresent(By.id("username"))) {
            driver.findElement(By.id("username")).sendKeys("admin");
            driver.findElement(By.id("password")).sendKeys("admin");
            driver.findElement(By.id("login")).click();
            // The logout link is taken as proof of a signed-in user, so its presence counts as a
            // successful login.
            if (isElementPresent(By.linkText("注销"))) {
                System.out.println("登录功能测试：成功.");
            } else {
                System.out.println("登录功能测试：失败.");
            }
        } else {
            driver.get("http://localhost/agileone/");
            testLogin();
        }
    }

    /**
     * 测试注销功能。
     */
    public void testLogout() {
        if (isElementPresent(By.linkText("注销"))) {
            driver.findElement(By.linkText("注销")).click();
            if (isElementPresent(By.id("username"))) {
                System.out.println("注销功能测试：成功.");
            } else {
                System.out.println("注销功能测试：失败.");
            }
        } else {
            System.out.println("无法对注销功能进行测试.");
        }
    }

    /**
     * 测试新增公告功能。
     */
    public void testAdd() {
        if (!isElementPresent(By.linkText("个人设定"))) {
            //个人设定链接未出现时等待
            waitForElementPresent(By.linkText("个人设定"));
        }
        driver.findElement(By.linkText("※ 公告管理 ※")).click();
        // The field is cleared first because sendKeys appends to any text already in it.
        driver.findElement(By.id("expireddate")).clear();
        driver.findElement(By.id("expireddate")).sendKeys("2017-10-18");
        driver.findElement(By.id("headline")).sendKeys("这是公告的标题-10001");
        // The body is typed into the editor's textarea, which the next step reaches after this
        // click on its source icon.
        driver.findElement(By.cssSelector("img.ke-common-icon.ke-icon-source")).click();
        driver.findElement(By.cssSelector("textarea.ke-textarea")).sendKeys("这是公告的内容-10001");
        driver.findElement(By.id("add")).click();

        try {
            // The fixed 3 second pause gives the save time to fill the msg element; an interrupt
            // only ends the pause early.
            Thread.sleep(3000);
        } catch (Exception e) {
        }

        String actualResult = driver.findElement(By.id("msg")).getText();
        // The message must start with the success text, and anything may follow it, newlines
        // included, since [\s\S] matches every character.
        if (actualResult.matches("^成功啦: 新增数据成功[\\s\\S]*$")) {
            System.out.println("新增公告测试：成功.");
        } else {
            System.out.println("新增公告测试：失败.");
        }
    }

    /**
     * 封装等待代码，防止因为等待而中断程序执行。
     */
    public void waitForElementPresent(By by) {
        // Makes up to 10 tries, each sleeping one second and then looking once; it returns on the
        // first hit. After the tenth miss it returns silently, so the caller goes on and fails at
        // its own findElement. Each look can also block for the implicit wait.
        for (int i = 1; i <= 10; i++) {
            try {
                Thread.sleep(1000);
                driver.findElement(by);
                return;
            } catch (NoSuchElementException ne) {
                System.out.println("正在寻找元素，第 " + i + " 遍.");
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * 封装错误捕获代码，防止因为错误捕捉失败而中断程序执行。
     */
    private boolean isElementPresent(By by) {
        // Turns the NoSuchElementException from findElement into false; other WebDriver errors
        // still propagate to the caller.
        try {
            driver.findElement(by);
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }
}
