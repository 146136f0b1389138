/*
 * Tests the notice page against both the browser and the MySQL agileone database. It uses the same
 * Firefox login as the first test, then an add test that confirms a new notice through the page
 * message, the list table and database queries, and an edit test that opens the edit dialog of a
 * random listed notice. init must run first since every method uses its driver, and testAdd and
 * testEdit expect the logged-in page left by testLogin. Each JDBC helper opens its own connection
 * through getConnection, runs one query and closes it, keeping 0, an empty string or null entries
 * when the query fails. main runs login and then edit, and ends without calling end.
 */
package com.talvalix.selenium;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * @Class AgileoneNoticeTwo
 * @Description 测试Agileone系统中公告管理的新增、编辑等功能。
 */
public class AgileoneNoticeTwo {
    private WebDriver driver;

    /**
     * 程序入口：执行登录和编辑测试。
     * @param args: 命令行参数。
     */
    public static void main(String[] args) {
        AgileoneNoticeTwo two = new AgileoneNoticeTwo();
        two.init();
        two.testLogin();
        two.testEdit();
    }


    /**
     * 初始化：创建WebDriver实例并打开系统首页。
     */
    public void init() {
        String cmd = "taskkill /f /im firefox.exe";
        try {
            // Force-kills every running firefox.exe with the Windows taskkill command before a new
            // browser is started; failing to launch the command is only printed.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A -D value for either property wins over the fixed Windows default.
        System.setProperty("webdriver.firefox.bin", System.getProperty("webdriver.firefox.bin", "C:\\Program Files (x86)\\Mozilla Firefox\\firefox.exe"));
        System.setProperty("webdriver.gecko.driver", System.getProperty("webdriver.gecko.driver", "C:\\Tools\\geckodriver.exe"));
        driver = new FirefoxDriver();
        driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
        driver.manage().timeouts().pageLoadTimeout(30, TimeUnit.SECONDS);
        driver.manage().timeouts().setScriptTimeout(30, TimeUnit.SECONDS);
        driver.get("http://localhost/agileone/");
    }

    public void end() {
        try {
            driver.quit();
        } catch (WebDriverException e) {

        }
    }

    /**
     * 测试登录功能。
     */
    public void testLogin() {
        // The username field marks the login page; without it the home page is reloaded and the
        // method recurses until the field appears.
        if (isElementPresent(By.id("username"))) {
            driver.findElement(By.id("username")).sendKeys("admin");
            driver.findElement(By.id("password")).sendKeys("admin");
            driver.findElement(By.id("login")).click();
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
     * 测试新增公告功能。
     */
    public void testAdd() {
        // Waits up to 10 seconds for the 个人设定 link, which shows after login, and throws
        // TimeoutException if it never appears.
        new WebDriverWait(driver, 10)
                .until(ExpectedConditions.presenceOfElementLocated(By.linkText("个人设定")));
        // A random headline and body make the new row identifiable in the database; the six-digit
        // suffix from getRandomText makes a clash with an older notice unlikely.
        String headline = getRandomText();
        String content = getRandomText();
        // Counted before the form is submitted so the DB check below can expect exactly one more
        // row.
        int beforeCount = getCountByTable("notice");

        driver.findElement(By.linkText("※ 公告管理 ※")).click();
        driver.findElement(By.id("expireddate")).clear();
        driver.findElement(By.id("expireddate")).sendKeys(getRandomDate());
        driver.findElement(By.id("headline")).sendKeys(headline);
        driver.findElement(By.cssSelector("img.ke-common-icon.ke-icon-source")).click();
        driver.findElement(By.cssSelector("textarea.ke-textarea")).sendKeys(content);
        driver.findElement(By.id("add")).click();

        try {
            Thread.sleep(3000);
        } catch (Exception e) {
        }

        // The message is read once and reused by both the record check and the GUI check.
        String actualResult = driver.findElement(By.id("msg")).getText();

        //Record测试
        int id = Integer.parseInt(actualResult.split("=")[1]);
        // The id comes from the text after the first '=' in the message, so a message ending in
        // '=57' loads row 57; the check passes only when both the stored headline and content
        // equal what was typed.
        String[] result = getRecordById(id);
        if (result[0].equals(headline) && result[1].equals(content)) {
            System.out.println("新增公告测试[Record]：成功.");
        } else {
            System.out.println("新增公告测试[Record]：失败.");
        }

        //GUI测试
        if (actualResult.matches("^成功啦: 新增数据成功.+\\d+$")) {
            // Reached when the message starts with the success text, has at least one more
            // character and ends in digits, the same digits the id parse reads.
            System.out.println("新增公告测试[GUI]：成功.");
        } else {
            System.out.println("新增公告测试[GUI]：失败.");
        }

        //Count测试
        int count = getCountByHC(headline, content);
        // Exactly one row may hold this headline and body pair; 0 means the save never reached the
        // table and 2 or more means a duplicate.
        if (count == 1) {
            System.out.println("新增公告测试[Count]：成功.");
        } else {
            System.out.println("新增公告测试[Count]：失败.");
        }

        //DB测试
        int afterCount = getCountByTable("notice");
        // Any other insert or delete on the notice table between the two counts also makes this
        // check fail.
        if (afterCount == beforeCount + 1) {
            System.out.println("新增公告测试[DB]：成功.");
        } else {
            System.out.println("新增公告测试[DB]：失败.");
        }

        //Headline测试
        String lastHeadline = getLastHeadline();
        // getLastHeadline reads the row with the highest noticeid, so this passes only when the
        // new notice received the largest id.
        if (lastHeadline.equals(headline)) {
            System.out.println("新增公告测试[Headline]：成功.");
        } else {
            System.out.println("新增公告测试[Headline]：失败.");
            // Both values are printed on failure so they can be compared.
            System.out.println(lastHeadline);
            System.out.println(headline);
        }

        //TD-Headline测试
        String xpathExp = "//table[@id='dataTable']/tbody/tr[1]/td[2]";
        // Reads the second cell of the first body row of dataTable; the check passes only when the
        // new notice is listed in that first row with its headline in that cell.
        String tdHeadline = driver.findElement(By.xpath(xpathExp)).getText();
        if (tdHeadline.equals(headline)) {
            System.out.println("新增公告测试[TD-Headline]：成功.");
        } else {
            System.out.println("新增公告测试[TD-Headline]：失败.");

        }

    }

    /**
     * 测试编辑功能。
     */
    public void testEdit() {
        //1.打开公告管理的菜单
        driver.findElement(By.linkText("※ 公告管理 ※")).click();
        //2.等待3秒，加载数据
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
        }
        //3.获取总记录数
        WebElement totalRecord = driver.findElement(By.id("totalRecord"));
        // The total count text must be a plain integer, otherwise parseInt throws
        // NumberFormatException.
        int totalCount = Integer.parseInt(totalRecord.getText());
        //4，产生随机数
        Random myrand = new Random();
        int randomIndex = 0;
        // randomIndex is 1-based for XPath and never exceeds 30 or totalCount. For example,
        // totalCount 12 gives 1 to 12. With totalCount 0 there is no notice to edit.
        if (totalCount >= 30) {
            randomIndex = myrand.nextInt(30) + 1;
        } else if (totalCount > 0) {
            randomIndex = myrand.nextInt(totalCount) + 1;
        } else {
            System.out.println("无法对编辑功能进行测试.");
            return;
        }
        //5.点击对应行的编辑事件
        String xpathExp = "(//label[@onclick='goEdit(this,true)'])[" + randomIndex + "]";
        // The parenthesised XPath index picks the randomIndex-th edit label in document order
        // across the whole page, not within one row.
        driver.findElement(By.xpath(xpathExp)).click();
        //6.等待弹出模态的编辑框加载完毕
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
        }
    }

    public Connection getConnection() {
        Connection conn = null;
        // Connects to the agileone database on the local MySQL server, with UTF-8 encoding so
        // Chinese headlines compare equal to the typed text.
        String url = "jdbc:mysql://localhost:3306/agileone?user=root&password=&useUnicode=true&characterEncoding=UTF8";
        try {
            // Loading the driver class registers it with DriverManager; any failure is printed and
            // conn stays null.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            conn = DriverManager.getConnection(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    public int getCountByTable(String tableName) {
        // The table name is concatenated because JDBC placeholders cannot stand for identifiers;
        // the only caller here passes the literal notice.
        String sql = "select count(*) from " + tableName;
        int count = 0;
        // try-with-resources closes the connection, and closing a JDBC connection also releases
        // the statement and result set opened on it.
        try (Connection conn = getConnection()) {
            PreparedStatement ps = conn.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            // count(*) always yields exactly one row, so the result of next() is not checked.
            rs.next();
            count = rs.getInt(1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public String getLastHeadline() {
        // Descending noticeid with limit 0,1 returns only the single newest row by id.
        String sql = "select headline from notice order by noticeid desc limit 0,1";
        String headline = "";
        try (Connection conn = getConnection()) {
            PreparedStatement ps = conn.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            rs.next();
            headline = rs.getString(1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return headline;
    }

    public int getCountByHC(String headline, String content) {
        String sql = "select count(*) from notice where headline=? and content=?";
        int count = 0;
        try (Connection conn = getConnection()) {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, headline);
            ps.setString(2, content);
            ResultSet rs = ps.executeQuery();
            rs.next();
            count = rs.getInt(1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public String[] getRecordById(int id) {
        // Selects every column but keeps only headline and content, read by column label.
        String sql = "select * from notice where noticeid=?";
        String[] record = new String[2];
        try (Connection conn = getConnection()) {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            // When no row has this id, next() is false and the getString that follows throws
            // SQLException, caught below, so both entries stay null.
            rs.next();
            record[0] = rs.getString("headline");
            record[1] = rs.getString("content");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return record;
    }

    public String getRandomDate() {
        // Math.random()*29 lies in [0, 29), so the cast gives 0 to 28 and days runs 1 to 29; for
        // example 0.5 gives 14 + 1 = 15 days after today.
        int days = (int) (Math.random() * 29) + 1;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        // The yyyy-MM-dd layout is what the expiry field receives in testAdd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String expiredDate = format.format(cal.getTime());
        return expiredDate;
    }

    public String getRandomText() {
        Random myrandom = new Random();
        String[] textList = {"我本将心向明月，奈何明月照沟渠",
                "这星期就下了两场雨，第一场三天，第二场四天",
                "人和猪的区别就是：猪一直是猪，而人有时却不是人",
                "永远有多远？你小子就给我滚多远",
                "自从我变成了狗屎，就再也没有人踩在我头上了",
                "天哪！我的衣服又瘦了",
                "人生没有彩排，每天都是直播；不仅收视率低，而且工资不高",
                "见到我以后你会突然发现--啊，原来帅也可以这样具体呀",
                "人生就像一个茶几，虽然不大，但是充满了杯具",
                "问：你喜欢我哪一点？答：我喜欢你离我远一点"
        };
        // Picks one of the 10 sentences with equal chance.
        int index = myrandom.nextInt(textList.length);
        String randText = textList[index];
        // nextInt(900000) gives 0 to 899999, so randNum always has six digits, 100000 to 999999,
        // and the result reads like 'sentence - 483920'.
        int randNum = myrandom.nextInt(900000) + 100000;
        return randText + " - " + randNum;
    }


    public void testLogout() {
        // The logout link is the precondition; without it the method only prints that logout
        // cannot be tested.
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
     * 封装等待代码，防止因为等待而中断程序执行。
     */
    public void waitForElementPresent(By by) {
        // Up to 10 one-second tries; after the tenth miss it returns silently, and interrupts are
        // ignored.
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
        // Only NoSuchElementException becomes false; other WebDriver errors still propagate.
        try {
            driver.findElement(by);
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }
}
