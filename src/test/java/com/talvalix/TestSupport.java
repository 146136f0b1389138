/*
 * Gives the tests four independent helpers: capture console output, skip tests where the browser
 * driver binary cannot run, read a program's private WebDriver, and seed the notice table. None of
 * them keeps state between calls. The capture swaps the process-wide System.out for one job, so
 * anything other threads print during that job is captured too.
 */
package com.talvalix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;

import org.junit.Assume;
import org.openqa.selenium.WebDriver;

import com.talvalix.selenium.AgileoneNoticeTwo;

/**
 * 测试辅助：截获程序的输出，取出程序的 WebDriver。
 */
public class TestSupport {

    public interface Job {
        void run() throws Exception;
    }

    /** Runs the job and returns what it printed; the output still reaches the console. */
    public static String printedBy(Job job) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush and UTF-8 on both ends keep non-ASCII output, such as the Chinese messages,
        // intact when it is decoded below.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            job.run();
        } finally {
            // Restored in finally so that a failing job never leaves System.out on the buffer. The
            // exception then propagates, and the captured text is neither echoed nor returned.
            System.setOut(console);
        }
        String printed = buffer.toString("UTF-8");
        console.print(printed);
        return printed;
    }

    /** The geckodriver that the build fetches runs on x86_64 only. */
    public static void assumeGeckodriver() {
        // os.arch reads amd64 on most x86_64 JVMs and x86_64 on some, so both are accepted. Any
        // other value skips the test instead of failing it.
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("geckodriver 0.29.1 is built for x86_64 only, not " + arch,
                arch.equals("amd64") || arch.equals("x86_64"));
    }

    /** The private driver field of a program in com.talvalix.selenium. */
    public static WebDriver driverOf(Object program) throws Exception {
        // getDeclaredField looks only at the runtime class itself. The field must be declared
        // there, not inherited, or NoSuchFieldException is thrown.
        Field field = program.getClass().getDeclaredField("driver");
        field.setAccessible(true);
        return (WebDriver) field.get(program);
    }

    /** Stores a random notice when table notice is empty (the stand-in creates it on its first page). */
    public static void storeNoticeIfNone() throws Exception {
        AgileoneNoticeTwo db = new AgileoneNoticeTwo();
        // Inserts only when the count is zero, so afterwards at least one notice exists and a
        // filled table is left as it was.
        if (db.getCountByTable("notice") == 0) {
            PreparedStatement ps = db.getConnection()
                    .prepareStatement("insert into notice (headline, content, expireddate) values (?, ?, ?)");
            ps.setString(1, db.getRandomText());
            ps.setString(2, db.getRandomText());
            ps.setString(3, db.getRandomDate());
            ps.executeUpdate();
        }
    }
}
