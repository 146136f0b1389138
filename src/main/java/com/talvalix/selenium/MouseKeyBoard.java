/*
 * Simulates mouse and keyboard input with Selenium's Actions class against two locally served web
 * apps. main opens the browser, then runs testAgileone and testPhpwind in that order on the same
 * driver, so the second test starts from the state the first left. The single Actions instance
 * built in init queues input for that driver, and each perform sends the queued steps.
 */
package com.talvalix.selenium;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.interactions.Actions;

public class MouseKeyBoard {
	private WebDriver driver;
	/**
	 * Built in init only after the driver exists, because Actions is bound to the driver it is
	 * given.
	 */
	private Actions action;

	public static void main(String[] args) {
		MouseKeyBoard mb = new MouseKeyBoard();
		mb.init();
		mb.testAgileone();
		mb.testPhpwind();
	}

	public void init() {
		System.setProperty("webdriver.firefox.bin",
				System.getProperty("webdriver.firefox.bin", "C:\\Program Files (x86)\\Mozilla Firefox V37\\firefox.exe"));
		driver = new FirefoxDriver();
		driver.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		// With a five-second page-load limit, any get or navigation that takes longer throws a
		// timeout exception.
		driver.manage().timeouts().pageLoadTimeout(5, TimeUnit.SECONDS);
		driver.manage().timeouts().setScriptTimeout(5, TimeUnit.SECONDS);

		driver.get("http://localhost/agileone/");
		
		action = new Actions(driver);
	}

	public void testAgileone() {
		// 模拟键盘输入
		action.sendKeys(driver.findElement(By.id("username")), "admin")
				.perform();
		action.sendKeys(driver.findElement(By.id("password")), "admin")
				.perform();
		// The Actions click first moves the pointer to the login button, then clicks it.
		action.click(driver.findElement(By.id("login"))).perform();
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		driver.findElement(By.linkText("※ 公告管理 ※")).click();
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		// Switches the rich text editor to source mode, which exposes the plain textarea used as
		// the drop target below.
		driver.findElement(By.cssSelector("img.ke-common-icon.ke-icon-source")).click();
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		// 模拟鼠标拖拽
		WebElement source = driver.findElement(By.linkText("※ 需求提案 ※"));
		WebElement target = driver.findElement(By.cssSelector("textarea.ke-textarea"));

		// Presses on the link, moves to the textarea and releases there.
		action.dragAndDrop(source, target).perform();

		// 模拟鼠标右键
		action.contextClick(driver.findElement(By.linkText("个人设定")))
				.perform();
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		// With no element given, these keys go to whatever has focus, here the menu opened by the
		// right click.
		action.sendKeys(Keys.ARROW_DOWN).perform();
		action.sendKeys(Keys.ENTER).perform();
	}

	public void testPhpwind() {
		// Loads the second app in the same window, leaving the first.
		driver.get("http://localhost/phpwind/");
		driver.findElement(By.linkText("登录")).click();
		driver.findElement(By.name("pwuser")).sendKeys("admin");
		driver.findElement(By.name("pwpwd")).sendKeys("asdzxc");
		driver.findElement(By.name("submit")).click();

		// 模拟鼠标按下
		action.clickAndHold(driver.findElement(By.linkText("统计排行"))).perform();
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		driver.findElement(By.linkText("基本信息")).click();
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		// 真实键盘输入快捷键
		action.moveToElement(driver.findElement(By.linkText("系统设置")))
				.perform();
		// With no argument, this right-clicks at the pointer's current position, which is the link
		// the pointer was just moved to.
		action.contextClick().perform(); // 若不点击字母输入无效
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		// Sends T as a shortcut key to the open context menu.
		action.sendKeys("T").perform();
		driver.findElement(By.name("admin_name")).sendKeys("admin");
		driver.findElement(By.name("admin_pwd")).sendKeys("asdzxc");
		// Submits the admin login form filled in just above.
		driver.findElement(By.name("submit")).click();
	}
}
