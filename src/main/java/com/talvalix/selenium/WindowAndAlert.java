/*
 * Shows switching between alerts, tabs, windows and frames with WebDriver against a locally served
 * app. main runs init, doLogin and newWindow in that order. deleteNotice, newTab and popIFrame are
 * extra examples that rely on the same login. The driver keeps whichever window or frame was last
 * switched to, so later calls act there until code switches back.
 */
package com.talvalix.selenium;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.interactions.Actions;

public class WindowAndAlert {
	private WebDriver driver;

	public static void main(String[] args) {
		WindowAndAlert wa = new WindowAndAlert();
		wa.init();
		wa.doLogin();
		wa.newWindow();
	}

	public void init() {
		System.setProperty("webdriver.firefox.bin",
				System.getProperty("webdriver.firefox.bin", "C:\\Program Files (x86)\\Mozilla Firefox V37\\firefox.exe"));
		driver = new FirefoxDriver();
		driver.manage().timeouts().implicitlyWait(10, TimeUnit.SECONDS);
		driver.get("http://localhost/agileone/");
	}

	public void doLogin() {
		driver.findElement(By.id("username")).sendKeys("admin");
		driver.findElement(By.id("password")).sendKeys("admin");
		driver.findElement(By.id("login")).click();
		try {
			// Waits for the page after login to load before the next lookup.
			Thread.sleep(3000);
		} catch (Exception e) {
		}
	}

	public void deleteNotice() {
		driver.findElement(By.linkText("※ 公告管理 ※")).click();
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		// Clicks the first delete label on the page. The confirm dialog it opens must be answered
		// before any other command.
		driver.findElement(By.xpath("//label[@onclick='doDelete(this)']")).click();
		// Dismiss answers Cancel, so nothing is deleted and the same label can be clicked again.
		driver.switchTo().alert().dismiss();
		driver.findElement(By.xpath("//label[@onclick='doDelete(this)']")).click();
		// Accept answers OK, confirming the delete.
		driver.switchTo().alert().accept();
	}

	public void newTab() {
		WebElement source = driver.findElement(By.linkText("※ 需求提案 ※"));

		Actions action = new Actions(driver);
		action.contextClick(source).perform();
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
		}
		// Sends T as a shortcut key to the context menu opened above.
		action.sendKeys("T").perform();
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
		}
		// 切换标签页
		// 若某页面多次打开记得刷新该页面才能继续输入
		action.keyDown(Keys.CONTROL).sendKeys(Keys.TAB).keyUp(Keys.CONTROL).sendKeys(Keys.NULL).perform();
		// Keeps the current window's handle. Any other handle in getWindowHandles belongs to a
		// newly opened page, and the loop switches to the first one found; with more than two
		// windows, which one that is depends on the set's iteration order.
		String handleBefore = driver.getWindowHandle();
		for (String windowHandle : driver.getWindowHandles()) {
			if (!windowHandle.equals(handleBefore)) {
				driver.switchTo().window(windowHandle);
				break;
			}
		}
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
		}
		driver.navigate().refresh();
		// Types into the field on the page just switched to and refreshed.
		driver.findElement(By.id("processresult")).sendKeys("Test1000");
	}

	public void newWindow() {
		WebElement source = driver.findElement(By.linkText("※ 需求提案 ※"));

		Actions action = new Actions(driver);
		action.contextClick(source).perform();
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
		}
		action.sendKeys(Keys.ARROW_DOWN).perform();
		action.sendKeys(Keys.ARROW_DOWN).perform(); //选定 Open in new window
		// ENTER opens the menu entry that the two ARROW_DOWN presses highlighted.
		action.sendKeys(Keys.ENTER).perform();
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
		}

		// 切换窗口
		String handleBefore = driver.getWindowHandle();

		// If no other handle exists, the driver stays on the original window, and the lookup below
		// runs there.
		for (String windowHandle : driver.getWindowHandles()) {
			if (!windowHandle.equals(handleBefore)) {
				driver.switchTo().window(windowHandle);
				break;
			}
		}

		// 根据ID定位页面对象
		driver.findElement(By.id("processresult")).sendKeys("Test1000");
		
		// 切换回原先窗口
		driver.switchTo().window(handleBefore);
	}

	public void popIFrame() {
		// popIFrame needs the editor page loaded before it can switch into frame 0.
		driver.findElement(By.linkText("※ 公告管理 ※")).click();
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		// 切换到编辑器的iframe
		driver.switchTo().frame(0);
		// 先点击编辑区，iframe获得焦点后才能输入
		WebElement body = driver.findElement(By.tagName("body"));
		// After the frame switch, this body is the frame's document, not the main page's.
		body.click();
		// The driver stays inside the frame until defaultContent below, so lookups before that
		// search only the frame.
		body.sendKeys("Test1000");

		// 切换回主页面
		driver.switchTo().defaultContent();
	}
}
