/*
 * Demonstrates assorted WebDriver operations against a locally served web app. main opens the
 * browser, logs in and runs the JavaScript example, while upload, the two dropdown methods, basic
 * and capture are standalone examples. Every method uses the one driver field, so init must run
 * first, and the later methods assume the logged-in session that doLogin leaves behind. Fixed
 * three-second sleeps give pages time to render between steps.
 */
package com.talvalix.selenium;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;

public class MiscUsage {
	/**
	 * Set only by init; every other method dereferences it.
	 */
	private WebDriver driver;

	public static void main(String[] args) {
		MiscUsage mu = new MiscUsage();
		mu.init();
		mu.doLogin();
		mu.jsexec();
	}

	public void init() {
		// Each property keeps any value already passed with -D, because System.getProperty returns
		// the hard-coded default only when none was given.
		System.setProperty("webdriver.firefox.bin",
				System.getProperty("webdriver.firefox.bin", "C:\\Program Files (x86)\\Mozilla Firefox\\firefox.exe"));
		System.setProperty("webdriver.gecko.driver", System.getProperty("webdriver.gecko.driver", "C:\\Tools\\geckodriver.exe"));
		driver = new FirefoxDriver();
		//隐式等待
		driver.manage().timeouts().implicitlyWait(10, TimeUnit.SECONDS);
		// Opens the login page that doLogin expects. With the implicit wait set above, each later
		// findElement polls for up to ten seconds before throwing.
		driver.get("http://localhost/agileone/");
	}

	public void doLogin() {
		driver.findElement(By.id("username")).sendKeys("admin");
		driver.findElement(By.id("password")).sendKeys("admin");
		driver.findElement(By.id("login")).click();
		try {
			// Gives the page after login time to load before callers look up its links; any
			// exception during the sleep is ignored.
			Thread.sleep(3000);
		} catch (Exception e) {
		}
	}

	/**
	 * 文件上传
	 * */
	public void upload() {
		driver.findElement(By.linkText("※ 缺陷跟踪 ※")).click(); // 进入缺陷跟踪
		// Clicks the label in the cell of the row whose id is dtrow_4, opening that record.
		driver.findElement(
				By.cssSelector("#dtrow_4 > td > label")).click();

		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		driver.findElement(By.id("showAttach")).click(); // 点击管理附件，显示出文件上传框
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		// 添加文件须指定文件路径
		driver.findElement(By.id("fileToUpload")).sendKeys(new File("D:/Test.jpg").getAbsolutePath());
		// Submits the file whose path was typed into the file input above, so no native dialog is
		// involved.
		driver.findElement(By.id("buttonUpload")).click();
	}

	/**
	 * 下拉列表选择
	 * */
	public void select() {
		driver.findElement(By.linkText("※ 缺陷跟踪 ※")).click();

		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		Select select = new Select(driver.findElement(By.id("status"))); // 定位下拉列表框
		// The index is zero-based, so 2 picks the third option.
		select.selectByIndex(2);
		
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		// Matches the displayed option text exactly, and throws NoSuchElementException if no
		// option reads Reopen.
		select.selectByVisibleText("Reopen");

		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		List<WebElement> options = select.getOptions(); // 获取所有选项
		// Counts from the end: with 6 options, 6 - 3 = 3 selects the fourth option. With fewer
		// than 3 options the index is negative and no option matches.
		select.selectByIndex(options.size() - 3);
	}

	/**
	 * 通过键盘模拟操作下拉列表，快速高效
	 * */
	public void select2() {
		WebElement status = driver.findElement(By.id("status"));
		// Opens the list and gives it focus, so the key presses below move through its options.
		status.click(); // 打开下拉列表

		Actions action = new Actions(driver);
		// Each perform sends one key. Three DOWN presses move the highlight three options below
		// the current one, and ENTER commits it.
		action.sendKeys(Keys.DOWN).perform(); // 向下按n次
		action.sendKeys(Keys.DOWN).perform();
		action.sendKeys(Keys.DOWN).perform();
		action.sendKeys(Keys.ENTER).perform(); // 回车选定
	}

	public void basic() {
		// 页面操作
		driver.navigate().back();
		driver.navigate().forward();
		driver.navigate().refresh();// 与F5相同
		// Loads the URL like get, returning to the app's start page.
		driver.navigate().to("http://localhost/agileone/");
	}

	public void capture() {
		// 页面截图
		TakesScreenshot s = (TakesScreenshot) driver;
		// OutputType.FILE writes the image to a temporary file, which is then copied to the fixed
		// destination.
		File f = s.getScreenshotAs(OutputType.FILE);
		try {
			FileUtils.copyFile(f, new File("D:/Capture.png"));
		} catch (IOException e) {
			// A failed copy only prints the stack trace, and the method returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * JS 的执行
	 * */
	public void jsexec() {
		JavascriptExecutor jse = (JavascriptExecutor) driver;
		
		driver.findElement(By.linkText("※ 公告管理 ※")).click();
		
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		
		// In one call, the script marks the headline field with a red border, fills it, sets the
		// editor text through the page's own setKEContent function and clicks the add button.
		String jsContent = "headline=document.getElementById('headline');"
				+ "headline.style.border='solid 3px red';"
				+ "headline.value='这是一个标题-1000';"
				+ "setKEContent('content', 'Selenium Conetent - 1000');document.getElementById('add').click();";
		
		// Runs in the current page, so it depends on the announcement page opened above having
		// those elements and that function.
		jse.executeScript(jsContent);
	}
}
