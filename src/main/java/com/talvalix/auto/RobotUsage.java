/*
 * Drives the desktop through java.awt.Robot by generating keyboard and mouse events. key starts a
 * calculator program, types 1 + 2 Enter with pauses, and then sends Alt+F4. mouse clicks,
 * double-clicks, drags and scrolls at fixed screen coordinates. main runs only key.
 */
package com.talvalix.auto;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public class RobotUsage {

	public static void main(String[] args) {
		RobotUsage ru=new RobotUsage();
		ru.key();
		
		
	}
	
	public void key(){
		try {
			Runtime runtime=Runtime.getRuntime();
			
			
			runtime.exec("calc.exe");
			// Robot sends keys to whichever window has focus, so the three-second wait gives the
			// started program time to open and take focus.
			Thread.sleep(3000);
			
			
			Robot robot=new Robot();
			
			robot.keyPress(KeyEvent.VK_1);
			robot.keyRelease(KeyEvent.VK_1);
			Thread.sleep(1000);
			robot.keyPress(KeyEvent.VK_ADD);   //按"+"
			robot.keyRelease(KeyEvent.VK_ADD);
			Thread.sleep(1000);
			robot.keyPress(KeyEvent.VK_2);
			robot.keyRelease(KeyEvent.VK_2);
			Thread.sleep(1000);
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
			Thread.sleep(2000);
			
			//关闭窗口,如果不想运行过程都输入内容,不要下面这两句
			robot.keyPress(KeyEvent.VK_ALT);
			// Alt is held down while F4 is pressed, which forms the close-window shortcut.
			robot.keyPress(KeyEvent.VK_F4);
			robot.keyRelease(KeyEvent.VK_ALT);
			robot.keyRelease(KeyEvent.VK_F4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void mouse(){
		try {
			Robot robot=new Robot();
			
			robot.mouseMove(10, 20);
			robot.mousePress(InputEvent.BUTTON1_MASK);
			
			//按下不微动鼠标,释放后是单击
			robot.mouseRelease(InputEvent.BUTTON1_MASK);
			robot.delay(100);
			//连续两次后双击
			robot.mousePress(InputEvent.BUTTON1_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_MASK);
			
			//按下后不停微调鼠标就是拖动了
			robot.mouseMove(10, 20);
			robot.mousePress(InputEvent.BUTTON1_MASK);
			robot.delay(100);
			// The button stays pressed while the pointer moves, so the release at (100, 200) ends
			// a drag that started at (10, 20).
			robot.mouseMove(100, 200);
			robot.mouseRelease(InputEvent.BUTTON1_MASK);
			
			//负数向上滚
			robot.mouseWheel(-5);
			robot.mouseWheel(10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
