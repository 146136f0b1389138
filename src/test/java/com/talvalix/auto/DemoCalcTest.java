/*
 * Starts the calculator window and finds it by title. It then drives the window's named components
 * on the Swing event thread and reads the result label. Each test gets its own window: start waits
 * for it to appear and close disposes it.
 */
package com.talvalix.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs DemoCalc.main on the desktop of stubs/start (DISPLAY :99). */
public class DemoCalcTest {
    private JFrame frame;

    @Before
    public void start() throws Exception {
        DemoCalc.main(new String[0]);
        // Polls every 100 ms for at most 50 rounds, about five seconds. If no visible frame titled
        // Calc DemoApp appears, frame stays null and every later use of it fails.
        for (int i = 0; frame == null && i < 50; i++) {
            Thread.sleep(100);
            for (Frame f : Frame.getFrames()) {
                if (f.isVisible() && "Calc DemoApp".equals(f.getTitle())) {
                    frame = (JFrame) f;
                }
            }
        }
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    public void calculateAppliesTheOperatorOfTheSecond() throws Exception {
        // Indexed by the ten-second block of the clock. With X=7 and Y=2 these are the sum,
        // difference, product, quotient and remainder, then the text expected in the last block. A
        // click at second 23 gives index 2 and expects 14.0.
        String[] expected = {"9.0", "5.0", "14.0", "3.5", "1.0", "Invalid Argument ..."};
        setText("txtNumberX", "7");
        setText("txtNumberY", "2");
        int before;
        int after;
        do { // a click across a ten-second boundary is tried again
            before = second();
            SwingUtilities.invokeAndWait(((JButton) named("btnCal"))::doClick);
            after = second();
        } while (before / 10 != after / 10);
        // before and after share a block here, so before / 10 picks the operator that was in force
        // during the click.
        assertEquals(expected[before / 10], ((JLabel) named("lblResult")).getText());
    }

    @Test
    public void nonNumericXLeavesTheResult() throws Exception {
        setText("txtNumberX", "abc");
        setText("txtNumberY", "2");
        try {
            SwingUtilities.invokeAndWait(((JButton) named("btnCal"))::doClick);
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
        assertEquals("", ((JLabel) named("lblResult")).getText());
    }

    private static int second() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    private void setText(String name, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((JTextField) named(name)).setText(text));
    }

    private Component named(String name) {
        // Searches only the direct children of the content pane, not nested containers.
        for (Component c : frame.getContentPane().getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        throw new AssertionError("no component named " + name);
    }
}
