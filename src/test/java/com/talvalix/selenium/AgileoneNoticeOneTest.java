package com.talvalix.selenium;

import static com.talvalix.TestSupport.assumeGeckodriver;
import static com.talvalix.TestSupport.printedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class AgileoneNoticeOneTest {
    private final AgileoneNoticeTwo db = new AgileoneNoticeTwo();

    @Before
    public void geckodriver() {
        assumeGeckodriver();
    }

    @Test
    public void mainLogsInAddsANoticeAndLogsOut() throws Exception {
        int before = db.getCountByHC("这是公告的标题-10001", "这是公告的内容-10001");
        String printed = printedBy(() -> AgileoneNoticeOne.main(new String[0]));
        assertTrue(printed, printed.contains("登录功能测试：成功.\n新增公告测试：成功.\n注销功能测试：成功."));
        assertEquals(before + 1, db.getCountByHC("这是公告的标题-10001", "这是公告的内容-10001"));
    }
}
