/*
 * Runs TestReflection's routines with output captured. It checks the printed new age and name
 * after the reflective writes, and the printed names of the declared fields and methods.
 */
package com.talvalix.auto;

import static com.talvalix.TestSupport.printedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TestReflectionTest {
    private final TestReflection tf = new TestReflection();

    @Test
    public void setsAgeAndPrivateNameByReflection() throws Exception {
        String printed = printedBy(tf::reflection);
        assertTrue(printed, printed.contains("新的年龄为：50"));
        assertTrue(printed, printed.contains("新的姓名为：李四"));
    }

    @Test
    public void listsDeclaredFieldsAndMethods() throws Exception {
        // Lines are split on any line break and compared as sets, so neither order nor line
        // endings matter. The expected names are exactly MyReflection's declared members.
        assertEquals(names("name", "age"), names(printedBy(tf::getAllProperties).trim().split("\\R")));
        assertEquals(names("setAge", "getAge", "getName"), names(printedBy(tf::getAllMethods).trim().split("\\R")));
    }

    private static Set<String> names(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }
}
