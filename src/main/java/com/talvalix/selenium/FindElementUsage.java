/*
 * Shows Selenium's ways to locate elements on a local HTML page: by id, class name, link text,
 * partial link text, tag name, CSS selector and XPath. It also has two helpers that scan all
 * elements of one tag and compare an attribute. main opens the page, pauses three seconds, runs
 * findByXpath and then quits the browser. Each method works on the driver that main creates, so
 * none can run before it.
 */
package com.talvalix.selenium;

import java.io.File;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;

public class FindElementUsage {
    private WebDriver driver = null;

    public static void main(String[] args) {
        FindElementUsage feu = new FindElementUsage();
        // Only the Firefox binary path is set here, with the same -D override as the other tests.
        System.setProperty("webdriver.firefox.bin", System.getProperty("webdriver.firefox.bin", "C:\\Program Files (x86)\\Mozilla Firefox V37\\firefox.exe"));
        feu.driver = new FirefoxDriver();
        // The page lies under the working directory; toURI gives its file URL on any system.
        String url = new File("page/JS-TimerDown.html").toURI().toString();
        try {
            feu.driver.get(url);
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
            }
            //此处补充要测试的函数方法
            feu.findByXpath();
        } finally {
            // Inside finally, the browser quits even when the page load or the tested method
            // throws.
            feu.driver.quit();
        }
    }

    public void finder() {
        //findElement返回第一个符合条件的元素---使用id
        WebElement total = driver.findElement(By.id("total"));
        // clear empties the field; the sendKeys calls that follow append, so the field goes from
        // 100 to 100100 and then to 1001001000.
        total.clear();
        total.sendKeys("100");
        //直接写
        driver.findElement(By.id("total")).sendKeys("100");
        //直接用classname
        WebElement timer1 = driver.findElement(By.className("timer"));
        timer1.click();
        //findElements返回所有满足条件的元素---使用className
        List<WebElement> icons = driver.findElements(By.className("icon"));
        // 对返回的所有元素迭代操作，点击每个图标
        for (int i = 0; i < icons.size(); i++) {
            //获取每个图标，即class="icon"的元素
            WebElement element = icons.get(i);
            //将这些图标全部选中
            element.click();
        }
        // findElements returns an empty list instead of throwing when nothing matches, in which
        // case get(0) throws IndexOutOfBoundsException.
        List<WebElement> total2 = driver.findElements(By.id("total"));
        total2.get(0).sendKeys("1000");
    }

    /**
     * The partial link text lookups only locate elements and discard them. findElement throws when
     * nothing matches, while findElements returns an empty list.
     */
    public void linker() {
        //findElement返回第一个符合条件的元素---使用linkText
        driver.findElement(By.linkText("蜗牛学院")).click();
        //findElement返回第一个符合条件的元素---使用partialLinkText
        driver.findElement(By.partialLinkText("蜗牛创想"));
        //findElements返回所有符合条件的元素---使用partialLinkText
        driver.findElements(By.partialLinkText("蜗牛"));
    }

    /**
     * Compares innerHTML for exact equality, so a link whose markup holds extra spaces or nested
     * tags does not match; returns the first match, or null when none matches.
     */
    public WebElement findLink(String text) {
        WebElement element = null;
        //通过标签名找到所有的<a>元素
        List<WebElement> links = driver.findElements(By.tagName("a"));
        //循环遍历所有<a>元素
        for (int i = 0; i < links.size(); i++) {
            //取每个元素的innerHTML属性值判断是否等于要查找的值
            if (links.get(i).getAttribute("innerHTML").equals(text)) {
                //如果相等，则取该元素为函数的返回值
                element = links.get(i);
                break;
            }
        }
        return element;
    }

    /**
     * Returns the first tag element whose key attribute contains value as a substring, or null
     * when none does; elements without the attribute give null and are skipped. For example tag
     * input, key name and value user match an input named username.
     */
    public WebElement findControl(String tag, String key, String value) {
        WebElement element = null;
        //通过标签名找到所有的tag元素
        List<WebElement> controls = driver.findElements(By.tagName(tag));
        //循环遍历所有tag元素
        for (int i = 0; i < controls.size(); i++) {
            //取每个元素的key属性值判断是否包含要查找的值
            String attribute = controls.get(i).getAttribute(key);
            if (attribute != null && attribute.contains(value)) {
                //如果包含，则取该元素为函数的返回值
                element = controls.get(i);
                break;
            }
        }
        return element;
    }

    public void findByCss() {
        // Clicks the first img that is the first child of its parent and lies inside an element
        // with class icon.
        driver.findElement(By.cssSelector("div.icon img:first-child")).click();
    }

    public void findByXpath() {
        // //input matches every input on the page, and findElement takes the first one in document
        // order.
        driver.findElement(By.xpath("//input")).sendKeys("52");
    }
}
